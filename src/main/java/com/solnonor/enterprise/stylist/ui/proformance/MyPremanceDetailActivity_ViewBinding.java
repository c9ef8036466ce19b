/*
 * Copies the count text view and the detail list view from a layout onto fields of a
 * MyPremanceDetailActivity, and nulls them again on unbind. The one-argument constructor searches
 * the window's decor view and delegates to the two-argument one; unbind may run only once, because
 * the held target is cleared.
 */
package com.solnonor.enterprise.stylist.ui.proformance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class MyPremanceDetailActivity_ViewBinding implements Unbinder {
  private MyPremanceDetailActivity target;

  @UiThread
  public MyPremanceDetailActivity_ViewBinding(MyPremanceDetailActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPremanceDetailActivity_ViewBinding(MyPremanceDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.preformanceCountView = Utils.findRequiredViewAsType(source, R.id.peaf_my_preformance_count, "field 'preformanceCountView'", TextView.class);
    target.preformanceDetailListview = Utils.findRequiredViewAsType(source, R.id.peaf_my_preformance_detail_listview, "field 'preformanceDetailListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPremanceDetailActivity target = this.target;
    // A second unbind throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preformanceCountView = null;
    target.preformanceDetailListview = null;
  }
}
