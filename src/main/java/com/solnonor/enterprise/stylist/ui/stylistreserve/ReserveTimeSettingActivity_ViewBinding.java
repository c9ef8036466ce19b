/*
 * Connects the reserve-time-setting activity to eleven views of its inflated layout by assigning
 * each one to a field of the activity, and clears those same fields when unbind is called. All
 * binding happens in the constructor, so the fields are usable only once an instance exists and
 * stop being usable after unbind runs.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class ReserveTimeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private ReserveTimeSettingActivity target;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set, or the required lookups below find nothing and throw.
   */
  @UiThread
  public ReserveTimeSettingActivity_ViewBinding(ReserveTimeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field when the id is absent or the view
   * has another type, so the layout and the field types must stay in step.
   */
  @UiThread
  public ReserveTimeSettingActivity_ViewBinding(ReserveTimeSettingActivity target, View source) {
    this.target = target;

    target.txtStylistWorkStoreName = Utils.findRequiredViewAsType(source, R.id.txt_stylist_work_store_name, "field 'txtStylistWorkStoreName'", TextView.class);
    target.vpChooseDateReserveTimeSetting = Utils.findRequiredViewAsType(source, R.id.vp_choose_date_reserve_time_setting, "field 'vpChooseDateReserveTimeSetting'", ViewPager.class);
    target.gVStylistReserveTimeSetting = Utils.findRequiredViewAsType(source, R.id.grid_view_stylist_reserve_time_setting, "field 'gVStylistReserveTimeSetting'", GridView.class);
    target.imgAllChoosedFlag = Utils.findRequiredViewAsType(source, R.id.img_all_choosed_flag, "field 'imgAllChoosedFlag'", ImageView.class);
    target.txtSumbitReserveTimeBtn = Utils.findRequiredViewAsType(source, R.id.txt_sumbit_reserve_time_btn, "field 'txtSumbitReserveTimeBtn'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.mHalfSetDaysLl = Utils.findRequiredViewAsType(source, R.id.half_set_days_ll, "field 'mHalfSetDaysLl'", LinearLayout.class);
    target.mHalfSetOneDaysLl = Utils.findRequiredViewAsType(source, R.id.half_set_one_days_ll, "field 'mHalfSetOneDaysLl'", LinearLayout.class);
    target.mHalfSetDaysIm = Utils.findRequiredViewAsType(source, R.id.half_set_days_im, "field 'mHalfSetDaysIm'", ImageView.class);
    target.mHalfSetOneDaysIm = Utils.findRequiredViewAsType(source, R.id.half_set_one_days_im, "field 'mHalfSetOneDaysIm'", ImageView.class);
    target.mHalfSetOneDaysTvDate = Utils.findRequiredViewAsType(source, R.id.half_set_one_days_tv_date, "field 'mHalfSetOneDaysTvDate'", TextView.class);
  }

  /**
   * Subclasses that override this must call through to it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReserveTimeSettingActivity target = this.target;
    // A second call fails here instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this object no longer keeps the
    // activity reachable.
    this.target = null;

    target.txtStylistWorkStoreName = null;
    target.vpChooseDateReserveTimeSetting = null;
    target.gVStylistReserveTimeSetting = null;
    target.imgAllChoosedFlag = null;
    target.txtSumbitReserveTimeBtn = null;
    target.llLayout = null;
    target.mHalfSetDaysLl = null;
    target.mHalfSetOneDaysLl = null;
    target.mHalfSetDaysIm = null;
    target.mHalfSetOneDaysIm = null;
    target.mHalfSetOneDaysTvDate = null;
  }
}
