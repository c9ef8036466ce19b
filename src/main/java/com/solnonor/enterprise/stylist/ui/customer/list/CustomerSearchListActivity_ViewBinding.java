/*
 * Binds the five annotated view fields of CustomerSearchListActivity by looking up each id under a
 * root view and casting it, and clears those fields again in unbind. The one-argument constructor
 * uses the window's decor view as the root, so it can run only after the content view is set.
 */
package com.solnonor.enterprise.stylist.ui.customer.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class CustomerSearchListActivity_ViewBinding implements Unbinder {
  private CustomerSearchListActivity target;

  @UiThread
  public CustomerSearchListActivity_ViewBinding(CustomerSearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSearchListActivity_ViewBinding(CustomerSearchListActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup throw, and the quoted field description
    // names the field in the error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.peaf_common_menu_leftimage, "field 'backBtn'", ImageView.class);
    target.searchTextView = Utils.findRequiredViewAsType(source, R.id.peaf_common_menu_titleview, "field 'searchTextView'", EditText.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.peaf_common_menu_rightimage, "field 'searchBtn'", ImageView.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.peaf_my_customer_content_frame, "field 'contentFrame'", RelativeLayout.class);
    target.resultListView = Utils.findRequiredViewAsType(source, R.id.peaf_my_customer_search_result_list, "field 'resultListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchListActivity target = this.target;
    // unbind may run only once: target is nulled first, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.backBtn = null;
    target.searchTextView = null;
    target.searchBtn = null;
    target.contentFrame = null;
    target.resultListView = null;
  }
}
