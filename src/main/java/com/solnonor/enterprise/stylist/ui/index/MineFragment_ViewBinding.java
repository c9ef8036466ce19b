/*
 * Connects MineFragment's annotated fields and its click method to the inflated layout. The
 * constructor finds each view by id, casts it to the field's type and assigns it. Three of those
 * views also get a listener that forwards to MineFragment.click. unbind reverses this by clearing
 * the fields and detaching the three listeners, and it can run only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnonor.enterprise.common.view.weight.SettingImageView;
import com.solnonor.enterprise.stylist.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment, and cleared there so a second unbind is detected.
   */
  private MineFragment target;

  /**
   * The three clickable views are held here so unbind can remove their listeners after the
   * target's own fields are cleared.
   */
  private View mUserInfoBadgeView;

  private View mUserInfoClearweedView;

  private View mChangeAccountIconView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with an exception naming the quoted field if the id is missing or
    // has a different type, so the layout must contain every id listed here.
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.user_head_icon, "field 'userIconView'", ImageView.class);
    target.userLoginBtn = Utils.findRequiredViewAsType(source, R.id.user_login_btn, "field 'userLoginBtn'", TextView.class);
    target.userDefaultIcon = Utils.findRequiredViewAsType(source, R.id.user_head_icon_default, "field 'userDefaultIcon'", ImageView.class);
    target.noLogin = Utils.findRequiredViewAsType(source, R.id.peaf_ucenter_top_panel, "field 'noLogin'", RelativeLayout.class);
    target.alreadLogin = Utils.findRequiredViewAsType(source, R.id.peaf_ucenter_top_panel_login, "field 'alreadLogin'", RelativeLayout.class);
    target.staffMark = Utils.findRequiredViewAsType(source, R.id.staff_position_mark, "field 'staffMark'", ImageView.class);
    target.mMyAccountInfo = Utils.findRequiredViewAsType(source, R.id.my_account_info, "field 'mMyAccountInfo'", LinearLayout.class);
    target.mCommentLay = Utils.findRequiredViewAsType(source, R.id.mine_comment_lay, "field 'mCommentLay'", SettingImageView.class);
    // For click targets the view is found once and then cast, so the same object gets both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.user_info_badge, "field 'mUserInfoBadge' and method 'click'");
    target.mUserInfoBadge = Utils.castView(view, R.id.user_info_badge, "field 'mUserInfoBadge'", SettingImageView.class);
    mUserInfoBadgeView = view;
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_clearweed, "field 'mUserInfoClearweed' and method 'click'");
    target.mUserInfoClearweed = Utils.castView(view, R.id.user_info_clearweed, "field 'mUserInfoClearweed'", TextView.class);
    mUserInfoClearweedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mUserInfoGradeShow = Utils.findRequiredViewAsType(source, R.id.user_info_grade_show, "field 'mUserInfoGradeShow'", TextView.class);
    target.messageLay = Utils.findRequiredViewAsType(source, R.id.mine_message_lay, "field 'messageLay'", TextView.class);
    // Kept as a plain View, so no cast is needed.
    target.mMessageNewLay = Utils.findRequiredView(source, R.id.mine_message_new_lay, "field 'mMessageNewLay'");
    target.mUserInfoWallet = Utils.findRequiredViewAsType(source, R.id.user_info_wallet, "field 'mUserInfoWallet'", TextView.class);
    target.dailyRewardLay = Utils.findRequiredViewAsType(source, R.id.mine_daily_reward_lay, "field 'dailyRewardLay'", SettingImageView.class);
    target.mFansLay = Utils.findRequiredViewAsType(source, R.id.fans_lay, "field 'mFansLay'", SettingImageView.class);
    view = Utils.findRequiredView(source, R.id.change_account_icon, "field 'mChangeAccountIcon' and method 'click'");
    target.mChangeAccountIcon = Utils.castView(view, R.id.change_account_icon, "field 'mChangeAccountIcon'", ImageView.class);
    mChangeAccountIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIconView = null;
    target.userLoginBtn = null;
    target.userDefaultIcon = null;
    target.noLogin = null;
    target.alreadLogin = null;
    target.staffMark = null;
    target.mMyAccountInfo = null;
    target.mCommentLay = null;
    target.mUserInfoBadge = null;
    target.mUserInfoClearweed = null;
    target.mUserInfoGradeShow = null;
    target.messageLay = null;
    target.mMessageNewLay = null;
    target.mUserInfoWallet = null;
    target.dailyRewardLay = null;
    target.mFansLay = null;
    target.mChangeAccountIcon = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment that these
    // views would otherwise keep.
    mUserInfoBadgeView.setOnClickListener(null);
    mUserInfoBadgeView = null;
    mUserInfoClearweedView.setOnClickListener(null);
    mUserInfoClearweedView = null;
    mChangeAccountIconView.setOnClickListener(null);
    mChangeAccountIconView = null;
  }
}
