/*
 * Shows one staff member's profile: a collapsing header with avatar, badges, counts and tags, a
 * tabbed pager of that person's content, and follow, unfollow and message actions when the viewer
 * is someone else. onCreate resolves the target id from a link URI or an intent extra, binds the
 * views and asks StaffMainPresenter for the profile. successQueryStaffInfo then fills the header
 * and, on its first call only, builds the tabs. Follow changes go through CommonPresenter, and
 * successAttention flips the local state, using mRequestedAttention to know which direction was
 * sent. On leaving, changeSetResult reports a changed follow state to the caller through the
 * activity result.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.NewUserInfoPerfectActivity;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.largeimage.ImageShowDialog;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffFansAndFollowsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffInfo;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.customer.detail.CsInfoFragmentAdapter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.adapter.StaffMainBadgeRecyclerViewAdapter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.contract.StaffMainContract;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment.StaffAlbumFragment;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment.StaffMainActivityDiscoverFragment;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment.StaffMainActivityWorkFragment;
import com.solnonor.enterprise.stylist.ui.mybadge.MyBadgesActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StaffMainActivityNew extends BaseActivity implements View.OnClickListener, CommonContract.View, StaffMainContract.View, TabCategoryView.CategoryClickListener {


    /**
     * Request code for the edit-profile screen; onActivityResult re-queries the profile only when
     * this code comes back with RESULT_OK.
     */
    private static final int MODIFY_USER_INFO = 1;
    private TextView mTagNameTv; //标签
    private AppBarLayout mIdAppbarlayout;//菜单
    private String mNickName;//用户名
    /**
     * Null until the first successful profile reply; successQueryStaffInfo uses that null to build
     * the tabs once, and later handlers read the fan count and avatar URL from it.
     */
    private StaffInfo mStaffInfoBean;//员工基本信息
    private ImageView mBadgeMore;
    /**
     * Pages and their titles are appended together by initTabView, so index i in one list matches
     * index i in the other.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();//标题
    private ImageView mCancelAttentionView;
    private CommonPresenter mCommonPresenter;
    private TextView mHeadTitleTv; //头像标题
    private View mStaffTitleTextDivider;
    private Toolbar mTbToolbar;
    private TabLayout mTableLayout;//标签
    private ViewPager mViewpager;//滚动区域
    private RecyclerView mBadgeRecy;
    private TextView mStaffUserName;
    private ImageView mStaffUserIcon;
    private ImageView mAuthorCertified;
    private TextView mAuthorPosition;
    private ImageView mStaffPositionMark;
    private TextView mUserGrade;
    private TextView mStaffUserAttention;
    private TextView mStaffUserFans;
    private TextView mStaffDynamicCountTv;
    private LinearLayout mActionLay;
    private TextView mActionTv;//左下角

    /**
     * Coarse position of the collapsing app bar, kept so the offset listener only touches views
     * when the position class changes.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private CollapsingToolbarLayoutState state; //appBarLayout监听
    /**
     * Taken from the link's appUserId query value or from the targetUserId extra; compared with
     * the logged-in customer id to choose between the own-profile and other-profile layouts.
     */
    private String mTargetUserId;   //查看的员工的id
    private StaffMainPresenter mPresenter;
    /**
     * Follow state as currently shown on screen; successAttention flips it.
     */
    private boolean isAttention; //是否关注
    /**
     * Set just before each follow or unfollow request; successAttention compares it with
     * isAttention to tell which way the reply should move the state, and ignores replies that
     * would not change it.
     */
    private boolean mRequestedAttention; // 最近一次发出的关注请求要的状态
    /**
     * Follow state as last loaded from the server; changeSetResult only sets a result when
     * isAttention differs from it.
     */
    private boolean mOriginalIsAttention; //原始的关注状态 是否关注


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_main_new);
        // The guard avoids a second registration; onDestroy unregisters to pair with this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A non-null data URI means the screen was opened from a link, so the target id is parsed
        // from its query; otherwise the caller passed it as an extra.
        Uri data = getIntent().getData();

        if (data != null) {
            mTargetUserId = CommonTask.dealUrl(data.toString()).get("appUserId");
        } else {
            mTargetUserId = getIntent().getStringExtra("targetUserId");
        }
        mCommonPresenter = new CommonPresenter(this, this);
        mPresenter = new StaffMainPresenter(this, this);
        // The reply arrives in successQueryStaffInfo or failedQueryStaffInfo, and the success
        // handler writes into the views looked up below.
        mPresenter.queryStaffInfo(CommonResources.getCustomerId(), mTargetUserId);
        mBadgeRecy = (RecyclerView) findViewById(R.id.badge_recy);
        mBadgeMore = (ImageView) findViewById(R.id.badge_more);
        mStaffUserIcon = (ImageView) findViewById(R.id.staff_user_icon);
        mAuthorCertified = (ImageView) findViewById(R.id.author_certified);
        mStaffPositionMark = (ImageView) findViewById(R.id.staff_position_mark);
        mStaffUserAttention = (TextView) findViewById(R.id.staff_user_attention);
        mAuthorPosition = (TextView) findViewById(R.id.author_position);
        mStaffUserFans = (TextView) findViewById(R.id.staff_user_fans);
        mStaffUserName = (TextView) findViewById(R.id.staff_user_name);
        mStaffDynamicCountTv = (TextView) findViewById(R.id.staff_dynamic_count);
        mUserGrade = (TextView) findViewById(R.id.user_grade);
        mActionTv = (TextView) findViewById(R.id.action_name);
        mTagNameTv = (TextView) findViewById(R.id.tag_name);
        mCancelAttentionView = (ImageView) findViewById(R.id.cancel_attention);
        mActionLay = (LinearLayout) findViewById(R.id.action_lay);
        mIdAppbarlayout = (AppBarLayout) findViewById(R.id.id_appbarlayout);
        mHeadTitleTv = (TextView) findViewById(R.id.staff_title_text);
        mStaffTitleTextDivider = findViewById(R.id.staff_title_text_divider);
        mTbToolbar = (Toolbar) findViewById(R.id.tb_toolbar);


        mStaffUserAttention.setOnClickListener(this);
        mStaffUserFans.setOnClickListener(this);
        findViewById(R.id.common_btn_go_back).setOnClickListener(this);
        findViewById(R.id.staff_more_info).setOnClickListener(this);
        findViewById(R.id.dynamic_lay).setOnClickListener(this);
        findViewById(R.id.attention_lay).setOnClickListener(this);
        findViewById(R.id.fans_lay).setOnClickListener(this);
        TextView moreBtn = (TextView) findViewById(R.id.more_staff_info_text);
        // On the viewer's own profile the follow/message bar is hidden, the fans-and-follows block
        // is moved up by the x95 dimension, and the more button reads "编辑" (edit); for anyone else
        // it reads "更多" (more) and the follow, message and unfollow controls get click handling.
        if (mTargetUserId.equals(CommonResources.getCustomerId())) {
            //本人
            mActionLay.setVisibility(View.GONE);
            LinearLayout fansAndFollows = (LinearLayout) findViewById(R.id.fans_and_follows);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fansAndFollows.getLayoutParams();
            params.topMargin = (int) getResources().getDimension(R.dimen.x95);
            fansAndFollows.setLayoutParams(params);
            moreBtn.setText("编辑");
        } else {
            //查看别人
            moreBtn.setText("更多");
            mActionLay.setVisibility(View.VISIBLE);
            mActionTv.setOnClickListener(this);
            mCancelAttentionView.setOnClickListener(this);
        }

        initState();

        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above the status bar is painted white and the light-status-bar flag is
            // requested so its icons are drawn dark.
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View
                    .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.WHITE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus 登录状态切换消息处理
     *
     * @param loginEvent
     */
    @Subscribe
    public void Login(LogIn loginEvent) {
        // After a login, if the logged-in account is the profile being viewed, the action bar is
        // hidden to match the own-profile branch of onCreate.
        if (!TextUtils.isEmpty(mTargetUserId) && mTargetUserId.equals(CommonResources.getCustomerId())) {
            mActionLay.setVisibility(View.GONE);
        }

    }

    private void initState() {
        // Starts as expanded, matching an app bar at offset 0.
        state = CollapsingToolbarLayoutState.EXPANDED;

        mIdAppbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The offset is 0 when fully expanded and grows negative while collapsing; for example
            // with a total scroll range of 300, -120 counts as intermediate and -300 as collapsed.
            // Each branch acts only when the state changes, so repeated offsets within one state
            // do no work.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //展开状态
                if (i == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        // The divider under the title is hidden on reaching the expanded state and
                        // shown on reaching the collapsed state.
                        mStaffTitleTextDivider.setVisibility(View.GONE);
                        mTbToolbar.setBackgroundResource(R.color.c20);
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {//折叠状态
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        mStaffTitleTextDivider.setVisibility(View.VISIBLE);
                        mTbToolbar.setBackgroundResource(R.color.c20);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {//中间状态
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // Moving from collapsed to intermediate keeps the divider visible; moving
                        // from expanded leaves it hidden.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            mStaffTitleTextDivider.setVisibility(View.VISIBLE);
                            mTbToolbar.setBackgroundResource(R.color.c20);
                        }

                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The result is set before finish so the caller can see a follow change.
            case R.id.common_btn_go_back:
                //返回按钮
                changeSetResult();
                finish();
                break;
            // For one's own profile the edit screen is opened for result, so a successful edit
            // triggers a refresh in onActivityResult; for others the more-info screen gets the
            // target id.
            case R.id.staff_more_info:
                //更多
                if (mTargetUserId.equals(CommonResources.getCustomerId())) {
                    //本人
                    startActivityForResult(new Intent(this, NewUserInfoPerfectActivity.class), MODIFY_USER_INFO);
                } else {
                    Intent intent = new Intent(this, StaffMainMoreInfoActivity.class);
                    intent.putExtra("targetUserId", mTargetUserId);
                    startActivity(intent);
                }
                break;
            // The pager only exists after the first profile reply has run initTabView, hence the
            // null check; page 0 is the first fragment added there, and the app bar is collapsed
            // to give the pager the screen.
            case R.id.dynamic_lay:
                //动态
                if (mViewpager != null) {
                    mViewpager.setCurrentItem(0);
                }
                mIdAppbarlayout.setExpanded(false);
                break;
            case R.id.attention_lay:
                //关注
                jumpToTabActivity("attention");
                break;
            case R.id.fans_lay:
                //粉丝
                jumpToTabActivity("fans");
                break;
            case R.id.action_name:
                // The button label doubles as the follow state: "关注" (follow) means not yet
                // followed, any other text, such as the "发消息" (send message) label, opens a chat.
                if ("关注".equals(mActionTv.getText().toString())) {
                    //关注
                    addAttention();
                } else {
                    //发消息
                    openIm();
                }
                break;
            case R.id.cancel_attention:
                //取消关注
                cancelAttention();
                break;
        }
    }

    /**
     * 取消关注
     */
    private void cancelAttention() {
        // Builds a two-button confirmation; the index the callback receives decides whether the
        // request is sent.
        final PeafDialog peafDialog = new PeafDialog();

        peafDialog.setMessage("确定不再关注" + mNickName + "?");
        peafDialog.setButtons(new String[]{"取消", "确定"});
        peafDialog.setCallBack(new PeafDialog.CallBack() {
            @Override
            public void doNext(int which) {
                // Index 0 records that an unfollow was requested and sends the "-1" code to
                // CommonPresenter; any other index only dismisses the dialog.
                if (which == 0) {
                    //取关
                    mRequestedAttention = false;
                    mCommonPresenter.attention(CommonResources.getCustomerId(), mTargetUserId, "-1");
                } else {
                    peafDialog.dismiss();
                }
            }
        });
        peafDialog.show(getSupportFragmentManager(), "StaffMainActivity");
    }

    /**
     * 添加关注
     */
    private void addAttention() {
        // An empty customer id means nobody is logged in, so the login screen opens instead of
        // sending the request.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            // Recorded before the call so successAttention knows this reply should turn the state
            // on; "0" is the follow code, paired with "-1" for unfollow.
            mRequestedAttention = true;
            mCommonPresenter.attention(CommonResources.getCustomerId(), mTargetUserId, "0");// 关注
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 开启会话
     */
    private void openIm() {
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            // The chat target is the staff id with "_1" appended, plus the app's stylist IM key;
            // without a login the login screen opens instead.
            startActivity(MessageLoginHelper.getInstance().getIMKit().getChattingActivityIntent(mTargetUserId + "_1", AppConstant.OPEN_IM_STYLIST_KEY.value));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 进入关注/粉丝界面
     *
     * @param from
     */
    private void jumpToTabActivity(String from) {
        // TabActivity gets flag to pick the attention/fans screen and from to pick the list that
        // opens first; the title starts with "我的" (my) only on one's own profile.
        Intent intent = new Intent(this, TabActivity.class);
        intent.putExtra("flag", "myAttentionAndFans");
        intent.putExtra("staffAppUserId", mTargetUserId);
        intent.putExtra("from", from);
        intent.putExtra("title", mTargetUserId.equals(CommonResources.getCustomerId()) ? "我的关注/粉丝" : "关注/粉丝");
        startActivity(intent);
    }

    /**
     * 初始化标签区域
     *
     * @param disableTabs
     */
    private void initTabView(ArrayList<String> disableTabs) {
        // Runs once, from the first profile reply, because it appends to mFragmentList and mTitles
        // and a second call would add duplicate pages.
        mTableLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.staff_main_vp);
        //主页
        StaffAlbumFragment staffAlbumFragment = new StaffAlbumFragment();
        staffAlbumFragment.setArguments(getFragmentArgument("staffMainActivity", mTargetUserId));
        mFragmentList.add(staffAlbumFragment);
        mTitles.add("主页");
        // Names from disableTabs become map keys for lookup; a null or empty list leaves every tab
        // enabled. Only the "work" key is checked below, so the home and dynamic pages are added
        // in every case.
        HashMap<String, String> disabledtabmap = new HashMap<>();
        if (disableTabs != null && disableTabs.size() > 0) {
            for (int i = 0; i < disableTabs.size(); i++) {
                disabledtabmap.put(disableTabs.get(i), "");
            }
        }

        //发现
        StaffMainActivityDiscoverFragment staffMainActivityDiscoverFragment = new StaffMainActivityDiscoverFragment();
        staffMainActivityDiscoverFragment.setArguments(getFragmentArgument("staffMainActivity", mTargetUserId));
        mFragmentList.add(staffMainActivityDiscoverFragment);
        mTitles.add("动态");
        //作品
        if (!disabledtabmap.containsKey("work")) {
            // With "work" disabled the pager has two pages, otherwise three.
            StaffMainActivityWorkFragment staffMainActivityWorkFragment = new StaffMainActivityWorkFragment();
            staffMainActivityWorkFragment.setArguments(getFragmentArgument("staffMainActivity", mTargetUserId));
            mFragmentList.add(staffMainActivityWorkFragment);
            mTitles.add("作品");
        }
        CsInfoFragmentAdapter csMainfragmentAdapter = new CsInfoFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitles);
        mViewpager.setAdapter(csMainfragmentAdapter);
        // Keeping as many offscreen pages as there are fragments keeps every page alive while
        // swiping between them.
        mViewpager.setOffscreenPageLimit(mFragmentList.size());
        // Pager swipes move the tab indicator here, and the tab listener below moves the pager on
        // taps, so the two stay in step both ways.
        mViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTableLayout));
        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * tabcategory view 点击切换
     *
     * @param index
     */
    @Override
    public void onCategoryClick(int index) {
        // Relies on the pager built by initTabView; the index must be within its page count.
        mViewpager.setCurrentItem(index);
    }

    /**
     * 封装一个跳转到fragment传递的参数方法
     *
     * @param flag
     * @param id
     * @return
     */
    public Bundle getFragmentArgument(String flag, String id) {
        // The keys from and staffAppUserId are handed to each profile fragment; from carries the
        // flag naming this screen as the caller.
        Bundle bundle = new Bundle();
        bundle.putString("from", flag);
        bundle.putString("staffAppUserId", id);
        return bundle;
    }


    @Override
    public void successQueryStaffInfo(final StaffInfo staffInfoBean) {
        // A null bean means this is the first reply; later replies, such as the refresh after
        // editing, update the header without rebuilding the tabs.
        if (mStaffInfoBean == null) {
            //第一次进入
            initTabView(staffInfoBean.getDisableTab());
        }

        this.mStaffInfoBean = staffInfoBean;
        //头像
        ImageLoader.loadCircleImg(staffInfoBean.getImgUrl(), this, mStaffUserIcon, R.drawable.default_user_head_icon, R.color.transparent, 0);
        String authStatus = staffInfoBean.getAuthStatus();

        // Auth status "3" shows the blue verified mark; otherwise rank "L5" shows the big V mark,
        // and anything else hides the mark.
        if ("3".equals(authStatus)) {
            //已认证
            mStaffPositionMark.setImageResource(R.drawable.blue_v_icon);
            mStaffPositionMark.setVisibility(View.VISIBLE);
        } else {
            if ("L5".equals(staffInfoBean.getRank())) {
                mStaffPositionMark.setImageResource(R.drawable.big_v);
                mStaffPositionMark.setVisibility(View.VISIBLE);
            } else {
                //隐藏
                mStaffPositionMark.setVisibility(View.GONE);
            }
        }

        // The certified icon is hidden only for status "-1"; any other value, including null,
        // shows it.
        if ("-1".equals(authStatus)) {
            //未认证
            mAuthorCertified.setVisibility(View.GONE);
        } else {
            //认证
            mAuthorCertified.setVisibility(View.VISIBLE);
        }

        //点击头像显示更大的图
        mStaffUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads mStaffInfoBean at tap time, so it shows the avatar from the
                // latest reply; with an empty URL nothing opens.
                if (!TextUtils.isEmpty(mStaffInfoBean.getImgUrl())) {
                    String[] url = {mStaffInfoBean.getImgUrl()};
                    ImageShowDialog dialog = new ImageShowDialog(StaffMainActivityNew.this, url, "StaffMainActivityNew");
                    dialog.setCurrentLocation(0);
                    dialog.show();
                }
            }
        });
        // Uri.decode percent-decodes the nickname, so a%20b becomes "a b", before it is shown and
        // used in the unfollow prompt.
        mNickName = Uri.decode(staffInfoBean.getNickName());
        mStaffUserName.setText(mNickName);
        mHeadTitleTv.setText(mNickName);
        // An empty level name or the literal text "null" is displayed as "0".
        mUserGrade.setText(!TextUtils.isEmpty(staffInfoBean.getStaffLvName()) && !"null".equals(staffInfoBean
                .getStaffLvName()) ? staffInfoBean.getStaffLvName() : "0");

        //设置关系
        setStaffRelationInfo(staffInfoBean);

        // isFollowed is compared through String.valueOf, so "0" means not followed and any other
        // value means followed; both the live and original states are reset, making this reply the
        // new baseline for changeSetResult.
        if ("0".equals(String.valueOf(staffInfoBean.getIsFollowed()))) {
            isAttention = false;
            mOriginalIsAttention = false;
            //未关注
            mActionTv.setText("关注");
            mCancelAttentionView.setVisibility(View.GONE);
        } else {
            isAttention = true;
            mOriginalIsAttention = true;
            //已关注  显示发消息
            mActionTv.setText("发消息");
            mCancelAttentionView.setVisibility(View.VISIBLE);
        }

        //勋章模块
        final ArrayList list = staffInfoBean.getMedalInfo();
        // The list is final so the badge-more listener can capture the full, untruncated list;
        // with no badges the row's adapter is left untouched.
        if (list != null && list.size() > 0) {


            //要显示的5个勋章数据
            ArrayList badges = new ArrayList<>();

            // At most the first five badges are shown; eight badges give entries 0 to 4.
            if (list.size() > 5) {
                badges.addAll(list.subList(0, 5));
            } else {
                badges.addAll(list);
            }
            // The third argument turns on reverse layout, so position 0 is placed at the far end
            // of the row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, true);

            mBadgeRecy.setLayoutManager(layoutManager);

            // Reversing the list offsets the reversed layout: in a left-to-right layout the badges
            // read in their original order while the row is anchored at the right edge.
            Collections.reverse(badges);

            mBadgeRecy.setAdapter(new StaffMainBadgeRecyclerViewAdapter(StaffMainActivityNew.this, badges));

        }
        // Set even when there are no badges; the count passed on is "0" for a null list, and the
        // whole list, not just the five shown, is sent as parcelables.
        mBadgeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转勋章页面
                Intent intent = new Intent(StaffMainActivityNew.this, MyBadgesActivity.class);
                intent.putExtra("appUserId", mTargetUserId);
                intent.putExtra("badgeNum", String.valueOf(list == null ? 0 : list.size()));
                intent.putExtra("headerimgurl", mStaffInfoBean.getImgUrl());
                intent.putParcelableArrayListExtra("badges", list);
                startActivity(intent);
            }
        });

    }

    /**
     * 设置员工的关系
     */
    private void setStaffRelationInfo(StaffInfo staffInfoBean) {
        // The position line joins company and position with " | " when both exist, shows whichever
        // one exists otherwise, and is hidden when both are empty.
        String companyName = staffInfoBean.getCompanyName();
        String positionName = staffInfoBean.getPositionName();
        mAuthorPosition.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(positionName)) {
            mAuthorPosition.setText(companyName + " | " + positionName);
        } else if (!TextUtils.isEmpty(companyName) && TextUtils.isEmpty(positionName)) {
            mAuthorPosition.setText(companyName);
        } else if (TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(positionName)) {
            mAuthorPosition.setText(positionName);
        } else {
            mAuthorPosition.setVisibility(View.GONE);
        }

        ArrayList<StaffInfo.PersonalTagsBean> list = staffInfoBean
                .getPersonalTags();
        // Tag names are joined with a space after each, so tags A and B give "A B "; an empty list
        // clears the text.
        int LIST_SIZE = list.size();
        StringBuffer sb = new StringBuffer();
        for (int p = 0; p < LIST_SIZE; p++) {
            sb.append(list.get(p).getName());
            sb.append(" ");
        }
        mTagNameTv.setText(sb.toString());

        //关注人数
        mStaffUserAttention.setText(numToString(staffInfoBean.getFollowCount()));
        //粉丝数
        mStaffUserFans.setText(numToString(staffInfoBean.getFansCount()));

        //动态数
        mStaffDynamicCountTv.setText(numToString(staffInfoBean.getBlogCount()));
    }

    /**
     * 对超过1W的数字转换为w+
     *
     * @param num
     * @return
     */
    private String numToString(int num) {
        // Counts below 10000 print as plain integers; larger ones are divided by 10000 and printed
        // with one decimal plus "w+", so 12345 gives 1.2345 and then "1.2w+", and 10000 gives
        // "1.0w+". String.format uses the default locale, so the decimal mark follows it.
        if (num < 10000) {
            return String.valueOf(num);
        } else {
            float foNum = (float) num / 10000;
            return String.format("%.1f", foNum) + "w+";
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful return from the edit screen refreshes the header; every result is
        // still passed on to the superclass.
        if (requestCode == MODIFY_USER_INFO && resultCode == RESULT_OK) {
            //刷新顶部数据
            mPresenter.queryStaffInfo(CommonResources.getCustomerId(), mTargetUserId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void successAttention() {
        // A reply that would not change the state is dropped, so a repeated success for the same
        // direction does not count twice.
        if (isAttention == mRequestedAttention) {
            return;
        }
        // The fan count is adjusted locally from the cached bean rather than re-queried; 9999 fans
        // plus a follow becomes 10000 and shows "1.0w+", and writing it back lets the next toggle
        // start from the new number.
        int fansCount = mStaffInfoBean.getFansCount();
        if (isAttention) {
            //取关
            fansCount--;
            ToastUtils.showStringToast("取消关注成功");
            mCancelAttentionView.setVisibility(View.GONE);
            mActionTv.setText("关注");
            isAttention = false;
        } else {

            //关注
            fansCount++;
            mActionTv.setText("发消息");
            mCancelAttentionView.setVisibility(View.VISIBLE);
            ToastUtils.showStringToast("关注成功");
            isAttention = true;
        }

        mStaffInfoBean.setFansCount(fansCount);
        mStaffUserFans.setText(numToString(fansCount));
    }

    @Override
    public void onBackPressed() {
        // Called before super because the superclass finishes the activity.
        changeSetResult();
        super.onBackPressed();
    }

    /**
     * 设置返回
     */
    private void changeSetResult() {
        // Nothing is set when the follow state ends where it began, such as follow then unfollow;
        // otherwise the caller gets code 1 for now following or -1 for no longer following, with
        // the staff id under appUserId.
        if (mOriginalIsAttention != isAttention) {
            Intent intent = new Intent();
            intent.putExtra("appUserId", mTargetUserId);
            if (isAttention) {
                setResult(1, intent);
            } else {
                setResult(-1, intent);
            }
        }
    }

    @Override
    public void failedAttention(String s) {
        // The muted-account code gets its own message "禁言期间，暂时无法操作" (muted, cannot act for now);
        // any other code shows a generic try-later message, and the shown follow state is left as
        // it was.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(s)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");// 禁言
        } else {
            ToastUtils.showStringToast("关注失败,请稍后再试");
        }
    }

    /**
     * The empty overrides from here on satisfy the two view contracts; this screen takes no action
     * on those replies.
     */
    @Override
    public void failed(String s) {

    }

    @Override
    public void failedAttentionContainRecommend(String s) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> list) {

    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void successQueryStaffWorksList(ArrayList<HotCircleBean> hotCircleBeanArrayList) {

    }

    @Override
    public void failedQueryStaffWorksList(String s) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String s) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String s) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String s) {

    }

    @Override
    public void successQueryStaffFansList(ArrayList<StaffFansAndFollowsBean> staffFansAndFollowsBeen) {

    }

    @Override
    public void failedQueryStaffFansList(String s) {

    }

    @Override
    public void successQueryAttentionList(ArrayList<StaffFansAndFollowsBean> staffFansAndFollowsBeen) {

    }

    @Override
    public void failedQueryAttentionList(String s) {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void failedComment(String s) {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDeleteComment(String s) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failedQueryStaffInfo(String s) {
        // A failed profile query only shows the network error toast; without an earlier success no
        // tabs are built.
        ToastUtils.showToast(R.string.net_error);
    }

    @Override
    public void showLoading() {
        // Delegates to the BaseActivity loading indicator with an empty message.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        // Delegates to the BaseActivity hideLoading, pairing with showLoading above.
        hideLoading();
    }

    @Override
    public void successQueryStaffMoreInfo(Map<String, Object> staffMoreInfoBean) {

    }

    @Override
    public void failedQueryStaffMoreInfo(String s) {

    }
}
