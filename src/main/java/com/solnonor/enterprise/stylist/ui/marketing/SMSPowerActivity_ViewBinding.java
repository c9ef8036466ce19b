/*
 * Binds SMSPowerActivity's balance text, package grid and the two pay buttons by id, and nulls
 * them again on unbind. The one-argument constructor searches the window's decor view, so it only
 * finds the views after setContentView, which is why onCreate binds right after it. unbind may be
 * called only once.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class SMSPowerActivity_ViewBinding implements Unbinder {
  private SMSPowerActivity target;

  @UiThread
  public SMSPowerActivity_ViewBinding(SMSPowerActivity target) {
    // Uses the whole window as the search root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMSPowerActivity_ViewBinding(SMSPowerActivity target, View source) {
    this.target = target;

    target.tvSmsLeftOverNum = Utils.findRequiredViewAsType(source, R.id.tv_sms_left_over_num, "field 'tvSmsLeftOverNum'", TextView.class);
    target.powerItemList = Utils.findRequiredViewAsType(source, R.id.power_item_list, "field 'powerItemList'", GridView.class);
    target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
    target.tvWechart = Utils.findRequiredViewAsType(source, R.id.tv_wechart, "field 'tvWechart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSPowerActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSmsLeftOverNum = null;
    target.powerItemList = null;
    target.tvAliPay = null;
    target.tvWechart = null;
  }
}
