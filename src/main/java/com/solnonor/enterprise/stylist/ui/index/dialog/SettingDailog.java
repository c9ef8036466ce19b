/*
 * Shows a full-screen side panel of account shortcuts with counts for coins, wallet and drafts;
 * each tap opens the matching activity and closes the panel. The constructor configures the
 * window, inflates the layout, binds clicks through ButterKnife and then fills in the counts, so
 * the values shown are fixed when the dialog is built. The daily-benefit entry also clears its
 * "new" marker in shared preferences.
 */
package com.solnonor.enterprise.stylist.ui.index.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.view.weight.SettingImageView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.cash.wallet.WalletActivity;
import com.solnonor.enterprise.stylist.ui.comment.MyCommentActivity;
import com.solnonor.enterprise.stylist.ui.index.EveryDayBoonActivity;
import com.solnonor.enterprise.stylist.ui.reward.MyMeiBiActivity;
import com.solnonor.enterprise.stylist.ui.setting.system.SystemSettingActivity;
import com.solnonor.enterprise.stylist.ui.vedio.PurchasedVedioActivity;
import com.solnonor.enterprise.stylist.ui.works.list.DraftListActivity;

public class SettingDailog extends Dialog {


    private SettingImageView mDailyRewardLay;
    private  SettingImageView mUserInfoClearweed; //美币
    private  SettingImageView nUserInfoWallet;// 钱包
    private  SettingImageView mDraftList;//草稿
    /**
     * Kept from the constructor argument and used to start every target activity.
     */
    private  final Context mContext;
    private OnDialogItemClick onDialogItemClick;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public SettingDailog(@NonNull Context context, String clearWeed, String wallet, long draftCount) {
        super(context, R.style.DialogRight);
        // initDialog runs before setContentView so gravity, animation and full-screen size are
        // applied first; ButterKnife.bind(this) then wires clicks from the window's decor view,
        // which needs the layout already set.
        initDialog();
        setContentView(R.layout.setting_dailog);

        ButterKnife.bind(this);

        mContext = context;
        //设置界面
        initView(clearWeed, wallet, draftCount);
    }

    /**
     * 初始化界面
     */
    private void initView( String clearWeed, String wallet, long draftCount) {
        mDailyRewardLay = (SettingImageView) findViewById(R.id.mine_daily_reward_lay);
        mUserInfoClearweed = (SettingImageView) findViewById(R.id.user_info_clearweed);
        nUserInfoWallet = (SettingImageView) findViewById(R.id.user_info_wallet);
        mDraftList = (SettingImageView) findViewById(R.id.draft_list);
        // An empty value or the literal text "null" leaves the coin count untouched; any other
        // non-numeric text makes parseDouble throw NumberFormatException out of the constructor.
        if (!TextUtils.isEmpty(clearWeed)&&!"null".equals(clearWeed)) {
            double clearWeedD = Double.parseDouble(clearWeed);
            if (clearWeedD >= 10000) {
                // Values of ten thousand or more are shown in units of ten thousand with one
                // decimal, truncated rather than rounded: 123456 gives 12.3456, the substring
                // keeps "12.3", and the label becomes "12.3W+"; exactly 10000 gives "1.0W+".
                String s6 = String.valueOf(clearWeedD / 10000);
                String addTagStr = s6.substring(0, s6.indexOf(".") + 2) + "W+";
                mUserInfoClearweed.setTextNum(addTagStr);

            } else {
                // Below ten thousand the original string is shown unchanged, so "9999.50" stays
                // "9999.50".
                mUserInfoClearweed.setTextNum(clearWeed);
            }
        }
        mDraftList.setTextNum(draftCount+"");
        nUserInfoWallet.setTextNum("¥ " + wallet);
        SettingImageView mMineComment = (SettingImageView) findViewById(R.id.mine_comment_lay);

        String remark = CommonResources.getRemark();
        CommonResources.getCheckStatus();
        // When the shared remark equals "reg", the comment entry is removed from the layout, so
        // its click case cannot fire.
        if ("reg".equals(remark)){
            mMineComment.setVisibility(View.GONE);
        }

    }


    public void setOnDialogItemClick(OnDialogItemClick onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }

    @OnClick({R.id.user_info_clearweed,
            R.id.user_info_wallet,
            R.id.draft_list,
            R.id.mine_daily_reward_lay,
            R.id.mine_comment_lay,
            R.id.mine_setting_lay,
            R.id.hide_dialog,
            R.id.purchased_video
    })
    public void clickNumber(View view) {
        // All eight bound ids arrive here, and every case launches its activity and then dismisses
        // the panel, so the panel never stays open behind the new screen.
        switch (view.getId()) {
            //美币
            case R.id.user_info_clearweed:
                mContext.startActivity(new Intent(mContext, MyMeiBiActivity.class));
               dismiss();
                break;
            //钱包
            case R.id.user_info_wallet:
                mContext.startActivity(new Intent(mContext, WalletActivity.class));
                dismiss();
                break;
            //草稿
            case R.id.draft_list:
                mContext.startActivity(new Intent(mContext, DraftListActivity.class));
                dismiss();
                break;
          //每日福利
            case R.id.mine_daily_reward_lay:
                Intent intent = new Intent(mContext, EveryDayBoonActivity.class);
                mContext.startActivity(intent);
                //改变状态
                String mineEveryDayBoonNewTag = mDailyRewardLay.getContentText() + "_newTag";
                SPUtils.put(getContext(), mineEveryDayBoonNewTag, false);
                mDailyRewardLay .updateNewTagStatus(false);
               dismiss();
                break;
            //评论
            case R.id.mine_comment_lay:
                intent = new Intent(mContext, MyCommentActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            //设置
            case R.id.mine_setting_lay:
                mContext.startActivity(new Intent(mContext, SystemSettingActivity.class));
                dismiss();
                break;
            //已购视频
            case R.id.purchased_video:
                mContext.startActivity(new Intent(mContext, PurchasedVedioActivity.class));
                dismiss();
                break;
            //收起
            case R.id.hide_dialog:
                dismiss();
                break;
            default:
                break;
        }

    }


    /**
     * 初始化窗体属性
     */
    private void initDialog() {
        // Clearing the decor padding together with MATCH_PARENT width and height is what lets the
        // panel cover the whole screen.
        Window window = getWindow();

        //设置dialog在布局中的位置
        window.setGravity(Gravity.CENTER);

        //settingDialog进入和退出的动画
        window.setWindowAnimations(R.style.dialogStyleRtoL);

        //去掉父控件的padding
        window.getDecorView().setPadding(0, 0, 0, 0);

        //得到dialog的属性

        WindowManager.LayoutParams lp = window.getAttributes();
        //让dialog的宽度等于屏幕的属性
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //让dialog的高度等于屏幕的属性
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    public interface OnDialogItemClick {
        void saveImage();

        void shareImage();
    }
}
