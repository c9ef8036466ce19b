/*
 * Shows the accounts and topics that a staff user follows, and lets the current user follow or
 * unfollow each one. requestData asks StaffMainPresenter for a page of the attention list, and the
 * success callback passes that page to the base list through successAfter. A follow tap first
 * checks login; an unfollow tap also asks for confirmation. Then CommonPresenter sends the
 * request, and mTag and mPosition say which row the reply applies to. An avatar tap opens the
 * staff or topic page for a result, and onActivityResult updates the row remembered from that tap.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseListViewFragment;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffFansAndFollowsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffInfo;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainPresenter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.adapter.FansAndFollowsAdapter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.contract.StaffMainContract;
import com.solnonor.enterprise.stylist.ui.topic.activity.TopicMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设计师主页关注fragment
 */

public class AttentionFragment extends BaseListViewFragment<StaffFansAndFollowsBean> implements StaffMainContract.View, CommonContract.View {
    private StaffMainPresenter mPresenter;
    private String mStaffAppUserId;
    /**
     * mImageView and mLlPosition are set only in clickUserIcon. They hold the row that
     * onActivityResult updates.
     */
    private ImageView mImageView;
    private int mLlPosition;


    @Override
    public void showLoading() {
        showLoading("");
    }


    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    /**
     * Apart from the attention list pair, the StaffMainContract callbacks have no body, because
     * this fragment only issues the attention query.
     */
    @Override
    public void successQueryStaffInfo(StaffInfo staffInfo) {

    }

    @Override
    public void failedQueryStaffInfo(String message) {

    }

    @Override
    public void successQueryStaffMoreInfo(Map<String, Object> map) {

    }

    @Override
    public void failedQueryStaffMoreInfo(String message) {

    }

    @Override
    public void successQueryStaffWorksList(ArrayList<HotCircleBean> dataList) {
    }

    @Override
    public void failedQueryStaffWorksList(String message) {

    }

    @Override
    public void successQueryStaffFansList(ArrayList<StaffFansAndFollowsBean> dataList) {
    }

    @Override
    public void failedQueryStaffFansList(String message) {

    }

    /**
     * Ensures requestData sends at most one attention request at a time. The success and failure
     * callbacks both clear it. If neither callback runs, no further page is ever requested.
     */
    private boolean isLoading = false;

    @Override
    public void successQueryAttentionList(ArrayList<StaffFansAndFollowsBean> dataList) {
        isLoading = false;
        successAfter(dataList);
    }

    @Override
    public void failedQueryAttentionList(String message) {
        isLoading = false;
    }

    private int mPosition;
    private CommonPresenter mCommonPresenter;
    private String mTitle;

    @Override
    protected void initPresenterAdapter() {
        // The "title" and "staffAppUserId" arguments are required. The adapter receives mData
        // itself, so notifyDataSetChanged shows any edits made to that list.
        mTitle = getArguments().getString("title");
        mAdapter = new FansAndFollowsAdapter(mContext, "attention", mTitle, mData);
        mPresenter = new StaffMainPresenter(getActivity(), this);
        mStaffAppUserId = getArguments().getString("staffAppUserId");
        mCommonPresenter = new CommonPresenter(getActivity(), this);
        ((FansAndFollowsAdapter) mAdapter).setOnClick(new FansAndFollowsAdapter.onClick() {
            @Override
            public void clickAttention(String targetId, int position, String name, String tag, int targetType) {
                // An empty customer id means no one is logged in, so the tap opens login and sends
                // no request.
                if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Tag "-1" marks a row that is already followed, so the tap is an unfollow and
                    // needs confirmation. Any other tag follows at once.
                    if ("-1".equals(tag)) {
                        final PeafDialog dialog = new PeafDialog();
                        // When targetType is 10, the prompt puts "#" before the name.
                        dialog.setMessage(targetType == 10 ? "确定不再关注#" + name + "?" : "确定不再关注" + name + "?");
                        dialog.setButtons(new String[]{"取消", "确定"});
                        dialog.setCallBack(new PeafDialog.CallBack() {
                            @Override
                            public void doNext(int which) {
                                // Index 0 sends the unfollow request. Any other index only
                                // dismisses the dialog.
                                if (0 == which) {
                                    attentionMethod(targetId, position, tag, mCommonPresenter, targetType);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show(getActivity().getSupportFragmentManager(), "attention");
                    } else {
                        attentionMethod(targetId, position, tag, mCommonPresenter, targetType);
                    }
                }

            }

            @Override
            public void clickUserIcon(int position, String id, ImageView imageView, int targetType) {
                // The position and view are saved before launching, so the result can be applied
                // to this row later.
                mLlPosition = position;
                mImageView = imageView;
                // targetType 0 opens a staff home page keyed by targetUserId. Every other type
                // opens a topic page keyed by topicId. Both launches use request code 0, and
                // onActivityResult does not check the request code.
                if (targetType == 0) {
                    ///设计师类型
                    Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                    intent.putExtra("targetUserId", id);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(getActivity(), TopicMainActivity.class);
                    intent.putExtra("topicId", id);
                    startActivityForResult(intent, 0);
                }
            }
        });
    }


    private void attentionMethod(String targetId, int position, String tag, CommonPresenter commonPresenter, int targetType) {
        // These fields record the pending action for successAttention and failedAttention. A
        // second tap before the reply arrives overwrites them, so the reply is applied to the
        // newer row.
        mTag = tag;
        mPosition = position;
        HashMap<String, String> options = new HashMap<>();
        options.put("fromId", CommonResources.getCustomerId());
        options.put("targetId", targetId);
        // opt carries the row's tag: "0" is a follow request and "-1" an unfollow, matching how
        // successAttention reads mTag.
        options.put("opt", tag);
        options.put("targetType", String.valueOf(targetType));
        commonPresenter.attention(options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK (-1) means now unfollowed: normal style, tag "0", isFollowed "0". Code 1 sets
        // tag "-1" and isFollowed "1". Any other code changes nothing, including RESULT_CANCELED
        // (0) from a plain back press.
        if (resultCode == Activity.RESULT_OK) {
            // The button is styled directly, in addition to updating the bean, so the adapter is
            // not notified here.
            mImageView.setBackgroundResource(R.drawable.circle_attention_normal);
            mImageView.setTag("0");
            mData.get(mLlPosition).setIsFollowed("0");

        } else if (resultCode == 1) {
            mImageView.setBackgroundResource(R.drawable.circle_attention_select);
            mImageView.setTag("-1");
            mData.get(mLlPosition).setIsFollowed("1");
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so the check lets this method run again
        // safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogIn(LogIn logIn) {
        //登录后重新加载数据
        requestData();
    }


    @Override
    protected void changeUI() {
        super.changeUI();
        mListView.setDividerHeight(0);
    }


    @Override
    protected void requestData() {
        // Each call asks for the page that pageNo currently holds, using the fixed pageSize.
        if (!isLoading) {
            isLoading = true;
            mPresenter.queryStaffAttentionList(String.valueOf(pageNo), String.valueOf(pageSize), mStaffAppUserId);
        }
    }


    @Override
    protected void showDefaultView() {
        showEmptyViewFit(mRootview, R.drawable.discover_no_default, "暂无关注", 300);
    }

    private String mTag;

    @Override
    public void successAttention() {
        // Uses the row stored by attentionMethod. It flips that bean's flag and redraws the list
        // without reloading it.
        StaffFansAndFollowsBean bean = mData.get(mPosition);
        // Tag "0" was a follow request, so success sets isFollowed to "1". Any other tag was an
        // unfollow, so success sets it to "0".
        if ("0".equals(mTag)) {
            ToastUtils.showStringToast("关注成功");
            bean.setIsFollowed("1");
        } else {
            ToastUtils.showStringToast("取消关注成功");
            bean.setIsFollowed("0");
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void failedAttention(String errorString) {
        // Only a toast is shown; the row keeps its previous state.
        if ("0".equals(mTag)) {
            ToastUtils.showStringToast("关注失败,请稍后再试");
        } else {
            ToastUtils.showStringToast("取消关注失败,请稍后再试");
        }
    }

    /**
     * The remaining CommonContract callbacks have no work on this screen and are left empty.
     */
    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String errorString) {

    }

    @Override
    public void success(Object result) {

    }


    @Override
    public void failedLikeFollow(String errorString) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void failedComment(String errorString) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> dataList) {

    }

    @Override
    public void failedAttentionContainRecommend(String errorString) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String errorString) {

    }

    @Override
    public void successDelete() {

    }


    @Override
    public void failedDelete(String errorString) {

    }


    @Override
    public void failedDeleteComment(String errorString) {

    }

    @Override
    public void successDeleteComment() {

    }
}
