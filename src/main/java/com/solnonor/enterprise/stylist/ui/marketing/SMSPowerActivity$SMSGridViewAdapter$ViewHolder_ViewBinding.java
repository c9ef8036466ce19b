/*
 * Fills a grid item's ViewHolder fields by looking up each view by id in the item's root view, and
 * clears them again on unbind. The constructor runs when the ViewHolder constructor calls
 * ButterKnife.bind(this, view). A missing or wrongly typed view makes findRequiredViewAsType fail
 * at bind time. unbind works only once; a second call throws because target is already null.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class SMSPowerActivity$SMSGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SMSPowerActivity.SMSGridViewAdapter.ViewHolder target;

  @UiThread
  public SMSPowerActivity$SMSGridViewAdapter$ViewHolder_ViewBinding(
      SMSPowerActivity.SMSGridViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if this lookup fails.
    target.bgView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'bgView'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvSmsLeftOverUnit = Utils.findRequiredViewAsType(source, R.id.tv_sms_left_over_unit, "field 'tvSmsLeftOverUnit'", TextView.class);
    target.tvBlanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_blance_unit, "field 'tvBlanceUnit'", TextView.class);
    target.tvItemBlance = Utils.findRequiredViewAsType(source, R.id.tv_item_blance, "field 'tvItemBlance'", TextView.class);
    target.iconSelected = Utils.findRequiredViewAsType(source, R.id.icon_selected, "field 'iconSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSPowerActivity.SMSGridViewAdapter.ViewHolder target = this.target;
    // target is set to null on the first unbind, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.tvItemName = null;
    target.tvSmsLeftOverUnit = null;
    target.tvBlanceUnit = null;
    target.tvItemBlance = null;
    target.iconSelected = null;
  }
}
