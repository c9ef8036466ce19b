/*
 * Copies views from an inflated layout into the fields of a ReserveMainActivity, and later clears
 * those fields again. The constructor looks up each view by resource id and casts it to the
 * field's widget class. unbind() nulls every one of those fields. The activity's view fields hold
 * real views only between construction and unbind(), and unbind() may run once per binding.
 */
package com.solnonor.enterprise.stylist.ui.reserve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.stylist.R;

public class ReserveMainActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can reach the same activity; setting it to null is what marks the binding as
   * already cleared.
   */
  private ReserveMainActivity target;

  @UiThread
  public ReserveMainActivity_ViewBinding(ReserveMainActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be set
    // when this runs; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveMainActivity_ViewBinding(ReserveMainActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that quotes the given field description if the
    // id is absent or the view is not of the requested class, so a layout change shows up at bind
    // time rather than as a later null.
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
    target.edtUserPhone = Utils.findRequiredViewAsType(source, R.id.edt_user_phone, "field 'edtUserPhone'", EditText.class);
    // Although the field name starts with edt, this view is requested as a TextView, so the
    // layout's view for this id only needs to be a TextView.
    target.edtChooseDate = Utils.findRequiredViewAsType(source, R.id.edt_choose_reserve_time, "field 'edtChooseDate'", TextView.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_reserve_sumbit, "field 'txtSubmit'", TextView.class);
    target.mReserveIntentChose = Utils.findRequiredViewAsType(source, R.id.reserve_intent_chose, "field 'mReserveIntentChose'", LinearLayout.class);
    target.cropIntentIconView = Utils.findRequiredViewAsType(source, R.id.reserve_intent_crop_image, "field 'cropIntentIconView'", ImageView.class);
    target.cropIntentTxtView = Utils.findRequiredViewAsType(source, R.id.reserve_intent_crop_txt, "field 'cropIntentTxtView'", TextView.class);
    target.colorIntentIconView = Utils.findRequiredViewAsType(source, R.id.reserve_intent_color_image, "field 'colorIntentIconView'", ImageView.class);
    target.colorIntentTxtView = Utils.findRequiredViewAsType(source, R.id.reserve_intent_color_txt, "field 'colorIntentTxtView'", TextView.class);
    target.yhIntentIconView = Utils.findRequiredViewAsType(source, R.id.reserve_intent_yh_image, "field 'yhIntentIconView'", ImageView.class);
    target.yhIntentTxtView = Utils.findRequiredViewAsType(source, R.id.reserve_intent_yh_txt, "field 'yhIntentTxtView'", TextView.class);
    target.zxIntentIconView = Utils.findRequiredViewAsType(source, R.id.reserve_intent_zx_image, "field 'zxIntentIconView'", ImageView.class);
    target.zxIntentTxtView = Utils.findRequiredViewAsType(source, R.id.reserve_intent_zx_txt, "field 'zxIntentTxtView'", TextView.class);
    target.cropSelectedFlag = Utils.findRequiredViewAsType(source, R.id.reserve_intent_crop_selected_flag, "field 'cropSelectedFlag'", ImageView.class);
    target.colorSelectedFlag = Utils.findRequiredViewAsType(source, R.id.reserve_intent_color_selected_flag, "field 'colorSelectedFlag'", ImageView.class);
    target.yhSelectedFlag = Utils.findRequiredViewAsType(source, R.id.reserve_intent_yh_selected_flag, "field 'yhSelectedFlag'", ImageView.class);
    target.zxSelectedFlag = Utils.findRequiredViewAsType(source, R.id.reserve_intent_zx_selected_flag, "field 'zxSelectedFlag'", ImageView.class);
    // Requested as an ImageView, so the activity field must accept an ImageView.
    target.mailList = Utils.findRequiredViewAsType(source, R.id.mail_list, "field 'mailList'", ImageView.class);
    // The grid is requested as the FullGridView subclass; a plain GridView under this id would
    // fail the cast check.
    target.gvChooseTime = Utils.findRequiredViewAsType(source, R.id.gv_choose_time, "field 'gvChooseTime'", FullGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before the nulling below, so a second
    // unbind() sees null and throws instead of silently repeating.
    ReserveMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each reference lets the activity stop holding views after unbind, and any later
    // use of these fields raises a NullPointerException.
    target.edtUserName = null;
    target.edtUserPhone = null;
    target.edtChooseDate = null;
    target.txtSubmit = null;
    target.mReserveIntentChose = null;
    target.cropIntentIconView = null;
    target.cropIntentTxtView = null;
    target.colorIntentIconView = null;
    target.colorIntentTxtView = null;
    target.yhIntentIconView = null;
    target.yhIntentTxtView = null;
    target.zxIntentIconView = null;
    target.zxIntentTxtView = null;
    target.cropSelectedFlag = null;
    target.colorSelectedFlag = null;
    target.yhSelectedFlag = null;
    target.zxSelectedFlag = null;
    target.mailList = null;
    target.gvChooseTime = null;
  }
}
