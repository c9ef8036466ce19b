/*
 * Connects the detail activity's annotated view fields to views in its layout and later releases
 * them. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor looks up each id under the given root and assigns the cast view to the
 * matching field. unbind clears every field and the stored target, and it can succeed only once
 * per binding.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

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

import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.stylist.R;

public class CustormerDetailActivity_ViewBinding implements Unbinder {
  private CustormerDetailActivity target;

  @UiThread
  public CustormerDetailActivity_ViewBinding(CustormerDetailActivity target) {
    // The decor view contains the content view, so this binding must be created after
    // setContentView; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustormerDetailActivity_ViewBinding(CustormerDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted text names the field in that error, so a layout change breaks binding at once
    // instead of leaving a null field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.peaf_custimer_info_root_view, "field 'rootView'", LinearLayout.class);
    target.tvCsName = Utils.findRequiredViewAsType(source, R.id.tv_custormer_the_info_name, "field 'tvCsName'", TextView.class);
    target.ivCustormerTheInfoFace = Utils.findRequiredViewAsType(source, R.id.iv_custormer_the_info_face, "field 'ivCustormerTheInfoFace'", ImageView.class);
    target.storeMembersTag = Utils.findRequiredViewAsType(source, R.id.store_members_tag, "field 'storeMembersTag'", ImageView.class);
    target.phoneFrame = Utils.findRequiredViewAsType(source, R.id.customer_detail_phone_frame, "field 'phoneFrame'", LinearLayout.class);
    target.tvCustormerTheInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_custormer_the_info_phone, "field 'tvCustormerTheInfoPhone'", TextView.class);
    target.ivCustormerTheInfoPhoneimg = Utils.findRequiredViewAsType(source, R.id.iv_custormer_the_info_phoneimg, "field 'ivCustormerTheInfoPhoneimg'", ImageView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.tv_custormer_the_info_cardSumPriceBalance, "field 'balance'", TextView.class);
    target.isRegin = Utils.findRequiredViewAsType(source, R.id.not_regis, "field 'isRegin'", ImageView.class);
    target.messageLay = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLay'", LinearLayout.class);
    target.tvtotalbalanceStr = Utils.findRequiredViewAsType(source, R.id.tv_custormer_the_info_totalbalance, "field 'tvtotalbalanceStr'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_cuistormer_the_info, "field 'viewPager'", ViewPager.class);
    target.mCategoryLay = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mCategoryLay'", TabCategoryView.class);
    target.tvItemCustormerlistStoragecard = Utils.findRequiredViewAsType(source, R.id.tv_item_custormerlist_storagecard, "field 'tvItemCustormerlistStoragecard'", TextView.class);
    target.tvItemCustormerlistTimecard = Utils.findRequiredViewAsType(source, R.id.tv_item_custormerlist_timecard, "field 'tvItemCustormerlistTimecard'", TextView.class);
    target.mUserLeveImageView = Utils.findRequiredViewAsType(source, R.id.user_level_icon, "field 'mUserLeveImageView'", ImageView.class);
    target.mUserLevelTextView = Utils.findRequiredViewAsType(source, R.id.user_level_txt, "field 'mUserLevelTextView'", TextView.class);
    target.mWarningLay = Utils.findRequiredViewAsType(source, R.id.warning_lay, "field 'mWarningLay'", LinearLayout.class);
    target.mWarningGridView = Utils.findRequiredViewAsType(source, R.id.warning_gv, "field 'mWarningGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustormerDetailActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields, so the binding keeps no
    // reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the activity no longer holds them after unbind.
    target.rootView = null;
    target.tvCsName = null;
    target.ivCustormerTheInfoFace = null;
    target.storeMembersTag = null;
    target.phoneFrame = null;
    target.tvCustormerTheInfoPhone = null;
    target.ivCustormerTheInfoPhoneimg = null;
    target.balance = null;
    target.isRegin = null;
    target.messageLay = null;
    target.tvtotalbalanceStr = null;
    target.viewPager = null;
    target.mCategoryLay = null;
    target.tvItemCustormerlistStoragecard = null;
    target.tvItemCustormerlistTimecard = null;
    target.mUserLeveImageView = null;
    target.mUserLevelTextView = null;
    target.mWarningLay = null;
    target.mWarningGridView = null;
  }
}
