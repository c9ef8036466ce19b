/*
 * Binds the tab layout and view pager of VedioDetailActivity from a view hierarchy and clears both
 * again in unbind. The one-argument constructor takes the activity window's decor view as that
 * hierarchy.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class VedioDetailActivity_ViewBinding implements Unbinder {
  private VedioDetailActivity target;

  @UiThread
  public VedioDetailActivity_ViewBinding(VedioDetailActivity target) {
    // Delegates with the decor view, so both ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VedioDetailActivity_ViewBinding(VedioDetailActivity target, View source) {
    this.target = target;

    target.vedioDetailtabLayout = Utils.findRequiredViewAsType(source, R.id.peaf_vedio_tab, "field 'vedioDetailtabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.peaf_vedio_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VedioDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vedioDetailtabLayout = null;
    target.viewPager = null;
  }
}
