/*
 * Butter Knife view binding for MyTargetActivity: the constructor looks up the tab layout and the
 * view pager and writes them into the activity's fields, and unbind clears those fields again.
 * Views must exist when the constructor runs, so binding has to happen after the content view is
 * set.
 */
package com.solnonor.enterprise.stylist.ui.target;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class MyTargetActivity_ViewBinding implements Unbinder {
  private MyTargetActivity target;

  @UiThread
  public MyTargetActivity_ViewBinding(MyTargetActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTargetActivity_ViewBinding(MyTargetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mOrderVp = Utils.findRequiredViewAsType(source, R.id.order_vp, "field 'mOrderVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTargetActivity target = this.target;
    // A second unbind throws rather than being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first so the binding no longer holds the activity.
    this.target = null;

    target.mTablayout = null;
    target.mOrderVp = null;
  }
}
