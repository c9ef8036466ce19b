/*
 * Fills the dialog's five view fields by looking up each id under a root view, which by default is
 * the dialog window's decor view, and clears those fields again in unbind.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class AddProjectDailog_ViewBinding implements Unbinder {
  private AddProjectDailog target;

  @UiThread
  public AddProjectDailog_ViewBinding(AddProjectDailog target) {
    // Uses the decor view as the root, so the dialog's content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProjectDailog_ViewBinding(AddProjectDailog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has a different type. The
    // quoted field name only labels that error.
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'mProjectName'", EditText.class);
    target.mProjectPrice = Utils.findRequiredViewAsType(source, R.id.project_price, "field 'mProjectPrice'", EditText.class);
    target.mCatoryNameRecyclerview = Utils.findRequiredViewAsType(source, R.id.catory_name_recyclerview, "field 'mCatoryNameRecyclerview'", RecyclerView.class);
    target.mAddProductCancel = Utils.findRequiredViewAsType(source, R.id.add_product_cancel, "field 'mAddProductCancel'", TextView.class);
    target.mAddProductSave = Utils.findRequiredViewAsType(source, R.id.add_product_save, "field 'mAddProductSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProjectDailog target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProjectName = null;
    target.mProjectPrice = null;
    target.mCatoryNameRecyclerview = null;
    target.mAddProductCancel = null;
    target.mAddProductSave = null;
  }
}
