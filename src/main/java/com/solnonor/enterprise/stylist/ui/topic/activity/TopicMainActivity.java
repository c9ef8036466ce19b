/*
 * Shows one topic's page: a header with the name, description, avatar and counts, a follow or
 * unfollow control, and a single pager tab holding the topic's feed. The topic id comes from a
 * deep-link URI or an intent extra and is set before any view, request or fragment uses it. The
 * header request goes through TopicMainPresenter and comes back in successTopicHead, which also
 * records the follow state the page opened with. Follow changes go through CommonPresenter and
 * come back in successAttention, which flips the local state. On leaving, changeSetResult reports
 * only a changed follow state to the caller.
 */
package com.solnonor.enterprise.stylist.ui.topic.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.customer.detail.CsInfoFragmentAdapter;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicAboutItemBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicMainHeadBean;
import com.solnonor.enterprise.stylist.ui.topic.contract.TopicMainContract;
import com.solnonor.enterprise.stylist.ui.topic.fragment.TopicMainFragment;
import com.solnonor.enterprise.stylist.ui.topic.presenter.TopicMainPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicMainActivity extends BaseActivity implements View.OnClickListener, TopicMainContract.View, CommonContract.View {

    /**
     * Request code that onActivityResult matches; a RESULT_OK result under it toggles the follow
     * state just as a successful follow request does.
     */
    public static final int RECOMMEND_TOPIC = 1;
    private AppBarLayout mIdAppbarlayout;
    private Toolbar mTbToolbar;
    /**
     * 标题分割线，随折叠状态显示或隐藏
     */
    private View mTitleTextDivider;
    private TextView mTitleTv;
    private TextView mTopicNameTv;
    private TextView mTopicIntroTv;
    private TextView mTopicDynamicTv;
    private TextView mTopicAttentionTv;
    private TextView mAddAttentionTv;
    private TextView mCancelAttentionIv;
    private ImageView mStaffUserImageView;
    private ViewPager mViewpager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private TopicMainHeadBean mTopicMainHeadBean;
    /**
     * Current follow state, changed by each successful follow or unfollow and by a matching
     * activity result.
     */
    private boolean isAttention;
    /**
     * Follow state as first loaded from the server; changeSetResult compares it with isAttention
     * to decide whether there is anything to report.
     */
    private boolean mOriginalIsAttention;
    private String mTopicId;
    private CommonPresenter mCommonPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_main_lay);
        // A deep-link launch carries the id as a "topicId" query parameter of the URI; a normal
        // launch passes it as a string extra under the same key.
        Uri data = getIntent().getData();
        if (data != null) {
            mTopicId = CommonTask.dealUrl(data.toString()).get("topicId");
        } else {
            mTopicId = getIntent().getStringExtra("topicId");
        }
        // Created before initView so the follow and unfollow click handlers always find a
        // presenter.
        mCommonPresenter = new CommonPresenter(this, this);
        initView();
        // Runs after initView because successTopicHead writes straight into the views looked up
        // there.
        getData();
    }

    private void initView() {
        findViewById(R.id.common_btn_go_back).setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title_text);
        mTopicNameTv = (TextView) findViewById(R.id.topic_name);
        mTopicIntroTv = (TextView) findViewById(R.id.topic_intro);
        mAddAttentionTv = (TextView) findViewById(R.id.add_attention);
        mCancelAttentionIv = (TextView) findViewById(R.id.cancel_attention);
        mStaffUserImageView = (ImageView) findViewById(R.id.staff_user_icon);
        mIdAppbarlayout = (AppBarLayout) findViewById(R.id.id_appbarlayout);
        mTitleTextDivider = findViewById(R.id.title_text_divider);
        mTbToolbar = (Toolbar) findViewById(R.id.tb_toolbar);

        findViewById(R.id.attention_lay).setOnClickListener(this);
        findViewById(R.id.common_btn_go_back).setOnClickListener(this);
        findViewById(R.id.dynamic_lay).setOnClickListener(this);
        // Hooks the app bar listener before the tab view is built, starting from the expanded
        // state.
        initState();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //安卓5.0以上才需要这换句
            Window window = getWindow();
            //白色状态栏，使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.WHITE);
        }
        mTopicDynamicTv = (TextView) findViewById(R.id.topic_dynamic_count);
        mTopicAttentionTv = (TextView) findViewById(R.id.topic_attention_count);
        mAddAttentionTv.setOnClickListener(this);
        mCancelAttentionIv.setOnClickListener(this);
        // Needs mTopicId, which onCreate sets before calling initView, because the fragment
        // arguments are built from it.
        initTabView();
    }

    private void getData() {
        TopicMainPresenter presenter = new TopicMainPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", mTopicId);
        // The user id is sent only when someone is logged in; without it the request carries just
        // the topic id.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            params.put("appUserId", CommonResources.getCustomerId());
        }
        presenter.getTopicMainHead(params);
    }

    /**
     * Last collapse state seen by the offset listener, so each UI change runs once per transition
     * and not on every scroll frame.
     */
    private CollapsingToolbarLayoutState state;

    private void initState() {
        state = CollapsingToolbarLayoutState.EXPANDED;
        mIdAppbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded; an offset whose absolute value reaches the
                // total scroll range means fully collapsed, for example -300 with a range of 300,
                // while -150 falls in between.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        mTitleTextDivider.setVisibility(View.GONE);
                        mTbToolbar.setBackgroundResource(R.color.c20);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        mTitleTextDivider.setVisibility(View.VISIBLE);
                        mTbToolbar.setBackgroundResource(R.color.c20);
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    // Moving from collapsed to in-between keeps the divider visible; it is hidden
                    // only once the bar is fully expanded again.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            mTitleTextDivider.setVisibility(View.VISIBLE);
                            mTbToolbar.setBackgroundResource(R.color.c20);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECOMMEND_TOPIC && resultCode == RESULT_OK) {
            // Assumes the header has already loaded, since it reads and updates
            // mTopicMainHeadBean.
            int i = mTopicMainHeadBean.getCountOfFollow();
            if (isAttention) {
                i--;
                isAttention = false;
            } else {
                i++;
                isAttention = true;
            }
            updateAttentionStatus(isAttention);
            mTopicMainHeadBean.setCountOfFollow(i);
            mTopicAttentionTv.setText(numToString(i));
        }
    }

    /**
     * States tracked by the app bar offset listener; each listener branch updates the UI only when
     * the state actually changes.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_btn_go_back:
                // The result must be set before finish, or the caller would not receive the follow
                // change.
                changeSetResult();
                finish();
                break;
            case R.id.attention_lay:
                jumpToTabActivity();
                break;
            case R.id.add_attention:
                addAttention();
                break;
            case R.id.cancel_attention:
                cancelAttention();
                break;
            case R.id.dynamic_lay:
                // Selects the only page, the feed, and collapses the header so the feed fills the
                // screen.
                mViewpager.setCurrentItem(0);
                mIdAppbarlayout.setExpanded(false);
                break;
        }
    }


    private void cancelAttention() {
        final PeafDialog peafDialog = new PeafDialog();
        // Uses the loaded header for the topic name, so this dialog is meant to open only after
        // successTopicHead has run.
        peafDialog.setMessage("确定不再关注#" + mTopicMainHeadBean.getName() + "?");
        peafDialog.setButtons(new String[]{"取消", "确定"});
        peafDialog.setCallBack(new PeafDialog.CallBack() {
            @Override
            public void doNext(int which) {
                // Callback index 0 sends the unfollow request (opt "-1"); any other index only
                // dismisses the dialog.
                if (which == 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("fromId", CommonResources.getCustomerId());
                    params.put("targetId", mTopicId);//被关注话题id
                    params.put("targetType", "1");//被关注者的类型（1、话题）
                    params.put("opt", "-1");//0：关注，-1：取消关注

                    mCommonPresenter.attention(params);
                } else {
                    peafDialog.dismiss();
                }
            }
        });

        peafDialog.show(getSupportFragmentManager(), "StaffMainActivity");
    }

    private void addAttention() {
        // A follow request is sent only when a customer id exists; otherwise the login screen
        // opens and nothing changes locally.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("fromId", CommonResources.getCustomerId());
            params.put("targetId", mTopicId);//被关注话题id
            params.put("targetType", "1");//被关注者的类型（1、话题）
            params.put("opt", "0");//0：关注，-1：取消关注
            mCommonPresenter.attention(params);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the shared tab screen in its "myFans" mode, passing the topic id under the
     * "staffAppUserId" extra.
     */
    private void jumpToTabActivity() {
        Intent intent = new Intent(this, TabActivity.class);
        intent.putExtra("flag", "myFans");
        intent.putExtra("from", "fans");
        intent.putExtra("staffAppUserId", mTopicId);
        intent.putExtra("title", "粉丝");
        startActivity(intent);
    }

    /**
     * Builds a pager with a single page, a TopicMainFragment for this topic titled "主页", shown
     * through the shared fragment adapter.
     */
    private void initTabView() {
        //viewpager
        mViewpager = (ViewPager) findViewById(R.id.staff_main_vp);

        //将fragment放进去
        TopicMainFragment topicMainFragment = new TopicMainFragment();
        topicMainFragment.setArguments(getFragmentArgument(mTopicId));
        mFragmentList.add(topicMainFragment);
        //tab名字
        mTitles.add("主页");

        CsInfoFragmentAdapter CsInfoFragmentAdapter = new CsInfoFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitles);
        mViewpager.setAdapter(CsInfoFragmentAdapter);
        // The limit equals the list size, here 1, so the page stays in memory.
        mViewpager.setOffscreenPageLimit(mFragmentList.size());

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Wraps the given id under the "topicId" key, which becomes the fragment's arguments.
     */
    public Bundle getFragmentArgument(String staffId) {
        Bundle args = new Bundle();
        args.putString("topicId", staffId);
        return args;
    }

    /**
     * Counts below 10000 are shown as they are, so 9999 gives "9999"; larger ones are divided by
     * 10000 and shown with one decimal and a "w+" suffix. For example 12345 gives "1.2w+" and
     * 19999 gives "2.0w+". The number is formatted in the default locale, so the decimal separator
     * can vary.
     */
    private String numToString(int countOf) {
        if (countOf < 10000) {
            return String.valueOf(countOf);
        } else {
            return String.format("%.1f", countOf / 10000f) + "w+";
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result before super finishes the activity, so a back press reports the same
        // follow change as the back button.
        changeSetResult();
        super.onBackPressed();
    }

    private void changeSetResult() {
        // Nothing is set when the follow state ends where it began, so the caller then gets the
        // default cancelled result. A newly followed topic returns RESULT_FIRST_USER, a newly
        // unfollowed one RESULT_OK, and both carry the topic id.
        if (mOriginalIsAttention != isAttention) {
            Intent intent = new Intent();
            intent.putExtra("topicId", mTopicId);
            if (isAttention) {
                setResult(RESULT_FIRST_USER, intent);
            } else {
                setResult(RESULT_OK, intent);
            }
        }

    }

    @Override
    public void successTopicHead(TopicMainHeadBean topicMainHeadBean) {
        // A null header is ignored, leaving the views empty and mTopicMainHeadBean unset.
        if (topicMainHeadBean == null) {
            return;
        }
        mTopicMainHeadBean = topicMainHeadBean;
        String topicName = topicMainHeadBean.getName();
        mTitleTv.setText("#" + topicName);
        mTopicNameTv.setText("#" + topicName);
        String description = topicMainHeadBean.getDescription();
        // The description row is hidden when the description is null or empty, so no blank row is
        // left.
        if (TextUtils.isEmpty(description)) {
            mTopicIntroTv.setVisibility(View.GONE);
        } else {
            mTopicIntroTv.setVisibility(View.VISIBLE);
            mTopicIntroTv.setText(description);
        }
        mTopicDynamicTv.setText(numToString(topicMainHeadBean.getCountOfBlog()));
        mTopicAttentionTv.setText(numToString(topicMainHeadBean.getCountOfFollow()));
        // Only the exact string "0" means not followed; any other value, null included, is treated
        // as followed. Both the current and the original state are set, so a reload resets the
        // baseline.
        if ("0".equals(topicMainHeadBean.getIsFollowed())) {
            isAttention = false;
            mOriginalIsAttention = false;
            mAddAttentionTv.setVisibility(View.VISIBLE);
            mCancelAttentionIv.setVisibility(View.GONE);
        } else {
            isAttention = true;
            mOriginalIsAttention = true;
            mAddAttentionTv.setVisibility(View.GONE);
            mCancelAttentionIv.setVisibility(View.VISIBLE);
        }
        // Loads the topic image as a circle, using the default topic drawable as the placeholder.
        ImageLoader.loadCircleImg(topicMainHeadBean.getImgUrl(), this, mStaffUserImageView, R.drawable.topic_default_head, R.color.transparent, 0);
    }

    /**
     * Header load failures show a generic network error toast and ignore the message.
     */
    @Override
    public void failed(String errorMessage) {
        ToastUtils.showToast(R.string.net_error, Gravity.CENTER);
    }


    @Override
    public void showLoading() {
        // Shows the base activity's loading indicator with an empty message.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
    hideLoading();
    }

    @Override
    public void successAttention() {
        // Flips whatever the current state is rather than reading the request that was sent, and
        // moves the follower count by one. For example 10 followers become 11 after following, and
        // back to 10 after unfollowing.
        int i = mTopicMainHeadBean.getCountOfFollow();
        if (isAttention) {
            i--;
            ToastUtils.showStringToast("取消关注成功");
            isAttention = false;
        } else {
            i++;
            ToastUtils.showStringToast("关注成功");
            isAttention = true;
        }
        updateAttentionStatus(isAttention);
        mTopicMainHeadBean.setCountOfFollow(i);
        mTopicAttentionTv.setText(numToString(i));
    }

    /**
     * Exactly one of the follow and unfollow controls is visible at a time.
     */
    private void updateAttentionStatus(boolean isAttention) {
        if (isAttention) {
            mAddAttentionTv.setVisibility(View.GONE);
            mCancelAttentionIv.setVisibility(View.VISIBLE);
        } else {
            mCancelAttentionIv.setVisibility(View.GONE);
            mAddAttentionTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failedAttention(String errorMessage) {
        // A response equal to the muted-user code gets its own toast and returns early; every
        // other failure gets the generic retry message.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(errorMessage)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
            return;
        }
        ToastUtils.showStringToast("关注失败,请稍后再试");
    }

    /**
     * This callback and every later one have empty bodies, so those results are ignored on this
     * screen, which issues only follow and unfollow requests through mCommonPresenter.
     */
    @Override
    public void success(Object o) {

    }

    @Override
    public void failedDelete(String errorMessage) {

    }

    @Override
    public void failedComment(String errorMessage) {

    }


    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> attentionRecomendBeans) {

    }

    @Override
    public void failedAttentionContainRecommend(String errorMessage) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String errorMessage) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String s) {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDeleteComment(String errorMessage) {

    }

    @Override
    public void successTopicList(List<TopicAboutItemBean> topicBeans) {

    }

    @Override
    public void successTopicVideoList(List<HotCircleBean> hotCircleBeans) {

    }

    @Override
    public void failedTopicVideoList() {

    }

    @Override
    public void showEmptyTips() {

    }

}
