/*
 * Builds the personal-center tab. It inflates the layout, binds the views, and switches between a
 * logged-out panel with a login button and a logged-in panel filled from the static
 * CommonResources store. The screen is refreshed from three sides. setUserVisibleHint and
 * updateView redraw the panels and ask IndexPresenter for fresh data. successCount, part of the
 * IndexContract.View interface the fragment implements, writes counts to the screen and caches
 * them in CommonResources. EventBus handlers for profile, verification, login and logout events
 * redraw parts of the view. Row clicks open other activities, most of them only when a customer id
 * exists and otherwise LoginActivity.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.MulAccountsChoiceActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.NewUserInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.bean.VerifyResultBean;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.peafowl.doubibi.com.user.common.eventbus.Logout;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.model.CountInfoBean;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.view.weight.SettingImageView;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.ProfileEvent;
import com.solnonor.enterprise.stylist.ui.cash.wallet.WalletActivity;
import com.solnonor.enterprise.stylist.ui.comment.MyCommentActivity;
import com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments.MyDiscoverMainActivity;
import com.solnonor.enterprise.stylist.ui.index.view.NameDisplayView;
import com.solnonor.enterprise.stylist.ui.message.MessageActivity;
import com.solnonor.enterprise.stylist.ui.mybadge.MyBadgesActivity;
import com.solnonor.enterprise.stylist.ui.reward.MyMeiBiActivity;
import com.solnonor.enterprise.stylist.ui.setting.system.SystemSettingActivity;
import com.solnonor.enterprise.stylist.ui.vedio.VedioHistoryActivity;
import com.solnonor.enterprise.stylist.ui.vedio.activity.MyCourseActivity;
import com.solnonor.enterprise.stylist.ui.works.list.MyWorksListActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment implements View.OnClickListener, IndexContract.View {

    private String TAG = "MineFragment";

    @BindView(R.id.user_head_icon)
    ImageView userIconView;

    @BindView(R.id.user_login_btn)
    TextView userLoginBtn;

    @BindView(R.id.user_head_icon_default)
    ImageView userDefaultIcon;

    @BindView(R.id.peaf_ucenter_top_panel)
    RelativeLayout noLogin;

    @BindView(R.id.peaf_ucenter_top_panel_login)
    RelativeLayout alreadLogin;

    @BindView(R.id.staff_position_mark)
    ImageView staffMark;

    @BindView(R.id.my_account_info)
    LinearLayout mMyAccountInfo;

    @BindView(R.id.mine_comment_lay)
    SettingImageView mCommentLay;

    @BindView(R.id.user_info_badge)
    SettingImageView mUserInfoBadge;

    @BindView(R.id.user_info_clearweed)
    TextView mUserInfoClearweed;

    @BindView(R.id.user_info_grade_show)
    TextView mUserInfoGradeShow;

    @BindView(R.id.mine_message_lay)
    TextView messageLay;

    @BindView(R.id.mine_message_new_lay)
    View mMessageNewLay;

    @BindView(R.id.user_info_wallet)
    TextView mUserInfoWallet;
    @BindView(R.id.mine_daily_reward_lay)
    SettingImageView dailyRewardLay;

    @BindView(R.id.fans_lay)
    SettingImageView mFansLay;

    @BindView(R.id.change_account_icon)
    ImageView mChangeAccountIcon;

    /**
     * These two views are not ButterKnife-bound; initView looks them up with findViewById after
     * inflation.
     */
    private TextView mShareCard;
    private NameDisplayView mNameDisplayView;

    /**
     * Stays null until onActivityCreated, and setUserVisibleHint uses that null to skip panel work
     * before the activity exists.
     */
    private Context mContext;
    private View mView;

    /**
     * Created lazily by setUserVisibleHint or updateView; both check for null first, so one
     * presenter serves the fragment's whole life.
     */
    IndexPresenter presenter;

    /**
     * Last message count string received in successCount; onClick reads it again to build the
     * has_new extra for MessageActivity.
     */
    private String mMessageCount;

    /**
     * ButterKnife handler for three views, wired by MineFragment_ViewBinding through a debouncing
     * listener; every other clickable view goes through onClick instead.
     */
    @OnClick({R.id.change_account_icon, R.id.user_info_badge, R.id.user_info_clearweed})
    void click(View view) {
        switch (view.getId()) {
            case R.id.user_info_clearweed:
                startActivity(new Intent(getActivity(), MyMeiBiActivity.class));
                break;
            case R.id.user_info_badge:
                Intent intent = new Intent(getActivity(), MyBadgesActivity.class);
                intent.putExtra("appUserId", CommonResources.getCustomerId());
                intent.putExtra("headerimgurl", CommonResources.getHeadImageUrl());
                // The medal count is sent as a String even though CommonResources holds it as an
                // int.
                intent.putExtra("badgeNum", String.valueOf(CommonResources.getMedalCount()));
                startActivity(intent);
                break;
            case R.id.change_account_icon:
                Intent chatIntent = new Intent(getActivity(), MulAccountsChoiceActivity.class);
                // This icon is visible only when initDataToUI found a non-empty sub-account list,
                // so the extra normally carries at least one account.
                chatIntent.putExtra("account_list", CommonResources.getSubAccountList());
                chatIntent.putExtra("is_active", true);
                startActivity(chatIntent);
                break;
        }
    }

    public MineFragment() {
    }

    /**
     * No arguments bundle is set; everything the fragment shows comes from CommonResources at
     * display time.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.peaf_ucenter_fragment_layout, container, false);
        // Binding has to happen before initView, which already uses bound fields such as
        // dailyRewardLay, messageLay and mUserInfoWallet.
        ButterKnife.bind(this, mView);
        initView();
        userIconView.setOnClickListener(this);
        // EventBus throws if the same subscriber registers twice. onCreateView can run again while
        // the registration from the earlier view still lasts until onDestroy, so the check is
        // needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mView;
    }

    private void initView() {
        mShareCard = (TextView) mView.findViewById(R.id.share_card);

        mShareCard.setOnClickListener(this);

        // The share card is shown only for role id "3"; login repeats this check because the role
        // can change after a new login.
        if ("3".equals(CommonResources.currentRoleId)) {//员工share
            mShareCard.setVisibility(View.VISIBLE);
        } else {
            //顾客和经理隐藏
            mShareCard.setVisibility(View.GONE);
        }

        mNameDisplayView = mView.findViewById(R.id.name_display_view);

        mView.findViewById(R.id.mine_dynamic_lay).setOnClickListener(this);
        mView.findViewById(R.id.mine_works_lay).setOnClickListener(this);
        mView.findViewById(R.id.mine_collection_lay).setOnClickListener(this);
        mView.findViewById(R.id.mine_course_lay).setOnClickListener(this);
        mView.findViewById(R.id.mine_course_history_lay).setOnClickListener(this);

        // Every listener set here is this fragment, so onClick tells the rows apart by view id.
        dailyRewardLay.setOnClickListener(this);
        messageLay.setOnClickListener(this);
        mView.findViewById(R.id.mine_setting_lay).setOnClickListener(this);
        mView.findViewById(R.id.fans_lay).setOnClickListener(this);
        mView.findViewById(R.id.user_grade).setOnClickListener(this);
        mUserInfoWallet.setOnClickListener(this);
        mCommentLay.setOnClickListener(this);

    }

    /**
     * Fills the logged-in panel only from CommonResources, so it shows whatever the last
     * successCount, VerifyResultBean event or login stored there.
     */
    private void initDataToUI() {
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), getActivity(),
                userIconView, R.drawable.default_user_head_icon, R.color.c4, R.dimen.x10);
        String nickName = CommonResources.getNickName();
        String authStatus = CommonResources.getAuthStatus();
        //大V的标签
        String rank = CommonResources.getRank();
        // Badge order matters. Rank "L5" sets big_v first, then authStatus "3" sets blue_v_icon,
        // so a user matching both ends up with the blue icon.
        if (!TextUtils.isEmpty(rank)) {
            if (rank.equals("L5")) {
                staffMark.setBackgroundResource(R.drawable.big_v);
            }
        }
        //蓝V的id
        if (!TextUtils.isEmpty(authStatus)) {
            if (authStatus.equals("3")) {
                staffMark.setBackgroundResource(R.drawable.blue_v_icon);
            }
        }
        // Falls back to the plain name when no nickname is stored.
        if (TextUtils.isEmpty(nickName)) {
            nickName = CommonResources.getName();
        }
        //粉丝等级
        mUserInfoGradeShow.setText(CommonResources.getStaffLvName());
        //粉丝数
        mFansLay.setTextNum(CommonResources.getFansCount());
        String remark = CommonResources.getRemark();
        String checkStatus = CommonResources.getCheckStatus();
        boolean is_store_alert = false;
        // The constant-first equals makes a null remark count as not "reg". For "reg", the comment
        // row is hidden and NameDisplayView receives the store-alert flag.
        if ("reg".equals(remark)) {
            mCommentLay.setVisibility(View.GONE);
            is_store_alert = true;
        }
        // Nicknames are kept URI-encoded in CommonResources by the VerifyResultBean handler, so
        // they are decoded for display, for example "A%20B" becomes "A B".
        mNameDisplayView.initView(Uri.decode(nickName), checkStatus, is_store_alert);
        ArrayList<AccountItemBean> sunAccountList = CommonResources.getSubAccountList();
        // A null list and an empty list both hide the account-switch icon.
        if (null != sunAccountList && sunAccountList.size() > 0) {
            mChangeAccountIcon.setVisibility(View.VISIBLE);
        } else {
            mChangeAccountIcon.setVisibility(View.GONE);
        }

    }

    @Subscribe
    public void onEventMainThread(ProfileEvent event) {
        // The avatar is reloaded only when the event carries an image key, and the URL is taken
        // from CommonResources rather than from the event.
        if (!TextUtils.isEmpty(event.getImageKey())) {
            ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), getActivity(),
                    userIconView, R.drawable.default_user_head_icon, R.color.c4, R.dimen.x10);
        }


        String remark = CommonResources.getRemark();
        String checkStatus = CommonResources.getCheckStatus();
        boolean is_store_alert = false;
        if ("reg".equals(remark)) {
            mCommentLay.setVisibility(View.GONE);
            is_store_alert = true;
        }
        // Unlike initDataToUI, the name comes from the event, but it is decoded the same way.
        mNameDisplayView.initView(Uri.decode(event.getNickName()), checkStatus, is_store_alert);
    }

    @Subscribe
    public void onEventMainThread(VerifyResultBean verifyResultBean) {
        // Each field is copied only when non-empty, so a partial result leaves the other stored
        // values untouched.
        if (!TextUtils.isEmpty(verifyResultBean.getCheckStatus())) {
            CommonResources.setCheckStatus(verifyResultBean.getCheckStatus());
        }

        if (!TextUtils.isEmpty(verifyResultBean.getImgUrl())) {
            CommonResources.setHeadImageUrl(verifyResultBean.getImgUrl());
        }

        if (!TextUtils.isEmpty(verifyResultBean.getNickName())) {
            // Encoded before storing so that the Uri.decode in initDataToUI turns it back into the
            // original text.
            CommonResources.setNickName(Uri.encode(verifyResultBean.getNickName()));
        }
        // Redraws after the store is updated, so the panel reflects the new values at once.
        initDataToUI();
    }

    @Subscribe
    public void logout(Logout logout) {
        // Hidden regardless of role; loginViewDeal then chooses the panel from
        // UserCommonTask.isLogin().
        mShareCard.setVisibility(View.GONE);
        loginViewDeal();
    }

    @Subscribe
    public void login(LogIn login) {
        if ("3".equals(CommonResources.currentRoleId)) {
            mShareCard.setVisibility(View.VISIBLE);
        } else {
            mShareCard.setVisibility(View.GONE);
        }
        // Unlike the logout path, this also asks the presenter for fresh counts.
        updateView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The panel and status-bar work needs both visibility and an attached activity. The
        // presenter request below runs on every hint change, even when the tab becomes hidden.
        if (isVisibleToUser && mContext != null) {
            loginViewDeal();

            // setStatusBarColor exists only from API 21, and getActivity() can be null if the
            // fragment has been detached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
                Window window = getActivity().getWindow();
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(getActivity().getResources().getColor(R.color.c47));
            }
        }
        if (presenter == null) {
            presenter = new IndexPresenter(this);
        }
        presenter.updateMineInfo();
    }

    /**
     * The two top panels are mutually exclusive, and the account-info row follows the logged-in
     * panel. The logged-in branch also refreshes its contents through initDataToUI.
     */
    private void loginViewDeal() {
        if (UserCommonTask.isLogin()) {
            initDataToUI();
            userLoginBtn.setVisibility(View.GONE);
            noLogin.setVisibility(View.GONE);
            alreadLogin.setVisibility(View.VISIBLE);
            mMyAccountInfo.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.loadCircleImg("", getActivity(),
                    userDefaultIcon, R.drawable.default_user_head_icon, R.color.c4, R.dimen.x10);
            noLogin.setVisibility(View.VISIBLE);
            alreadLogin.setVisibility(View.GONE);
            mMyAccountInfo.setVisibility(View.GONE);
            userLoginBtn.setVisibility(View.VISIBLE);
            // The login button gets its listener only here, so it responds only after a logged-out
            // render.
            userLoginBtn.setOnClickListener(this);
        }
    }

    private void updateView() {
        loginViewDeal();

        if (presenter == null) {
            presenter = new IndexPresenter(this);
        }
        presenter.updateMineInfo();
    }

    /**
     * The loading, failure and config callbacks of IndexContract.View are empty here, so none of
     * them changes the screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    /**
     * Reports whether the fragment is currently attached to an activity.
     */
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void failedConfig(String message) {

    }

    @Override
    public void successConfig(JsonObject data) {

    }

    @Override
    public void success(Object object) {

    }

    /**
     * Writes the counts to the views and caches them in CommonResources, so a later initDataToUI
     * shows the same values without another request.
     */
    @Override
    public void successCount(CountInfoBean countInfoBean) {
        String followCount = countInfoBean.getFollowCount();
        String fansCount = countInfoBean.getFansCount();
        String staffLvName = countInfoBean.getStaffLvName();
        String medalCount = countInfoBean.getMedalCount();
        String coinCount = countInfoBean.getCoinCount();
        String needPointNextLv = countInfoBean.getNeedPointNextLv();
        String cashCount = countInfoBean.getCashCount();

        mMessageCount = countInfoBean.getMessageCount();

        mUserInfoWallet.setText("钱包 ¥" + cashCount);

        CommonResources.setFollowCount(followCount);
        CommonResources.setFansCount(fansCount);
        CommonResources.setStaffLvName(staffLvName);
        // Parsed only when non-empty; a non-numeric string would throw NumberFormatException here.
        if (!TextUtils.isEmpty(medalCount)) {
            CommonResources.setMedalCount(Integer.parseInt(medalCount));
        }

        CommonResources.setNeedPointNextLv(needPointNextLv);
        //粉丝等级
        mUserInfoGradeShow.setText(staffLvName);
        //粉丝数
        mFansLay.setTextNum(fansCount);
        // A literal "null" string is skipped like an empty one, so the coin label keeps its
        // previous text.
        if (!TextUtils.isEmpty(coinCount) && !"null".equals(coinCount)) {
            double coinCountDouble = Double.parseDouble(coinCount);
            if (coinCountDouble < 10000) {
                mUserInfoClearweed.setText("金币 " + coinCount);
            } else {
                // Values of 10000 or more are shown in units of ten thousand, truncated to one
                // decimal. For example, 123456 becomes 12.3456 and then "12.3W+", 19999 becomes
                // "1.9W+", and 10000 becomes "1.0W+".
                String showCoinCount = String.valueOf(coinCountDouble / 10000);
                showCoinCount = showCoinCount.substring(0, showCoinCount.indexOf(".") + 2) + "W+";
                mUserInfoClearweed.setText("金币 " + showCoinCount);
            }

        }
        messageLay.setText("消息 " + mMessageCount);
        // The new-message dot is hidden only for a parsed count below 1, such as "0"; an empty
        // count shows it. A non-numeric count would throw in parseInt.
        if (TextUtils.isEmpty(mMessageCount) || (!TextUtils.isEmpty(mMessageCount) && Integer.parseInt(mMessageCount) >= 1)) {
            mMessageNewLay.setVisibility(View.VISIBLE);
        } else {
            mMessageNewLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Most rows treat a non-null customer id as logged in and otherwise open LoginActivity. The
     * head icon uses UserCommonTask.isLogin() and does nothing when logged out. The settings,
     * grade, login button and share card rows open without any check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_login_btn:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.mine_setting_lay:
                startActivity(new Intent(getActivity(), SystemSettingActivity.class));
                break;
            case R.id.user_head_icon:
                if (UserCommonTask.isLogin()) {
                    startActivity(new Intent(getActivity(), NewUserInfoPerfectActivity.class));
                }
                break;
            case R.id.mine_dynamic_lay://我的动态
                if (CommonResources.getCustomerId() != null) {
                    Intent intent = new Intent(getActivity(), MyDiscoverMainActivity.class);
                    // The same activity is opened for the collection row with
                    // "mineFragmentCollect", so only this extra tells the two rows apart.
                    intent.putExtra("from", "mineFragmentDiscover");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.mine_collection_lay://我的收藏
                if (CommonResources.getCustomerId() != null) {
                    Intent intent = new Intent(getActivity(), MyDiscoverMainActivity.class);
                    intent.putExtra("from", "mineFragmentCollect");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.mine_course_history_lay://观看历史
                if (CommonResources.getCustomerId() != null) {
                    Intent intent = new Intent(getActivity(), VedioHistoryActivity.class);
                    intent.putExtra("from", "mineFragmentDiscover");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.mine_course_lay://我的课程
                if (CommonResources.getCustomerId() != null) {
                    Intent intent = new Intent(getActivity(), MyCourseActivity.class);
                    intent.putExtra("from", "mineFragmentDiscover");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.mine_works_lay://我的作品
                if (CommonResources.getCustomerId() != null) {
                    startActivity(new Intent(getActivity(), MyWorksListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.mine_message_lay://消息
                if (CommonResources.getCustomerId() != null) {
                    Intent msgIntent = new Intent(getActivity(), MessageActivity.class);
                    // the count is not known until successCount has run
                    msgIntent.putExtra("has_new", !TextUtils.isEmpty(mMessageCount) && Integer.parseInt(mMessageCount) > 0);
                    startActivity(msgIntent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.fans_lay:
                if (CommonResources.getCustomerId() != null) {
                    jumpToTabActivity("fans");
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.share_card:
                Intent shareIntent = new Intent(getActivity(), NewUserShareActivity.class);
                // Only two rank values are ever sent: "L5" for that rank and "L1" for every other
                // rank, including null.
                if ("L5".equals(CommonResources.getRank())) {
                    shareIntent.putExtra("rank", "L5");
                } else {
                    shareIntent.putExtra("rank", "L1");
                }
                shareIntent.putExtra("sourceType", "mine_card");
                startActivity(shareIntent);
                break;
            case R.id.mine_comment_lay:
                if (CommonResources.getCustomerId() != null) {
                    startActivity(new Intent(getActivity(), MyCommentActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.mine_daily_reward_lay:
                if (CommonResources.getCustomerId() != null) {
                    startActivity(new Intent(getActivity(), EveryDayBoonActivity.class));
                    // The new-tag flag is keyed by the row's visible label plus "_newTag". Storing
                    // false and updating the view clears the marker, and a different label would
                    // read a different key.
                    String key = dailyRewardLay.getContentText() + "_newTag";
                    SPUtils.put(getContext(), key, false);
                    dailyRewardLay.updateNewTagStatus(false);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.user_grade:
                startActivity(new Intent(getActivity(), MyGradeActivity.class));
                break;
            case R.id.user_info_wallet:
                if (CommonResources.getCustomerId() != null) {
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }

    }

    /**
     * Always opens the attention/fans tab screen for the current customer; the caller's tag only
     * selects the "from" extra.
     */
    private void jumpToTabActivity(String tag) {
        Intent intent = new Intent(getActivity(), TabActivity.class);
        intent.putExtra("flag", "myAttentionAndFans");
        intent.putExtra("staffAppUserId", CommonResources.getCustomerId());
        intent.putExtra("from", tag);
        intent.putExtra("title", "我的关注/粉丝");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so the subscription lasts across view
        // recreation until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
