/*
 * Builds the signed-in user's own profile tab: a header with avatar, badges, counts and company
 * details, a collapsing app bar, and a ViewPager of content pages. Cached profile values from
 * CommonResources are drawn first by initDataToUI. Each time the tab becomes visible and the user
 * is logged in, StaffMainPresenter and IndexPresenter are queried, and their successQueryStaffInfo
 * and successCount callbacks refresh the header and counters. The first staff-info response also
 * creates the pager pages. A LogIn event posted after an account switch reloads everything for the
 * new account.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.MulAccountsChoiceActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.NewUserInfoPerfectActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.model.CountInfoBean;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.largeimage.ImageShowDialog;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffFansAndFollowsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffInfo;
import com.solnonor.enterprise.stylist.ui.customer.detail.CsInfoFragmentAdapter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainMoreInfoActivity;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainPresenter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.adapter.StaffMainBadgeRecyclerViewAdapter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.contract.StaffMainContract;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment.MineActivitiesFragment;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment.MineFragmentContainer;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment.StaffMainActivityWorkFragment;
import com.solnonor.enterprise.stylist.ui.index.dialog.SettingDailog;
import com.solnonor.enterprise.stylist.ui.index.view.NameDisplayView;
import com.solnonor.enterprise.stylist.ui.index.view.TabView;
import com.solnonor.enterprise.stylist.ui.mybadge.MyBadgesActivity;
import com.solnonor.enterprise.stylist.ui.publish.draft.DraftService;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.VblogVideoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

/**
 * 我的-new
 */

public class MineNewFrament extends BaseFragment implements View.OnClickListener, StaffMainContract.View , TabCategoryView.CategoryClickListener , IndexContract.View{
    /**
     * Host activity. It is assigned only in onActivityCreated, so setUserVisibleHint skips its
     * refresh while this is still null.
     */
    private FragmentActivity mContext;
    /**
     * Root view inflated in onCreateView; every findViewById in this class goes through it.
     */
    private View mView;

    private TabLayout mTableLayout;
    private AppBarLayout mIdAppbarlayout;
    private Toolbar mTbToolbar;
    private NameDisplayView mNameDisplayView ;
    private RelativeLayout mChangeAccountIcon;

    private StaffMainPresenter mPresenter;
    private ImageView mStaffUserIcon;
    private ImageView mAuthorCertified;
    private TextView mStaffUserAttention;
    private TextView mAuthorPosition;
    private TextView mStaffUserFans;
    private TextView mStaffDynamicCountTv;
    private TextView mUserInfoGradeShow;//lv
    private TextView mEditingInformation;//编辑资料
    private ImageView mStaffPositionMark;
    private TextView mTagNameTv;
    private TextView mHeadTitleTv;
    private TextView mMggId;
    private View mStaffTitleTextDivider;
    private ViewPager mViewpager;
    private RecyclerView mBadgeRecy;
    private ImageView mBadgeMore;
    /**
     * mTargetUserId is always reset to the current customer id, in initView and on LogIn; it is
     * the user id passed to child pages and to TabActivity.
     */
    private String mNickName, mTargetUserId;

    /**
     * Last staff-info response. While it is null, no pager pages have been built, so
     * successQueryStaffInfo uses it as a first-load flag to call initTabView exactly once.
     */
    private StaffInfo mStaffInfoBean;

    /**
     * Page 0 of the pager. It is null until initTabView runs, which is why the tab clicks
     * null-check it before switching its child fragment.
     */
    private MineFragmentContainer mineContainer; //动态等布局
    private MineActivitiesFragment mineActivitiesFragment;

    /**
     * mMainLay holds the 主页 sub-tabs and is shown only on pager page 0; mActivitiesLay holds the
     * 动态 sub-tabs and is shown only on page 1.
     */
    private LinearLayout mMainLay , mActivitiesLay;
    private TabView mTabMain , mTabDraft , mTabStore;//主页 草稿箱 收藏
    private TabView mTabAllActivies , mTabAllPic , mTabAllVideo;//	全部动态 图片  视频

    //抽屉数据
    private String coinCount,cashCount;
    private long draftCount;

    /**
     * Page fragments and their titles are appended in matching order by initTabView and handed
     * together to CsInfoFragmentAdapter, so index i of both lists describes the same page.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    /**
     * Request code passed to startActivityForResult when the own-profile editor is opened from the
     * more-info entry.
     */
    private static final int MODIFY_USER_INFO = 1;

    /**
     * The three positions of the app bar tracked by initState. They let the offset listener change
     * the toolbar only when the position actually crosses into another state.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private IndexPresenter presenter;
    private CollapsingToolbarLayoutState state;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is guarded because a view can be recreated while the fragment instance, and
        // with it its EventBus registration, survives; it is undone only in onDestroy.
        mView = inflater.inflate(R.layout.mine_new_fragment, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // Both sub-tab rows start with their first entry highlighted, matching the default content
        // of the child pages.
        setMainSelectTab(0);
        setActivitiesSelectTab(0);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Looks up all header views, wires clicks to onClick, installs the app-bar listener and
     * applies a white, light-icon status bar. The pager views are not looked up here; that happens
     * only once staff info arrives.
     */
    private void initView() {
        mPresenter = new StaffMainPresenter(mContext, this);
        mTargetUserId = CommonResources.getCustomerId();
        mBadgeRecy = mView.findViewById(R.id.badge_recy);
        mMggId = mView.findViewById(R.id.mgg_id);
        mBadgeMore = mView.findViewById(R.id.badge_more);
        mStaffUserIcon = mView.findViewById(R.id.staff_user_icon);
        mAuthorCertified = mView.findViewById(R.id.author_certified);
        mStaffPositionMark =mView.findViewById(R.id.staff_position_mark);

        mStaffUserAttention = mView.findViewById(R.id.staff_user_attention);
        mAuthorPosition = mView.findViewById(R.id.author_position);
        mStaffUserFans = mView.findViewById(R.id.staff_user_fans);
        mStaffDynamicCountTv = mView.findViewById(R.id.staff_dynamic_count);

        mUserInfoGradeShow = mView.findViewById(R.id.user_info_grade_show);

        mEditingInformation = mView.findViewById(R.id.editing_information);
        mTagNameTv = mView.findViewById(R.id.tag_name);
        mIdAppbarlayout = mView.findViewById(R.id.id_appbarlayout);

        mStaffTitleTextDivider = mView.findViewById(R.id.staff_title_text_divider);
        mHeadTitleTv = mView.findViewById(R.id.staff_title_text);

        mTbToolbar = mView.findViewById(R.id.tb_toolbar);

        mNameDisplayView = mView.findViewById(R.id.name_display_view);
        mChangeAccountIcon = mView.findViewById(R.id.change_account_icon);

        mMainLay = mView.findViewById(R.id.main_lay);
        mTabMain = mView.findViewById(R.id.tab_main);
        mTabDraft = mView.findViewById(R.id.tab_draft);
        mTabStore = mView.findViewById(R.id.tab_store);

        mActivitiesLay = mView.findViewById(R.id.activities_lay);
        mTabAllActivies = mView.findViewById(R.id.tab_all_activities);
        mTabAllPic = mView.findViewById(R.id.tab_all_pic);
        mTabAllVideo = mView.findViewById(R.id.tab_all_video);

        mStaffUserAttention.setOnClickListener(this);
        mStaffUserFans.setOnClickListener(this);
        mView.findViewById(R.id.dynamic_lay).setOnClickListener(this);
        mView.findViewById(R.id.attention_lay).setOnClickListener(this);
        mView.findViewById(R.id.fans_lay).setOnClickListener(this);
        mView.findViewById(R.id.user_grade).setOnClickListener(this);
        mView.findViewById(R.id.change_account_icon).setOnClickListener(this);
        mView.findViewById(R.id.editing_information).setOnClickListener(this);//编辑资料

        //录制
        mView.findViewById(R.id.vblog_record_btn).setOnClickListener(this);

        mView.findViewById(R.id.tab_draft).setOnClickListener(this);
        mView.findViewById(R.id.tab_store).setOnClickListener(this);
        mView.findViewById(R.id.drawer_layout).setOnClickListener(this);
        mView.findViewById(R.id.tab_main).setOnClickListener(this);

        mView.findViewById(R.id.tab_all_activities).setOnClickListener(this);
        mView.findViewById(R.id.tab_all_pic).setOnClickListener(this);
        mView.findViewById(R.id.tab_all_video).setOnClickListener(this);

        initState();

        //沉浸式
        if(Build.VERSION.SDK_INT>=21){
            Window window=getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.WHITE);
        }
    }

    //切换成功后更新数据
    @Subscribe
    public void Login(LogIn login) {
        mTargetUserId = CommonResources.getCustomerId();
        mPresenter.queryStaffInfo(CommonResources.getCustomerId(), mTargetUserId);
        initDataToUI();
    }

    public static MineNewFrament newInstance() {
        return new MineNewFrament();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts in EXPANDED, then maps each app-bar offset to a state. Example with a total scroll
     * range of 300: an offset of 0 is EXPANDED and hides the title divider; -300 or lower is
     * COLLAPSED and shows it; -150 is INTERMEDIATE. Each branch acts only on a state change, so
     * repeated offsets while scrolling do no work.
     */
    private void initState(){

        state = CollapsingToolbarLayoutState.EXPANDED;
        mIdAppbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        mStaffTitleTextDivider.setVisibility(View.GONE);
                        mTbToolbar.setBackgroundResource(R.color.c20);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        mStaffTitleTextDivider.setVisibility(View.VISIBLE);
                        mTbToolbar.setBackgroundResource(R.color.c20);
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    // Entering INTERMEDIATE from COLLAPSED keeps the divider visible. Entering it
                    // from EXPANDED leaves the divider hidden.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            mStaffTitleTextDivider.setVisibility(View.VISIBLE);
                            mTbToolbar.setBackgroundResource(R.color.c20);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_lay:
                // The pager exists only after the first staff-info response, so earlier taps are
                // ignored. Afterwards a tap jumps to page 0 and collapses the header so the
                // content is visible.
                if (mViewpager == null) break;
                mViewpager.setCurrentItem(0);
                mIdAppbarlayout.setExpanded(false);
                break;
            case R.id.attention_lay:
                jumpToTabActivity("attention");
                break;
            case R.id.fans_lay:
                jumpToTabActivity("fans");
                break;
            case R.id.staff_more_info:
                // Own profile opens the editor for a result; anyone else's opens the read-only
                // more-info screen with their id.
                if (mTargetUserId.equals(CommonResources.getCustomerId())) {
                    Intent intent1 = new Intent(mContext, NewUserInfoPerfectActivity.class);
                    startActivityForResult(intent1, MODIFY_USER_INFO);
                } else {
                    Intent intent2 = new Intent(mContext, StaffMainMoreInfoActivity.class);
                    intent2.putExtra("targetUserId", mTargetUserId);
                    startActivity(intent2);
                }
                break;
            case R.id.user_grade://我的等级
                Intent intent = new Intent(getActivity(), MyGradeActivity.class);
                startActivity(intent);
                break;
            case R.id.change_account_icon://子账号切换
                Intent choiceAccountIntent = new Intent(getActivity(), MulAccountsChoiceActivity.class);
                // The cached sub-account list is passed along so the chooser can show the
                // accounts; picking one is expected to end in the LogIn event handled above.
                ArrayList<AccountItemBean> accountList = CommonResources.getSubAccountList();
                choiceAccountIntent.putExtra("account_list", accountList);
                choiceAccountIntent.putExtra("is_active", true);
                startActivity(choiceAccountIntent);
                break;
            case R.id.editing_information://编辑资料
                startActivity(new Intent(getActivity(), NewUserInfoPerfectActivity.class));
                break;
            case R.id.tab_main: //选择主页
                // Highlights the chosen TabView and tells the 主页 container which of its three
                // child fragments to show: 0 主页, 1 草稿箱, 2 收藏.
                setMainSelectTab(0);
                if (mineContainer != null) mineContainer.setFragment(0);
                break;
            case R.id.tab_draft: //选择草稿箱
                setMainSelectTab(1);
                if (mineContainer != null) mineContainer.setFragment(1);
                break;
            case R.id.tab_store: //选择收藏
                setMainSelectTab(2);
                if (mineContainer != null) mineContainer.setFragment(2);
                break;
            case R.id.tab_all_activities: //选择全部动态
                // Activities sub-tabs map to the feed type strings "my", "myImg" and "myVideo"
                // understood by MineActivitiesFragment.
                setActivitiesSelectTab(0);
                if (mineActivitiesFragment != null) mineActivitiesFragment.setActivitiesType("my");
                break;
            case R.id.tab_all_pic: //选择图片
                setActivitiesSelectTab(1);
                if (mineActivitiesFragment != null) mineActivitiesFragment.setActivitiesType("myImg");
                break;
            case R.id.tab_all_video: //选择视频
                setActivitiesSelectTab(2);
                if (mineActivitiesFragment != null) mineActivitiesFragment.setActivitiesType("myVideo");
                break;
            /**抽屉点击事件 start*/
            case R.id.drawer_layout://点击抽屉
                // The drawer dialog gets whatever coin, cash and draft values the latest
                // successCount stored.
                SettingDailog dailog = new SettingDailog(getContext(),coinCount,cashCount,draftCount);//coinCount金币  cashCount现金
                dailog.show();
                break;
            /**抽屉点击事件 end*/
            case R.id.vblog_record_btn: //我要录制
                checkPermission();
                break;


        }
    }

    //检查是否有权限，如果没有给授权
    private void checkPermission() {
        if (PermissionCheck.check("android.permission.CAMERA")&&PermissionCheck.check("android.permission.READ_EXTERNAL_STORAGE")&&PermissionCheck.check("android.permission.RECORD_AUDIO"))
            TuSdk.checkFilterManager(mFilterManagerDelegate);
        else {
            String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            PermissionUtils.requestMultiPermissions(mContext, mPermissionGrant, permissions);
        }
    }

    /**
     * 开启权限返回回调
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PermissionUtils.CODE_MULTI_PERMISSION:
                    TuSdk.checkFilterManager(mFilterManagerDelegate);
                    break;
            }
        }
    };


    /**
     * 美颜看视频的初始化，和权限一起申请
     */
    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager manager) {
            Intent intent = new Intent(getActivity(), VblogVideoActivity.class);
            startActivity(intent);
        }
    };


    //跳转页面
    private void jumpToTabActivity(String from) {
        // Opens the shared attention/fans screen. "from" selects which list is shown first, and
        // the title uses the 我的 wording when the target id equals the current customer id.
        Intent intent = new Intent(mContext, TabActivity.class);
        intent.putExtra("flag", "myAttentionAndFans");
        intent.putExtra("staffAppUserId", mTargetUserId);
        intent.putExtra("from", from);
        intent.putExtra("title", mTargetUserId.equals(CommonResources.getCustomerId()) ? "我的关注/粉丝" : "关注/粉丝");
        startActivity(intent);
    }


    /**
     * Builds the pager pages in a fixed order: 0 主页 container, 1 动态 feed, and 2 作品 only when the
     * server's disabled-tab list does not contain "work". The list is turned into a map just for
     * the key lookup; a null or empty list disables nothing. Because the pager listener below
     * hard-codes positions 0 and 1, the first two pages must stay in this order.
     */
    private void initTabView(ArrayList<String> mDisableTab) {

        String fragment = "";
        mTableLayout = ((TabLayout) mView.findViewById(R.id.tablayout));
        mViewpager = ((ViewPager) mView.findViewById(R.id.staff_main_vp));

        mineContainer = new MineFragmentContainer();
        fragment = "MineNewFragment";
        mineContainer.setArguments(getFragmentArgument(fragment, mTargetUserId));
        mFragmentList.add(mineContainer);
        mTitles.add("主页");

        Map<String, String> map = new HashMap<>();
        if (mDisableTab != null && mDisableTab.size() > 0) {
            for (int i = 0; i < mDisableTab.size(); i++) {
                map.put(mDisableTab.get(i), "");
            }
        }
        mineActivitiesFragment = new MineActivitiesFragment();
        fragment = "myDiscoverAllFragment";
        mineActivitiesFragment.setArguments(getFragmentArgument(fragment, mTargetUserId));
        mFragmentList.add(mineActivitiesFragment);
        mTitles.add("动态");

        if (!map.containsKey("work")) {
            StaffMainActivityWorkFragment allWorksFragment = new StaffMainActivityWorkFragment();
            fragment = "myDiscoverMyWork";
            allWorksFragment.setArguments(getFragmentArgument(fragment, mTargetUserId));
            mFragmentList.add(allWorksFragment);
            mTitles.add("作品");
        }

        CsInfoFragmentAdapter adapter = new CsInfoFragmentAdapter(getChildFragmentManager(), mFragmentList, mTitles);
        mViewpager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are pages means no page is ever destroyed while
        // swiping.
        mViewpager.setOffscreenPageLimit(mFragmentList.size());
        // The pager drives the tab strip, and the tab listener below drives the pager back, so
        // swipes and tab taps stay in sync.
        mViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTableLayout));
        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mViewpager.setCurrentItem(position);
                // Each sub-tab row belongs to one page: mMainLay to page 0 and mActivitiesLay to
                // page 1. On page 2 both rows are hidden.
                if(position==0){
                    mMainLay.setVisibility(View.VISIBLE);
                }else{
                    mMainLay.setVisibility(View.GONE);
                }

                if(position==1){
                    mActivitiesLay.setVisibility(View.VISIBLE);
                }else{
                    mActivitiesLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mContext != null) {
            //主页或动态用以前平铺View
            if (mViewpager != null) {
                int position = mViewpager.getCurrentItem();
                if(position==0){
                    mMainLay.setVisibility(View.VISIBLE);
                }else{
                    mMainLay.setVisibility(View.GONE);
                }

                if(position==1){
                    mActivitiesLay.setVisibility(View.VISIBLE);
                }else{
                    mActivitiesLay.setVisibility(View.GONE);
                }
            }
            initDataToUI();
            //沉浸式
            if(Build.VERSION.SDK_INT>=21&&getActivity()!=null){
                Window window=getActivity().getWindow();
                // setSystemUiVisibility replaces all flags, so this also clears the
                // light-status-bar flag set in initView.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(getActivity().getResources().getColor(R.color.c47));
            }
            if(UserCommonTask.isLogin()) {
                // The presenters are created lazily because this can run before or without
                // initView having created them.
                if (mPresenter == null) mPresenter = new StaffMainPresenter(mContext, this);
                mPresenter.queryStaffInfo(CommonResources.getCustomerId(), CommonResources.getCustomerId());

                if (presenter == null) presenter = new IndexPresenter(this);
                presenter.updateMineInfo();
            }

        } else {
            if (mFragmentList != null && !mFragmentList.isEmpty()) {
                for (int i = 0; i < mFragmentList.size(); i++) {
                    mFragmentList.get(i).setUserVisibleHint(false);
                }
            }
        }

    }

    /**
     * Paints the header from values cached in CommonResources, without any network call. An
     * authStatus of "3" sets the blue-V mark after the L5 check, so it wins when both apply. The
     * nickname falls back to the real name when empty. The name row appears only when the cached
     * remark is "reg", and the account switcher only when more than one sub-account exists.
     */
    private void initDataToUI() {
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), getActivity(), mStaffUserIcon, R.drawable.default_user_head_icon, R.color.c4, R.dimen.x10);

        String nickName = CommonResources.getNickName();
        String authStatus = CommonResources.getAuthStatus();
        String staffRank = CommonResources.getRank();
        // 设置达人栏目的图标
        if (!TextUtils.isEmpty(staffRank)) {
            if (staffRank.equals("L5")) {
                mStaffPositionMark.setBackgroundResource(R.drawable.big_v);
            }
        }
        if (!TextUtils.isEmpty(authStatus)) {
            if ("3".equals(authStatus)) {
                mStaffPositionMark.setBackgroundResource(R.drawable.blue_v_icon);
            }
        }

        if (TextUtils.isEmpty(nickName)) {
            nickName = CommonResources.getName();
        }
        String state = CommonResources.getRemark();

        if ("reg".equals(state)) {
            mNameDisplayView.setVisibility(View.VISIBLE);
            mNameDisplayView.initView(Uri.decode(nickName),CommonResources.getCheckStatus(), true);
        } else {
            mNameDisplayView.setVisibility(View.GONE);
        }


        ArrayList<AccountItemBean> list = CommonResources.getSubAccountList();
        if (list != null && list.size() > 1) {
            mChangeAccountIcon.setVisibility(View.VISIBLE);
        } else {
            mChangeAccountIcon.setVisibility(View.GONE);
        }
        mMggId.setText("Solnonor ID:" + CommonResources.getSolnonorUserId());
        mUserInfoGradeShow.setText(CommonResources.getStaffLvName());
    }

    @Override
    public void onCategoryClick(int position) {
        mViewpager.setCurrentItem(position);
    }

    /**
     * Every page reads "from" to decide which list it loads, and reads "staffAppUserId" for whose
     * content to show.
     */
    public Bundle getFragmentArgument(String fragmentFlag, String staffAppUserId) {
        Bundle arguments = new Bundle();
        arguments.putString("from", fragmentFlag);
        arguments.putString("staffAppUserId", staffAppUserId);
        return arguments;
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String error) {
    }

    @Override
    public void successConfig(JsonObject object) {

    }

    @Override
    public void failedConfig(String error) {

    }

    @Override
    public void successQueryStaffInfo(StaffInfo staffInfoBean) {
        if (mStaffInfoBean == null) {
            initTabView(staffInfoBean.getDisableTab());
        }
        mStaffInfoBean = staffInfoBean;

        ImageLoader.loadCircleImg(staffInfoBean.getImgUrl(),mContext,mStaffUserIcon,R.drawable.default_user_head_icon, R.color.transparent, 0);
        if ("3".equals(staffInfoBean.getAuthStatus())) {//优先判断是否蓝V认证，然后才是大v
            mStaffPositionMark.setImageResource(R.drawable.blue_v_icon);
            mStaffPositionMark.setVisibility(View.VISIBLE);
        } else if ("L5".equals(staffInfoBean.getRank())) {
            mStaffPositionMark.setImageResource(R.drawable.big_v);
            mStaffPositionMark.setVisibility(View.VISIBLE);
        } else {
            mStaffPositionMark.setVisibility(View.GONE);
        }

        mStaffUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mStaffInfoBean.getImgUrl())) {
                    ImageShowDialog imageShowDialog = new ImageShowDialog(mContext, new String[]{mStaffInfoBean.getImgUrl()},"StaffMainActivityNew");
                    imageShowDialog.setCurrentLocation(0);
                    imageShowDialog.show();
                }
            }
        });
        // Nicknames arrive URL-encoded and are decoded before display.
        mNickName = Uri.decode(staffInfoBean.getNickName());
        mHeadTitleTv.setText(mNickName);
        setStaffRelationInfo(staffInfoBean);


        //我的勋章功能
        ArrayList<MedalsBean> medals = staffInfoBean.getMedalInfo();
        // At most the first five medals are shown. Example with seven medals A to G: A to E are
        // kept and reversed to E D C B A. Because the layout manager lays items out in reverse,
        // they read A B C D E on screen. An empty or missing list leaves the old adapter in place.
        if (medals != null && medals.size() > 0) {
            ArrayList<MedalsBean> medalsBeans = new ArrayList<>();
            if (medals.size() > 5) {
                medalsBeans.addAll(medals.subList(0, 5));
            } else {
                medalsBeans.addAll(medals);
            }

            mBadgeRecy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true));
            //是应为设置layoutDirection成rtl,记得将集合反转，然后正常加载
            Collections.reverse(medalsBeans);
            mBadgeRecy.setAdapter(new StaffMainBadgeRecyclerViewAdapter(mContext, medalsBeans));
        }
        mBadgeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyBadgesActivity.class);
                intent.putExtra("appUserId", CommonResources.getCustomerId());
                intent.putExtra("headerimgurl", CommonResources.getHeadImageUrl());
                // The badge count comes from the cached medal count that successCount stores, not
                // from the medal list above.
                intent.putExtra("badgeNum", String.valueOf(CommonResources.getMedalCount()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void failedQueryStaffInfo(String msg) {
        ToastUtils.showToast(R.string.net_error);
    }

    @Override
    public void successQueryAttentionList(ArrayList<StaffFansAndFollowsBean> data) {

    }

    @Override
    public void failedQueryAttentionList(String msg) {

    }

    @Override
    public void successQueryStaffFansList(ArrayList<StaffFansAndFollowsBean> data) {

    }

    @Override
    public void failedQueryStaffFansList(String msg) {

    }

    @Override
    public void successQueryStaffMoreInfo(Map<String, Object> moreInfo) {

    }

    @Override
    public void failedQueryStaffMoreInfo(String msg) {

    }

    @Override
    public void successQueryStaffWorksList(ArrayList<HotCircleBean> hotCircleBeans) {

    }

    @Override
    public void failedQueryStaffWorksList(String msg) {

    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Shows "company | position", or whichever of the two is present, and hides the row when both
     * are empty. Personal tags are joined with a trailing space after each, for example "a b ".
     * The follow, fan and post counts go through numToString.
     */
    private void setStaffRelationInfo(StaffInfo business) {

        String company = business.getCompanyName();
        String position = business.getPositionName();
        mAuthorPosition.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(position)) {
            mAuthorPosition.setText(company + " | " + position);
        } else if (!TextUtils.isEmpty(company) && TextUtils.isEmpty(position)) {
            mAuthorPosition.setText(company);
        } else if (TextUtils.isEmpty(company) && !TextUtils.isEmpty(position)) {
            mAuthorPosition.setText(position);
        } else {
            mAuthorPosition.setVisibility(View.GONE);
        }

        ArrayList<StaffInfo.PersonalTagsBean> list = business.getPersonalTags();
        int size = list.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i).getName());
            sb.append(" ");
        }

        //个人标签展示
        mTagNameTv.setText(sb.toString());

        mStaffUserAttention.setText(numToString(business.getFollowCount()));
        mStaffUserFans.setText(numToString(business.getFansCount()));

        mStaffDynamicCountTv.setText(numToString(business.getBlogCount()));
    }

    /**
     * Numbers below 10000 are shown as is. Larger ones are divided by 10000 and shown with one
     * decimal plus "w+": 12345 becomes "1.2w+" and 15000 becomes "1.5w+". The decimal separator
     * follows the default locale.
     */
    private String numToString(int num){
        if(num<10000){
            return String.valueOf(num);
        }else {
            float num_w = num / 10000.0f;
            return String.format("%.1f", num_w) + "w+";
        }
    }

    /***
     * 数量
     */
    @Override
    public void successCount(CountInfoBean countInfoBean) {
        String photoWallCount=null,allBlogCount=null,collectionCount=null,imgBlogCount=null,videoBlogCount=null;
        draftCount = new DraftService(mContext).findCount();
        coinCount = countInfoBean.getCoinCount();
        cashCount = countInfoBean.getCashCount();
        if(countInfoBean.getBlogCountMap()!=null) {
            photoWallCount = numToString(Integer.parseInt(countInfoBean.getBlogCountMap().getPhotoWallCount()));
            allBlogCount = numToString(Integer.parseInt(countInfoBean.getBlogCountMap().getAllBlogCount()));
            collectionCount = numToString(Integer.parseInt(countInfoBean.getBlogCountMap().getCollectionCount()));
            imgBlogCount = numToString(Integer.parseInt(countInfoBean.getBlogCountMap().getImgBlogCount()));
            videoBlogCount = numToString(Integer.parseInt(countInfoBean.getBlogCountMap().getVideoBlogCount()));
        }

        mTabMain.setTabValue("动态",photoWallCount);
        mTabDraft.setTabValue("草稿",draftCount+"");
        mTabStore.setTabValue("收藏",collectionCount);

        mTabAllActivies.setTabValue("全部动态",allBlogCount);
        mTabAllPic.setTabValue("图片",imgBlogCount);
        mTabAllVideo.setTabValue("视频",videoBlogCount);

        String medal_count = countInfoBean.getMedalCount();
        // The medal count is cached globally only when present, so the badge-more screen keeps the
        // previous value otherwise.
        if (!TextUtils.isEmpty(medal_count)) {
            CommonResources.setMedalCount(Integer.parseInt(medal_count));
        }
    }

    /**
     * 设置选中的索引条
     */
    public void setMainSelectTab(int select) {
        mTabMain.setTabSelect(select == 0);
        mTabDraft.setTabSelect(select == 1);
        mTabStore.setTabSelect(select == 2);
    }

    /**
     * Same rule for the 动态 sub-tabs: 0 all posts, 1 images, 2 videos.
     */
    public void setActivitiesSelectTab(int select) {
        mTabAllActivies.setTabSelect(select == 0);
        mTabAllPic.setTabSelect(select == 1);
        mTabAllVideo.setTabSelect(select == 2);
    }
}
