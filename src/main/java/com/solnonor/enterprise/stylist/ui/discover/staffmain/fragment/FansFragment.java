/*
 * Shows one staff member's fans as a paged list and lets the viewer follow or unfollow each entry.
 * requestData asks StaffMainPresenter for a page using the staffAppUserId argument, and
 * successQueryStaffFansList passes the rows to the base list handling. Follow taps go through a
 * CommonPresenter. The row and direction of the pending request are kept in mPosition and mTag so
 * that successAttention can flip that row's isFollowed flag. Avatar taps open a staff or topic
 * page for a result, and onActivityResult copies the returned follow state back into the
 * remembered row and icon. A LogIn event reloads the list.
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

public class FansFragment extends BaseListViewFragment<StaffFansAndFollowsBean> implements StaffMainContract.View, CommonContract.View {


    /**
     * Whose fans are listed; read from the arguments in initPresenterAdapter and sent with every
     * page request.
     */
    private String mStaffAppUserId;
    private StaffMainPresenter mPresenter;

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    /**
     * Most StaffMainContract.View callbacks are left empty, because this screen only issues the
     * fans-list query.
     */
    @Override
    public void success(Object o) {

    }

    @Override
    public void failed(String message) {

    }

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

    /**
     * Pages arrive here from queryStaffFansList; successAfter is the base class's handling of a
     * loaded page.
     */
    @Override
    public void successQueryStaffFansList(ArrayList<StaffFansAndFollowsBean> staffAttentionBeens) {
        successAfter(staffAttentionBeens);
    }

    @Override
    public void failedQueryStaffFansList(String message) {

    }

    @Override
    public void successQueryAttentionList(ArrayList<StaffFansAndFollowsBean> staffAttentionBeens) {

    }

    @Override
    public void failedQueryAttentionList(String message) {

    }

    @Override
    public void successQueryStaffWorksList(ArrayList<HotCircleBean> hotCircleBeans) {

    }

    @Override
    public void failedQueryStaffWorksList(String message) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String message) {

    }

    /**
     * The fragment must be created with an arguments bundle holding title and staffAppUserId,
     * since a missing bundle throws on the first lookup here.
     */
    @Override
    protected void initPresenterAdapter() {
        mTitle = getArguments().getString("title");
        mAdapter = new FansAndFollowsAdapter(mContext, "fans", mTitle, mData);
        mPresenter = new StaffMainPresenter(getActivity(), this);
        mStaffAppUserId = getArguments().getString("staffAppUserId");
        // Kept local and captured by the click listener; its attention results come back through
        // this fragment's CommonContract.View callbacks, because this is passed as the view.
        final CommonPresenter mCommonPresenter = new CommonPresenter(getActivity(), this);
        ((FansAndFollowsAdapter) mAdapter).setOnClick(new FansAndFollowsAdapter.onClick() {
            @Override
            public void clickAttention(final String targetAppUserId, final int position, final String name, final String tag, final int targetType) {
                //判断是否登录
                if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    // When nobody is signed in, the tap only opens the login screen and sends
                    // nothing; the LogIn event later reloads the list.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // A tag of "-1" marks a followed row, so unfollowing asks for confirmation first,
                // while any other tag is sent at once; the tag is also sent as the opt parameter.
                if ("-1".equals(tag)) {
                    final PeafDialog peafDialog = new PeafDialog();
                    // For targetType 10 the name gets a leading #, so the name abc gives
                    // 确定不再关注#abc?; any other type shows the name alone.
                    peafDialog.setMessage(targetType==10?"确定不再关注#"+ name+"?":"确定不再关注"+ name+"?");
                    peafDialog.setButtons(new String[]{"取消", "确定"});
                    peafDialog.setCallBack(new PeafDialog.CallBack() {
                        @Override
                        public void doNext(int which) {
                            // Button index 0 sends the request; any other index only dismisses the
                            // dialog.
                            if (which == 0) {
                                attentionMethod(targetAppUserId, position, tag, mCommonPresenter, targetType);
                            } else {
                                peafDialog.dismiss();
                            }
                        }
                    });
                    peafDialog.show(getActivity().getSupportFragmentManager(), "attention");
                } else {// 是否关注0：未关注，-1：已关注
                    attentionMethod(targetAppUserId, position, tag, mCommonPresenter, targetType);

                }
            }

            @Override
            public void clickUserIcon(int position, String targetUserId, ImageView mIvLikeTag, int targetType) {
                // The row and its icon are remembered so that onActivityResult can update them
                // when the opened page returns.
                mLlPosition = position;
                mImageView = mIvLikeTag;
                // targetType 0 opens a staff page keyed by targetUserId; any other value treats
                // the id as a topic id. Both pages use request code 0.
                if (targetType == 0) {
                    Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                    intent.putExtra("targetUserId", targetUserId);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(getActivity(), TopicMainActivity.class);
                    intent.putExtra("topicId", targetUserId);
                    startActivityForResult(intent, 0);
                }

            }
        });
    }

    private ImageView mImageView;
    private int mLlPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, and nothing happens unless an avatar tap has stored an
        // icon. RESULT_OK sets the row to not followed (icon tag "0", isFollowed "0"). Code 1 sets
        // it to followed (icon tag "-1", isFollowed "1"). Any other code, including
        // RESULT_CANCELED, leaves the row unchanged. The icon tags use "0" and "-1" like the click
        // tag, while the bean uses "0" and "1".
        super.onActivityResult(requestCode, resultCode, data);
        if (mImageView == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            mImageView.setBackgroundResource(R.drawable.circle_attention_normal);
            mImageView.setTag("0");
            mData.get(mLlPosition).setIsFollowed("0");
        } else if (resultCode == 1) {
            mImageView.setBackgroundResource(R.drawable.circle_attention_select);
            mImageView.setTag("-1");
            mData.get(mLlPosition).setIsFollowed("1");
        }
    }

    /**
     * These hold the row index and opt tag of the most recent follow request. A second tap before
     * the reply overwrites them, so the reply then updates the later row.
     */
    private int mPosition;
    private String mTag;

    /**
     * Sends fromId (the signed-in customer), targetId, opt (the row's tag) and targetType as
     * strings. mTag and mPosition are stored first because the reply callbacks read them.
     */
    private void attentionMethod(String targetAppUserId, int position, String tag, CommonPresenter mCommonPresenter, int targetType) {
        mTag = tag;
        mPosition = position;
        HashMap<String, String> params = new HashMap<>();
        params.put("fromId", CommonResources.getCustomerId());
        params.put("targetId", targetAppUserId);
        params.put("opt", tag);
        params.put("targetType", String.valueOf(targetType));
        mCommonPresenter.attention(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private String mTitle;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    ///////////////////////
    //EVENTBUS
    @Subscribe
    public void onLogIn(LogIn LogIn) {
        // Reloads with the current pageNo rather than resetting it.
        requestData();
    }

    @Override
    protected void changeUI() {
        super.changeUI();
        mListView.setDividerHeight(0);
    }

    @Override
    protected void requestData() {
        // pageNo and pageSize come from the base list fragment and are sent as strings.
        mPresenter.queryStaffFansList(String.valueOf(pageNo), String.valueOf(pageSize), mStaffAppUserId);
    }

    @Override
    protected void showDefaultView() {
        showEmptyViewFit(mRootview, R.drawable.discover_no_default, "暂无粉丝", 300);
    }

    @Override
    public void successAttention() {
        // Reads the row saved by attentionMethod. An opt of "0" was a follow, so isFollowed
        // becomes "1". Anything else was an unfollow, so it becomes "0". The whole list is then
        // redrawn.
        StaffFansAndFollowsBean staffFansAndFollowsBean = mData.get(mPosition);
        if ("0".equals(mTag)) {
            ToastUtils.showStringToast("关注成功");
            staffFansAndFollowsBean.setIsFollowed("1");
        } else {
            ToastUtils.showStringToast("取消关注成功");
            staffFansAndFollowsBean.setIsFollowed("0");
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void failedAttention(String message) {
        // The message depends only on the stored tag; the row itself is left unchanged.
        if ("0".equals(mTag)) {
            ToastUtils.showStringToast("关注失败,请稍后再试");
        } else {
            ToastUtils.showStringToast("取消关注失败,请稍后再试");
        }
    }

    /**
     * The collect, comment, delete and recommend callbacks do nothing, because this screen only
     * sends attention requests through CommonPresenter.
     */
    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String message) {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void failedComment(String message) {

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
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> attentionRecomendBeen) {

    }

    @Override
    public void failedAttentionContainRecommend(String message) {

    }
}
