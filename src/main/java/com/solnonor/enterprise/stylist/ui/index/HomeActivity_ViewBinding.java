/*
 * Wires the home screen's pager, bottom navigation icons and red-dot label into fields of a
 * HomeActivity, and later clears them. A constructor looks up each view by id under a root view
 * and stores it in the matching field. unbind nulls every one of those fields and drops the
 * activity reference. Build it on the UI thread once the activity's layout is in place, and call
 * unbind no more than once.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.common.view.viewpager.StaticViewPager;
import com.solnonor.enterprise.stylist.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Butter Knife's helper throws when the id is absent or the view is not of the given class;
    // the quoted text only names the field in that error.
    target.contentViewPager = Utils.findRequiredViewAsType(source,
        R.id.peaf_home_viewpager, "field 'contentViewPager'", StaticViewPager.class);
    target.bottomNavFrame = Utils.findRequiredViewAsType(source,
        R.id.peaf_home_bootom_nav, "field 'bottomNavFrame'", LinearLayout.class);
    target.navIndexIco = Utils.findRequiredViewAsType(source,
        R.id.peaf_nav_index_ico, "field 'navIndexIco'", ImageView.class);
    target.navDiscover = Utils.findRequiredViewAsType(source,
        R.id.peaf_nav_discover_ico, "field 'navDiscover'", ImageView.class);
    target.navStylistIco = Utils.findRequiredViewAsType(source,
        R.id.peaf_nav_stylist_ico, "field 'navStylistIco'", ImageView.class);
    target.mPeafNavTeach = Utils.findRequiredViewAsType(source,
        R.id.peaf_nav_teach, "field 'mPeafNavTeach'", RelativeLayout.class);
    target.navTeachIco = Utils.findRequiredViewAsType(source,
        R.id.peaf_nav_teach_ico, "field 'navTeachIco'", ImageView.class);
    target.navMineIco = Utils.findRequiredViewAsType(source,
        R.id.peaf_nav_mine_ico, "field 'navMineIco'", ImageView.class);
    target.redDotView = Utils.findRequiredViewAsType(source,
        R.id.index_red_dot, "field 'redDotView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call lands here and throws, because the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentViewPager = null;
    target.bottomNavFrame = null;
    target.navIndexIco = null;
    target.navDiscover = null;
    target.navStylistIco = null;
    target.mPeafNavTeach = null;
    target.navTeachIco = null;
    target.navMineIco = null;
    target.redDotView = null;
  }
}
