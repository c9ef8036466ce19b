/*
 * Shows a paged grid of recommended stylists in a scroll view and lets the user follow or unfollow
 * them, either directly or from the stylist's main page. HotRecommendPresenter loads pages into
 * mData and AllDakaAdapter renders them. CommonPresenter sends follow changes, and the attention
 * callbacks report the result. Page state (pageNo, isLoading, hasMore) is advanced by
 * onScrolledToBottom and settled by successRecommendStylistStylist or
 * failedRecommendStylistStylist. Follow changes are broadcast as sticky ChangeAttentionStatusEvent
 * posts, and a LogIn event restarts loading from page 1.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.ChangeAttentionStatusEvent;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.RecommendStaffBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.AllDakaAdapter;
import com.solnonor.enterprise.stylist.ui.discover.HotRecommendContract;
import com.solnonor.enterprise.stylist.ui.discover.HotRecommendPresenter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.reserve.MyScrollView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description : 选择大咖的页面
 */
public class DakaChooseActivity extends BaseActivity implements View.OnClickListener, HotRecommendContract.View, AllDakaAdapter.AttentionClickListener, CommonContract.View ,MyScrollView.ScrollViewListener,MyScrollView.ISmartScrollChangedListener{

    /**
     * Built over mData in initView; mData is changed in place and then notifyDataSetChanged is
     * called.
     */
    private AllDakaAdapter mAdapter;
    private HotRecommendPresenter mPresenter;
    //是否正在加载
    private boolean isLoading = false;
    //是否有更多数据
    private boolean hasMore = true;
    private ArrayList<RecommendStaffBean> mData = new ArrayList<>();
    private CommonPresenter mCommonPresenter;
    /**
     * Holds the target user and their follow state from before the click, so successAttention and
     * failedAttention can tell whether the pending request was a follow or an unfollow.
     */
    private String mAppUserId;
    private String mIsFollowed;
    private TextView mAttentionTv;
    private int mPosition;



    private MyScrollView mScrollView;

    private TextView mBottomLay;

    private LinearLayout mLoadMoreLay;

    /**
     * Filled by mainPagerClick before the main page opens; onActivityResult relies on these to
     * find the row and the view to update.
     */
    private int mPositionMainPage;
    private String mAppUserIdMainPage;
    private TextView mAttentionTvMainpage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_choose);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.close_icon).setOnClickListener(this);
        mBottomLay = findViewById(R.id.bottom_lay);
        mBottomLay.setOnClickListener(this);
        GridView recommendGridView = findViewById(R.id.recommend_grid_view);
        mAdapter = new AllDakaAdapter(this, mData);
        mAdapter.setAttentionClickListener(this);
        recommendGridView.setAdapter(mAdapter);
        mLoadMoreLay = findViewById(R.id.load_more_lay);

        mScrollView = findViewById(R.id.main_scrollview);
        mScrollView.setScrollViewListener(this);
        mScrollView.setScanScrollChangedListener(this);
    }

    /**
     * Pages are 1-based with 20 items each; after two bottom-scroll loads pageNo is 3 and up to 60
     * items are shown.
     */
    protected int pageNo = 1;
    protected int pageSize = 20;

    private void initData() {
        mCommonPresenter = new CommonPresenter(this,this);
        mPresenter = new HotRecommendPresenter(this, this);
        mPresenter.queryRecommendStylistStylist(pageSize, pageNo);
    }

    /**
     * After login, reloads from page 1 so the list reflects the new user; the page-1 success
     * clears the old rows.
     */
    @Subscribe
    public void login(LogIn event){
        pageNo = 1;
        hasMore = true;
        isLoading = true;
        mPresenter.queryRecommendStylistStylist(pageSize, pageNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.bottom_lay:
                // The bottom bar acts as a back-to-top button.
                mScrollView.scrollTo(0,0);
                break;
            default:
                break;
        }

    }

    @Override
    public void successAttention() {
        // mIsFollowed is the state before the request, so "1" means an unfollow just succeeded.
        if ("1".equals(mIsFollowed)){
            ToastUtils.showStringToast("取消关注成功");
            EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(mAppUserId,false));
        }else {
            ToastUtils.showStringToast("关注成功");
            EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(mAppUserId,true));
        }

    }

    @Override
    public void failedAttention(String message) {
        if ("1".equals(mIsFollowed)){
            ToastUtils.showStringToast("取消关注失败");
        }else {
            ToastUtils.showStringToast("关注失败");
        }
        mData.get(mPosition).setIsFollowed(mIsFollowed);
        setAttentionView(mAttentionTv, "1".equals(mIsFollowed) ? "1" : "0");

    }

    @Override
    public void attentionClick(final String appUserId, String nickname, final TextView attentionTv, final int position) {
        // Following needs a customer id; without one, the login screen opens and nothing is
        // changed.
        if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        final RecommendStaffBean recommendStaffBean = mData.get(position);
        mAppUserId = appUserId;
        mAppUserIdMainPage = appUserId;
        mAttentionTv = attentionTv;
        mPosition = position;
        mIsFollowed = recommendStaffBean.getIsFollowed();
        // Unfollowing asks for confirmation first, while following is sent at once.
        if ("1".equals(mIsFollowed)){
            final PeafDialog peafDialog = new PeafDialog();
            peafDialog.setMessage("确定不再关注"+nickname+"?");
            peafDialog.setButtons(new String[]{"取消", "确定"});
            peafDialog.setCallBack(new PeafDialog.CallBack() {
                @Override
                public void doNext(int which) {
                    // Choice 0 updates the view and the row to not-followed and sends the request
                    // with "-1"; any other choice only dismisses the dialog.
                    if (which == 0) {
                        setAttentionView(attentionTv, "0");
                        recommendStaffBean.setIsFollowed("0");
                        mCommonPresenter.attention(CommonResources.getCustomerId(), appUserId, "-1");
                    } else {
                        peafDialog.dismiss();
                    }
                }
            });
            peafDialog.show(getSupportFragmentManager(), "DakaChooseDialog");
        }else {
            // Updates the button and the row before the request is answered, then sends the
            // request with "0".
            setAttentionView(attentionTv, "1");
            mData.get(position).setIsFollowed("1");
            mCommonPresenter.attention(CommonResources.getCustomerId(), appUserId, "0");
        }

    }

    @Override
    public void mainPagerClick(int position, String appUserId, TextView attentionTv) {
        mPositionMainPage = position;
        mAppUserIdMainPage = appUserId;
        mAttentionTvMainpage = attentionTv;
        Intent intent = new Intent(this, StaffMainActivityNew.class);
        intent.putExtra("targetUserId", appUserId);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code -1 marks the row opened by mainPagerClick as not followed and 1 as followed;
        // any other code leaves it unchanged.
        if (requestCode == 1){
            if (resultCode == -1){
                mData.get(mPositionMainPage).setIsFollowed("0");
                setAttentionView(mAttentionTvMainpage, "0");
            }else if (resultCode == 1){
                mData.get(mPositionMainPage).setIsFollowed("1");
                setAttentionView(mAttentionTvMainpage, "1");
            }
        }
    }

    @Override
    public void failedAttentionContainRecommend(String message) {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void success(Object datas) {


    }

    /**
     * Besides restyling the button, each call posts a sticky ChangeAttentionStatusEvent keyed by
     * mAppUserIdMainPage, the id last stored by mainPagerClick or attentionClick.
     */
    private void setAttentionView(TextView attentionTv, String isFollow) {
        if ("0".equals(isFollow)){
            attentionTv.setText("关注");
            attentionTv.setTextColor(getResources().getColor(R.color.c3));
            attentionTv.setBackgroundResource(R.drawable.c3_rounder_rectangle_bg);
            EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(mAppUserIdMainPage,false));
        }else {
            attentionTv.setText("已关注");
            attentionTv.setTextColor(getResources().getColor(R.color.c4));
            attentionTv.setBackgroundResource(R.drawable.c7_rounder_rectangle_bg);
            EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(mAppUserIdMainPage,true));
        }
    }


    @Override
    public void successRecommendStylistStylist(ArrayList<RecommendStaffBean> list) {
        // A non-empty page replaces the rows on page 1 and is appended on later pages; an empty or
        // null page only ends paging.
        isLoading = false;
        if (list != null && !list.isEmpty()) {
            if (pageNo == 1) {
                mData.clear();
            }
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
            mLoadMoreLay.setVisibility(View.INVISIBLE);
        } else {
            hasMore = false;
            mLoadMoreLay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void failedRecommendStylistStylist(String message) {
        ToastUtils.showStringToast("网络异常，请稍后再试",Gravity.CENTER);
        isLoading = false;
        // If the first page fails there is nothing to show, so the screen closes; a later page
        // failing keeps the loaded rows.
        if (pageNo == 1){
            finish();
        } else {
            pageNo--;
        }

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> list) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String message) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String message) {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void failedComment(String message) {

    }

    @Override
    public void successQueryDiscoverWorks(ArrayList<HotCircleBean> hotCircleBeans) {

    }

    @Override
    public void failedQueryDiscoverWorks(String message) {

    }

    @Override
    public void successQueryStaffMainCircle(ArrayList<HotCircleBean> hotCircleBeans) {

    }

    @Override
    public void failedQueryStaffMainCircle(String message) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String message) {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDeleteComment(String message) {

    }

    @Override
    public void onScrollChanged(MyScrollView observableScrollView, int x, int y, int oldX, int oldY) {
        // A move toward the top of more than 50 px hides the bottom bar, and a move down of more
        // than 20 px shows it. For example, oldY 300 to y 240 hides it and 100 to 130 shows it,
        // while smaller moves leave it as it is.
        if (oldY - y > 50){
            mBottomLay.setVisibility(View.GONE);
        }else if (y - oldY > 20){
            mBottomLay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {
        // Guarded so repeated bottom events during a load, or after the last page, send no
        // request.
        if (hasMore && !isLoading) {
            isLoading = true;
            pageNo++;
            mLoadMoreLay.setVisibility(View.VISIBLE);
            mPresenter.queryRecommendStylistStylist(pageSize, pageNo);
        }
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }
}
