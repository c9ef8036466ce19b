/*
 * Shows a paged list of video courses for a given user, or for the signed-in user, and handles
 * like, share, follow, comment and open actions from each row. The adapter's row callbacks store
 * the tapped position and view in fields and fire a presenter request. The matching success
 * callback later reads those fields back, patches the course in mDatas and updates the row view.
 * Likes work with or without a signed-in user, and anonymous like state is kept in SPUtils keyed
 * by course id. EventBus is registered in changeUI and unregistered in onDestroy, so a comment
 * posted on a detail screen can raise the comment count of the row that opened it.
 */
package com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.common.weight.VideoActionLayout;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.list.adapter.HotCircleRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;
import com.solnonor.enterprise.stylist.ui.vedio.VedioContract;
import com.solnonor.enterprise.stylist.ui.vedio.VedioDetailActivity;
import com.solnonor.enterprise.stylist.ui.vedio.VedioPresenter;
import com.solnonor.enterprise.stylist.ui.vedio.VedioRecyclerViewAdapter;
import com.solnonor.enterprise.stylist.ui.vedio.activity.YoukuVideoDetailActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频
 */
public class StaffMainVideoFragment extends BaseRecyclerViewFragment<Course> implements VedioContract.View, CommonContract.View {

    /**
     * Position and button of the last follow tap, read back by successAttention.
     */
    private int mPositionAttention;
    /**
     * Like direction requested by the last tap, "1" to like and "-1" to unlike, read back when the
     * like succeeds.
     */
    private String mOpflagAdmir;
    private View mViewAttention;
    private int mPositionAdmir;
    private VedioPresenter mPresenter;
    private CommonPresenter mCommonPresenter;

    /**
     * Row view of the last like tap; its like count changes only after the server confirms.
     */
    private VideoActionLayout mForwardCommentAdmirLinearlayout;
    /**
     * Row view that last opened a detail screen, targeted by commentSuccess.
     */
    private VideoActionLayout mViewDetail;
    /**
     * Both come from fragment arguments; a missing or empty targetUserId falls back to the
     * signed-in customer id in requestData.
     */
    private String mTargetUserId;
    private String mFrom;

    @Override
    protected void initView() {
        super.initView();
        // The base layout's navigation menu is hidden in this fragment.
        View rootView = mView.findViewById(R.id.peaf_common_nav_menu);
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are stored before super.onActivityCreated runs, so anything the base class
        // does during that call already sees mTargetUserId and mFrom.
        if (getArguments() != null) {
            mTargetUserId = getArguments().getString("targetUserId");
            mFrom = getArguments().getString("from");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void changeUI() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded
        // against repeated changeUI calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initPresenterAdapter() {
        // mFrom is passed through so the adapter gets the same caller tag this fragment received.
        mAdapter = new VedioRecyclerViewAdapter(getActivity(), mDatas, mFrom);
        mPresenter = new VedioPresenter(this);
        mCommonPresenter = new CommonPresenter(getActivity(), this);
        ((VedioRecyclerViewAdapter) mAdapter).setOnItemClickLike(new VedioRecyclerViewAdapter.OnItemClickLike() {

            @Override
            public void onItemClickLike(VideoActionLayout forwardCommentAdmirLinearlayout, int position) {
                mForwardCommentAdmirLinearlayout = forwardCommentAdmirLinearlayout;
                mPositionAdmir = position;

                // With a customer id the course's isLike decides: "-1" means not liked, so a like
                // ("1") is sent, and any other value sends an unlike ("-1"). The "5" argument is
                // the same on every like call.
                Course itemData = mDatas.get(position);
                if (CommonResources.getCustomerId() != null) {
                    if ("-1".equals(itemData.getIsLike())) {
                        mOpflagAdmir = "1";
                        mPresenter.courseLike(CommonResources.getCustomerId(), itemData.getId(), "5", "1");
                    } else {
                        mOpflagAdmir = "-1";
                        mPresenter.courseLike(CommonResources.getCustomerId(), itemData.getId(), "5", "-1");
                    }
                } else {
                    // Without a customer id, the local flag stored under the course id decides,
                    // defaulting to "0" (not liked) when nothing was saved.
                    if ("0".equals(SPUtils.get(itemData.getId() + "", "0"))) {
                        mOpflagAdmir = "1";
                        mPresenter.courseLike(CommonResources.getCustomerId(), itemData.getId(), "5", "1");
                    } else {
                        mOpflagAdmir = "-1";
                        mPresenter.courseLike(CommonResources.getCustomerId(), itemData.getId(), "5", "-1");
                    }
                }
            }

            @Override
            public void onItemShareTo(VideoActionLayout forwardCommentAdmirLinearlayout, int position) {
                Course course = mDatas.get(position);
                shareTo(course);
            }

            @Override
            public void onItemAttention(View viewAttention, int position) {
                // Following needs a non-empty customer id; otherwise the login screen opens and no
                // request is sent.
                if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    mViewAttention = viewAttention;
                    mPositionAttention = position;
                    // The followed user is the course's first professor, so the course needs at
                    // least one professor entry.
                    mCommonPresenter.attention(CommonResources.getCustomerId(), mDatas.get(position).getProfessorList().get(0).getProfessor().getAppUserId(), "0");
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }

            @Override
            public void onItemCommentClick(VideoActionLayout videoActionLayout, int position) {
                mViewDetail = videoActionLayout;
                Course itemData = mDatas.get(position);
                Intent intent = new Intent();
                intent.putExtra("courseId", itemData.getId());
                intent.putExtra("previewtag", itemData.getPreviewTag());
                // An isCrawler value of "2" opens the Youku detail screen; any other value opens
                // the regular video detail.
                if (itemData.getIsCrawler().equals("2")) {
                    intent.setClass(mContext, YoukuVideoDetailActivity.class);
                } else {
                    intent.setClass(mContext, VedioDetailActivity.class);
                }
                mContext.startActivity(intent);
            }

            @Override
            public void onItemClick(VideoActionLayout videoActionLayout, int position) {
                // A plain row click always opens the regular video detail, whatever isCrawler
                // holds.
                mViewDetail = videoActionLayout;
                Course itemData = mDatas.get(position);
                Intent intent = new Intent(mContext, VedioDetailActivity.class);
                intent.putExtra("courseId", itemData.getId());
                intent.putExtra("previewtag", itemData.getPreviewTag());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 分享
     *
     * @param course
     */
    private void shareTo(Course course) {
        // Passes the course to the share screen as extras. For course id 42 the target URL is
        // BASE_URL followed by /share/staff/course?courseId=42.
        Intent mIntent = new Intent(getActivity(), CommonShareAndSoOnActivity.class);
        mIntent.putExtra("share_channel", "wxFrirnd_wxQuan");
        String imgUrl = course.getImgUrl();
        String subject = course.getName();
        String url = ApiConstant.BASE_URL + "/share/staff/course?courseId=" + course.getId();

        mIntent.putExtra("from", "videoFragment");
        mIntent.putExtra("image_url", imgUrl);
        mIntent.putExtra("target_url", url);
        mIntent.putExtra("title", subject);
        mIntent.putExtra("summry", course.getDescription());
        mIntent.putExtra("blogId", String.valueOf(course.getId()));
        mIntent.putExtra("sourceType", "course_detail");
        startActivity(mIntent);
    }

    @Override
    protected void requestData() {
        // Another user's courses load when a target user id was supplied; otherwise the signed-in
        // customer's. pageNo comes from the base class's paging.
        if (mTargetUserId != null && !mTargetUserId.isEmpty()) {
            mPresenter.queryCourseList("all", pageNo, null, "all", mTargetUserId);
        } else {
            mPresenter.queryCourseList("all", pageNo, null, "all", CommonResources.getCustomerId());
        }
    }

    @Override
    protected void showDefaultView() {
        // Empty state shows a video icon with a "no courses yet" text.
        showEmptyViewFit(mRootview, R.drawable.video_play_defalut_icon, "暂无课程", 100);
    }

    @Override
    public void success(Object list, String tag) {
        // A null result is ignored for both request tags.
        if (list == null) {
            return;
        }

        if (VedioPresenter.REQ_VEDIO_COURSELIST.equals(tag)) {
            successAfter((ArrayList<Course>) list);
        } else if (VedioPresenter.REQ_VEDIO_LIKE.equals(tag)) {
            // The course is found by the position stored at tap time. An empty likeCount counts as
            // 0; for example "12" becomes "13" with isLike "1" on a like, or "11" with "-1" on an
            // unlike.
            Course course = mDatas.get(mPositionAdmir);
            int likeCount = TextUtils.isEmpty(course.getLikeCount()) ? 0 : Integer.parseInt(course.getLikeCount());
            boolean isLike = false;
            if ("1".equals(mOpflagAdmir)) {
                likeCount++;
                course.setIsLike("1");
                isLike = true;
                // Anonymous users keep the new state locally under the course id, so the next tap
                // on this course sends the opposite request.
                if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    SPUtils.put(course.getId(), "1");
                }
            } else {
                likeCount--;
                course.setIsLike("-1");
                if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    SPUtils.put(course.getId(), "0");
                }
            }
            course.setLikeCount(String.valueOf(likeCount));
            // isLike ends equal to the requested flag in either branch.
            course.setIsLike(mOpflagAdmir);
            // The row view gets true for a like and false for an unlike.
            mForwardCommentAdmirLinearlayout.changeCircleLikeNum(isLike);
        }

    }

    @Subscribe
    public void commentSuccess(String string) {
        // EventBus delivers every posted String here; only the detail-comment event is acted on,
        // and only once some row has opened a detail screen.
        if ("video_detail_comment_success".equals(string) && mViewDetail != null) {
            mViewDetail.changeCircleCommentNum(true);
        }
    }

    @Override
    public void successAttention() {
        ToastUtils.showStringToast("关注成功!");
        // The follow button is hidden and the first professor is marked followed ("1"), so the row
        // stays consistent when it is rebound.
        mViewAttention.setVisibility(View.GONE);

        mDatas.get(mPositionAttention).getProfessorList().get(0).setIsFollowedStaffApp("1");
    }

    /**
     * Callbacks from the two contracts that this screen does not use are left empty, including the
     * loading and generic failure hooks.
     */
    @Override
    public void success(Object obj) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> result) {

    }

    @Override
    public void failedAttention(String tip) {
        // The server tip is ignored and a fixed message is shown instead.
        ToastUtils.showStringToast("关注失败,请稍后再试!");
    }

    @Override
    public void failedLikeFollow(String tip) {

    }

    @Override
    public void failedCollect(String tip) {

    }

    @Override
    public void failedDeleteComment(String tip) {

    }

    @Override
    public void failedDelete(String tip) {

    }

    @Override
    public void failedComment(String tip) {

    }

    @Override
    public void failedAttentionContainRecommend(String tip) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void failed(String tip) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in changeUI, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page stops being visible, the adapter's onPause is called for whichever of the
        // two adapter types is in use; the type check is needed because mAdapter is typed by the
        // base class.
        if (!isVisibleToUser && mAdapter != null) {
            if (mAdapter instanceof VedioRecyclerViewAdapter) {
                ((VedioRecyclerViewAdapter) mAdapter).onPause();
            } else if (mAdapter instanceof HotCircleRecyclerAdapter) {
                ((HotCircleRecyclerAdapter) mAdapter).onPause();
            }
        }
    }
}
