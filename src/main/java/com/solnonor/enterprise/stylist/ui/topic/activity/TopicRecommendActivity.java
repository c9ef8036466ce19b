/*
 * Shows one topic's page: a one-page ViewPager that holds a RecommendTopicFragment, above a header
 * with the topic name and a follow toggle. onCreate builds the views, then asks TopicMainPresenter
 * for the header. successTopicHead fills in the name and stores the follow state twice, as the
 * current and as the original value. Taps on the toggle go through CommonPresenter, and
 * successAttention flips the current state. On leaving, the two flags are compared to pick the
 * activity result.
 */
package com.solnonor.enterprise.stylist.ui.topic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.TabLayoutAdapter;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicAboutItemBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicMainHeadBean;
import com.solnonor.enterprise.stylist.ui.topic.contract.TopicMainContract;
import com.solnonor.enterprise.stylist.ui.topic.fragment.RecommendTopicFragment;
import com.solnonor.enterprise.stylist.ui.topic.presenter.TopicMainPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description :话题推荐
 */

public class TopicRecommendActivity extends BaseActivity implements TopicMainContract.View,CommonContract.View,View.OnClickListener {

    /**
     * Holds exactly one fragment; mTitles holds one matching title, so the adapter sees lists of
     * equal length.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    private String mTopicId;

    private TabLayoutAdapter fragmentAdapter;//适配器

    private ViewPager mViewpager;

    private TextView mTopicNameTv;
    private TextView mAttentionTv;

    /**
     * Current follow state. Only successTopicHead and successAttention change it, so it follows
     * server replies, not taps.
     */
    private boolean isAttention;//是否关注

    // The follow state that the last sent request asks for.
    private boolean mRequestedAttention;

    private CommonPresenter mCommonPresenter;

    private TopicMainHeadBean mTopicMainHeadBean;

    /**
     * The state as the header first reported it. changeSetResult compares it with isAttention, so
     * following and then unfollowing again gives RESULT_CANCELED.
     */
    private boolean mOriginalIsAttention;//初始是否关注

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_recommend_activity_lay);
        initView();
        // Must run after initView, because getData reads mTopicId, which initView fills from the
        // intent.
        getData();
    }

    private void initView() {
        // Either extra may be absent and then arrives as null; both are passed on unchanged to the
        // fragment and the header request.
        mTopicId = getIntent().getStringExtra("topicId");
        String blogId = getIntent().getStringExtra("blogId");

        mViewpager = findViewById(R.id.viewpager);

        RecommendTopicFragment recommendTopicFragment = new RecommendTopicFragment();
        recommendTopicFragment.setArguments(getBundle(mTopicId,blogId));
        mFragmentList.add(recommendTopicFragment);

        // The page's tab title is an empty string, as the page has no visible label.
        mTitles.add("");

        fragmentAdapter = new TabLayoutAdapter(getSupportFragmentManager(), this, mFragmentList, mTitles);
        mViewpager.setAdapter(fragmentAdapter);

        findViewById(R.id.common_btn_go_back).setOnClickListener(this);

        mTopicNameTv = findViewById(R.id.topic_name);
        mAttentionTv = findViewById(R.id.attention_tv);
        mAttentionTv.setOnClickListener(this);

        // The same presenter serves both follow and unfollow; its reply comes back through
        // successAttention or failedAttention.
        mCommonPresenter = new CommonPresenter(this,this);

    }

    /**
     * Packs the two ids under the same keys the activity itself reads, "topicId" and "blogId", for
     * the fragment's arguments.
     */
    public Bundle getBundle(String topicId,String blogId) {
        Bundle bundle = new Bundle();
        bundle.putString("topicId",topicId);
        bundle.putString("blogId",blogId);
        return bundle;
    }

    /**
     * A new presenter per call; its reply arrives through successTopicHead.
     */
    private void getData(){
        TopicMainPresenter topicMainPresenter = new TopicMainPresenter(this);

        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", mTopicId);
        // appUserId is sent only when a customer id exists, so a logged-out user gets the header
        // without a per-user follow flag.
        if(!TextUtils.isEmpty(CommonResources.getCustomerId())){
            params.put("appUserId", CommonResources.getCustomerId());
        }
        topicMainPresenter.getTopicMainHead(params);
    }


    @Override
    public void success(Object response) {

    }

    @Override
    public void failed(String code) {

    }

    @Override
    public void showEmptyTips() {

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
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        changeSetResult();
        super.onBackPressed();
    }

    private void changeSetResult(){
        Intent intent = new Intent();
        // The result is RESULT_OK with the topicId only when the follow state differs from its
        // starting value; otherwise it is RESULT_CANCELED with an empty intent.
        if(mOriginalIsAttention != isAttention){
            intent.putExtra("topicId", mTopicId);
            setResult(Activity.RESULT_OK, intent);
        }else{
            setResult(Activity.RESULT_CANCELED, intent);
        }
    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String message) {

    }

    @Override
    public void failedTopicVideoList() {

    }

    @Override
    public void successTopicHead(TopicMainHeadBean topicMainHeadBean) {
        this.mTopicMainHeadBean = topicMainHeadBean;
        String tagName = topicMainHeadBean.getName();
        mTopicNameTv.setText("#"+tagName);
        // Only the exact string "0" counts as not followed; null or any other value is treated as
        // followed.
        if("0".equals(topicMainHeadBean.getIsFollowed())){
            isAttention = false;
            mOriginalIsAttention = false;
        }else {
            isAttention = true;
            mOriginalIsAttention = true;

        }
        setAttentionStatus(isAttention);
    }

    /**
     * Sets the background and label together: the c66 background with "关注" for false, the c5
     * background with "已关注" for true.
     */
    private void setAttentionStatus(boolean b){
        if(!b){
            mAttentionTv.setBackgroundResource(R.drawable.c66_rounder_rectangle_bg);
            mAttentionTv.setText("关注");
        }else{
            mAttentionTv.setBackgroundResource(R.drawable.c5_rounder_rectangle_bg);
            mAttentionTv.setText("已关注");
        }
    }

    private void addAttention(){
        // Without a customer id, no request is sent and the login screen opens instead;
        // isAttention stays unchanged.
        if(!TextUtils.isEmpty(CommonResources.getCustomerId())){
            HashMap<String,String> params = new HashMap<>();
            params.put("fromId",CommonResources.getCustomerId());
            params.put("targetId",mTopicId);
            params.put("targetType","1");
            // opt "0" here, and opt "-1" in cancelAttention, is the only difference between the
            // two requests.
            params.put("opt","0");
            mRequestedAttention = true;
            mCommonPresenter.attention(params);
        }else{
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void cancelAttention(){
        final PeafDialog peafDialog = new PeafDialog();
        // Reads the name from mTopicMainHeadBean, which successTopicHead sets.
        peafDialog.setMessage("确定不再关注#"+mTopicMainHeadBean.getName()+"?");
        peafDialog.setButtons(new String[]{"取消", "确定"});
        peafDialog.setCallBack(new PeafDialog.CallBack() {
            @Override
            public void doNext(int button) {
                // Index 0 is the first entry of the button array, "取消". Only that index sends the
                // opt "-1" request; every other index dismisses the dialog.
                if (button == 0) {
                    HashMap<String,String> params = new HashMap<>();
                    params.put("fromId", CommonResources.getCustomerId());
                    params.put("targetId", mTopicId);
                    params.put("targetType", "1");
                    params.put("opt", "-1");
                    mRequestedAttention = false;
                    mCommonPresenter.attention(params);
                } else {
                    peafDialog.dismiss();
                }
            }
        });
        peafDialog.show(getSupportFragmentManager(), "StaffMainActivity");
    }

    @Override
    public void successTopicList(List<TopicAboutItemBean> topicAboutItemBeanList) {

    }

    @Override
    public void successTopicVideoList(List<HotCircleBean> topicVideoList) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String message) {

    }

    @Override
    public void successAttention() {
        // The new state is the one the last sent request asked for, so repeated successes of the
        // same request keep the same state.
        if(!mRequestedAttention){
            ToastUtils.showStringToast("取消关注成功");
            isAttention = false;
        }else{
            ToastUtils.showStringToast("关注成功");
            isAttention = true;
        }
        setAttentionStatus(isAttention);
    }

    @Override
    public void successComment() {

    }

    @Override
    public void failedComment(String message) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> list) {

    }

    @Override
    public void failedAttentionContainRecommend(String message) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String message) {

    }

    @Override
    public void failedAttention(String code) {
        // The forbid-publish code gets its own message; every other code, including null, shows
        // the generic failure toast.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(code)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("关注失败,请稍后再试");
        }
    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDeleteComment(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.attention_tv:
                // The branch depends on isAttention, so while a request is pending another tap
                // sends the same kind of request again.
                if(isAttention){
                    cancelAttention();
                }else{
                    addAttention();
                }
                break;
            case R.id.common_btn_go_back:
                // Ends the screen like a back press, setting the result before finish().
                changeSetResult();
                finish();
                break;
        }
    }
}
