/*
 * Wires MyPreformanceActivity's @BindView fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches from the activity's window decor view, while the
 * two-argument form accepts any root view. Each lookup throws an exception naming the field when
 * the id is absent or the view has a different type. segmentControl and mScrollView are not set
 * here, because the activity finds them itself.
 */
package com.solnonor.enterprise.stylist.ui.proformance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class MyPreformanceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the binding as cleared.
   */
  private MyPreformanceActivity target;

  @UiThread
  public MyPreformanceActivity_ViewBinding(MyPreformanceActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPreformanceActivity_ViewBinding(MyPreformanceActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the view is missing or has the
    // wrong type.
    target.webViewPie = Utils.findRequiredViewAsType(source, R.id.web_view_pie, "field 'webViewPie'", WebView.class);
    target.txtPieTip = Utils.findRequiredViewAsType(source, R.id.txt_pie_tip, "field 'txtPieTip'", TextView.class);
    target.mTxtStaffWorkStoreName = Utils.findRequiredViewAsType(source, R.id.txt_staff_work_store_name, "field 'mTxtStaffWorkStoreName'", TextView.class);
    target.rankingValue = Utils.findRequiredViewAsType(source, R.id.txt_achievent_order_value, "field 'rankingValue'", TextView.class);
    target.txtProjectValue = Utils.findRequiredViewAsType(source, R.id.txt_achievent_project_value, "field 'txtProjectValue'", TextView.class);
    target.txtSellValue = Utils.findRequiredViewAsType(source, R.id.txt_achievent_sell_value, "field 'txtSellValue'", TextView.class);
    target.txtSellCardValue = Utils.findRequiredViewAsType(source, R.id.txt_achievent_sell_card_value, "field 'txtSellCardValue'", TextView.class);
    target.txtAchievementValue = Utils.findRequiredViewAsType(source, R.id.txt_achievement, "field 'txtAchievementValue'", TextView.class);
    target.txtAchievementTag = Utils.findRequiredViewAsType(source, R.id.txt_achievent_tag, "field 'txtAchievementTag'", TextView.class);
    target.txtProjectValueTag = Utils.findRequiredViewAsType(source, R.id.txt_achievement_project_tag, "field 'txtProjectValueTag'", TextView.class);
    target.txtSellValueTag = Utils.findRequiredViewAsType(source, R.id.txt_achievement_sell_tag, "field 'txtSellValueTag'", TextView.class);
    target.txtSellCardValueTag = Utils.findRequiredViewAsType(source, R.id.txt_achievement_sell_card_tag, "field 'txtSellCardValueTag'", TextView.class);
    target.txtCusSpecifiedTag = Utils.findRequiredViewAsType(source, R.id.txt_customer_specified_tag, "field 'txtCusSpecifiedTag'", TextView.class);
    target.txtCusUnspecifiedTag = Utils.findRequiredViewAsType(source, R.id.txt_customer_unspecified_tag, "field 'txtCusUnspecifiedTag'", TextView.class);
    target.txtCustomerSpecified = Utils.findRequiredViewAsType(source, R.id.txt_customer_specified_value, "field 'txtCustomerSpecified'", TextView.class);
    target.txtCustomerUnspcified = Utils.findRequiredViewAsType(source, R.id.txt_customer_unspecified_value, "field 'txtCustomerUnspcified'", TextView.class);
    target.txtTotalCus = Utils.findRequiredViewAsType(source, R.id.txt_customer_value, "field 'txtTotalCus'", TextView.class);
    target.txtCusSumTag = Utils.findRequiredViewAsType(source, R.id.txt_customer_tag, "field 'txtCusSumTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPreformanceActivity target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding stops holding the
    // activity.
    this.target = null;

    target.webViewPie = null;
    target.txtPieTip = null;
    target.mTxtStaffWorkStoreName = null;
    target.rankingValue = null;
    target.txtProjectValue = null;
    target.txtSellValue = null;
    target.txtSellCardValue = null;
    target.txtAchievementValue = null;
    target.txtAchievementTag = null;
    target.txtProjectValueTag = null;
    target.txtSellValueTag = null;
    target.txtSellCardValueTag = null;
    target.txtCusSpecifiedTag = null;
    target.txtCusUnspecifiedTag = null;
    target.txtCustomerSpecified = null;
    target.txtCustomerUnspcified = null;
    target.txtTotalCus = null;
    target.txtCusSumTag = null;
  }
}
