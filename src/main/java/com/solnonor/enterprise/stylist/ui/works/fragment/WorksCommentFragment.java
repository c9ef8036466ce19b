/*
 * Lists the comments of one work in pages of 50 and lets the user reply to, copy or delete each
 * one. The blog id comes from the fragment arguments. WorksDetailPresenter loads comment pages and
 * CommonPresenter posts and deletes comments; both answer through the view callbacks implemented
 * here, most of which are empty. pageNo, isLastRow and isLoadingComments are shared between the
 * scroll listener, which asks for the next page when the last row is reached, and the result
 * callbacks, which replace or append rows. Publishing or deleting a comment resets paging to page
 * 1 and reloads, and a page-1 result clears the list before filling it.
 */
package com.solnonor.enterprise.stylist.ui.works.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.WorkDetailScoreBean;
import com.solnonor.enterprise.stylist.model.works.CommentsItem;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.CircleCommentDailog;
import com.solnonor.enterprise.stylist.ui.works.adapter.WorksCommentAdapter;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksDetailContract;
import com.solnonor.enterprise.stylist.ui.works.detail.MyWorksDetailActivity;
import com.solnonor.enterprise.stylist.ui.works.presenter.WorksDetailPresenter;

import java.util.ArrayList;

public class WorksCommentFragment extends BaseFragment implements CommonContract.View, WorksDetailContract.View {
    private String mBlogId;
    private WorksCommentAdapter mCommentAdapter;
    private TextView mTotalCommentTv;
    private TextView mCommentDefault;
    /**
     * The page currently requested or last loaded. A value of 1 makes the next result rebuild the
     * list from scratch.
     */
    private int pageNo = 1;
    private int pageSize = 50;
    private WorksDetailPresenter mPresenter;
    /**
     * This list is shared with the adapter by reference, so it is changed in place and
     * notifyDataSetChanged is called rather than the list being replaced.
     */
    private ArrayList<CircleCommentsBean> mCommentBeanArrayList = new ArrayList<>();
    /**
     * Set once a page comes back empty. It stops further scroll-triggered requests until a reload
     * resets it.
     */
    private boolean isLastRow = false;
    /**
     * Prevents a second page request while one is pending. The scroll listener sets it, and only
     * hiddenLoading clears it.
     */
    private boolean isLoadingComments = false;
    private ListView mCommentListView;
    private View mView;
    private CommonPresenter mCommonPresenter;
    private MyWorksDetailActivity mActivity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because the first query's callback writes to the
        // header and list views created there.
        initView();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.works_comment_fragment_lay, null);
        return mView;
    }

    private void initView() {
        if (getArguments() != null) {
            mBlogId = getArguments().getString("blogId");
        }
        // The cast ties this fragment to MyWorksDetailActivity; under any other host activity it
        // throws ClassCastException.
        mActivity = (MyWorksDetailActivity) getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_list_head_lay, null);
        mTotalCommentTv = (TextView) view.findViewById(R.id.total_num);

        mCommentListView = (ListView) mView.findViewById(R.id.comment_list);
        // The header adds one row ahead of the adapter's items, and the scroll listener's end
        // check allows for that extra row.
        mCommentListView.addHeaderView(view);
        mCommentAdapter = new WorksCommentAdapter(getActivity(), mCommentBeanArrayList);
        mCommentListView.setAdapter(mCommentAdapter);

        mCommentDefault = (TextView) mView.findViewById(R.id.comment_default);
        mCommentListView.setOnScrollListener(new ListViewScroll());
    }

    private void initData() {
        mPresenter = new WorksDetailPresenter(this);
        mCommonPresenter = new CommonPresenter(getActivity(),this);
        // String.valueOf turns a missing blogId argument into the text "null" rather than passing
        // null.
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
    }

    //发送评论
    public void commentPublish(String content, String replyId) {
        // The reply id is passed through as given. The result comes back through successComment or
        // failedComment.
        mCommonPresenter.comment(content,CommonResources.getCustomerId(), String.valueOf(mBlogId), replyId);
    }

    /**
     * 评论成功
     */
    @Override
    public void successComment() {
        // The host activity is notified first. Paging then restarts so the new comment appears in
        // a fresh page-1 load.
        mActivity.commentSuccess();
        pageNo = 1;
        isLastRow = false;
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
    }

    @Override
    public void success(Object tag) {
    }

    @Override
    public void failed(String errorMsg) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {
        // This is the only place the loading guard is released, so further pages can be requested
        // only after it runs.
        isLoadingComments = false;
    }

    @Override
    public void queryWorkCommentsSuccess(Pager<CommentsItem> pager) {

    }

    @Override
    public void queryWorkCommentsfailed(String errMsg) {

    }

    @Override
    public void successAttention() {

    }

    @Override
    public void failedAttention(String errMsg) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> recomendBeans) {

    }

    @Override
    public void failedAttentionContainRecommend(String errMsg) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String errorMsg) {

    }

    @Override
    public void failedComment(String errMsg) {

    }

    @Override
    public void successQueryDiscoverDetail(HotCircleBean hotCircleBean) {

    }

    @Override
    public void failedQueryDiscoverDetailComments(String errMsg) {
        // Undoes the increment made by the scroll listener, so the same page is requested next
        // time; page 1 is never decremented. For example, a failed load of page 3 leaves pageNo at
        // 2.
        if (pageNo > 1) {
            pageNo--;
        }
    }


    @Override
    public void successQueryDiscoverDetailComments(final ArrayList<CircleCommentsBean> commentBeanArrayList, long total) {
        //设置总的评论条数
        mTotalCommentTv.setText("共有" + total + "条评论");
        //如果是刷新，就要清楚里面的评论数据
        if (pageNo == 1) {
            mCommentBeanArrayList.clear();
        }
        // A non-empty page is appended after the page-1 clear above. As a result, page 1 replaces
        // the list and later pages extend it.
        if (commentBeanArrayList != null && commentBeanArrayList.size() > 0) {
            mCommentDefault.setVisibility(View.GONE);
            mCommentListView.setVisibility(View.VISIBLE);
            mCommentBeanArrayList.addAll(commentBeanArrayList);
            mCommentAdapter.notifyDataSetChanged();

            // The listener is set again on every non-empty page. Each copy reads from the shared
            // list, so the latest one behaves the same as the earlier ones.
            mCommentAdapter.setItemItemOnClickListener(new WorksCommentAdapter.ItemItemOnClickListener() {
                @Override
                public void itemItemOnClickListener(View view, int position, boolean isCanDelete) {
                    // position is used directly as an index into mCommentBeanArrayList. It must
                    // therefore be the adapter's item position, not the ListView row number that
                    // counts the header.
                    final CircleCommentsBean commentBean = mCommentBeanArrayList.get(position);
                    final boolean ifMyComment;
                    // The comment counts as the user's own when its author id equals the current
                    // customer id. This flag and isCanDelete are both handed to
                    // CircleCommentDailog.
                    if (commentBean.getStaffAppUserId().equals(CommonResources.getCustomerId())) {
                        ifMyComment = true;
                    } else {
                        ifMyComment = false;
                    }
                    final CircleCommentDailog dailog = new CircleCommentDailog(getActivity(), ifMyComment, isCanDelete);
                    String nickname = commentBean.getStaffNickName();
                    // A blank nickname or the literal text "null" shows the anonymous label. Any
                    // other nickname is percent-decoded with Uri.decode before it is displayed.
                    if (TextUtils.isEmpty(nickname) || "null".equals(nickname)) {
                        nickname = getString(R.string.beauty_show_customer_anonymous);
                    } else {
                        nickname = Uri.decode(nickname);
                    }
                    dailog.setCommentContent(nickname + ":" + commentBean.getContent());
                    dailog.setOnDialogItemClick(new CircleCommentDailog.OnDialogItemClick() {
                        //回复评论
                        @Override
                        public void commentReply() {
                            // Users with no customer id are sent to the login screen instead, and
                            // the dialog closes in both cases. The nickname passed to the activity
                            // is the stored, undecoded one.
                            if (CommonResources.getCustomerId() != null) {
                                mActivity.commentReplay(commentBean.getCommentId(), commentBean.getStaffNickName());
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }
                            dailog.dismiss();
                        }

                        //复制评论
                        @Override
                        public void commentCopy() {
                            // Only the comment body is copied, without the nickname prefix shown
                            // in the dialog.
                            ClipData clip = ClipData.newPlainText("Content", commentBean.getContent());
                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(clip);
                            ToastUtils.showStringToast("复制成功");
                            dailog.dismiss();
                        }

                        //删除评论
                        @Override
                        public void commentDelete() {
                            // The menu closes before the confirmation opens. Deletion starts only
                            // from the positive button.
                            dailog.dismiss();
                            final int delPosition = position;
                            //设置dialog中的TextView的颜色
                            int leftTextColor = getResources().getColor(R.color.c47);
                            int rightTextColor = getResources().getColor(R.color.c8);
                            new CommonDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setContentMessage("删除后不可恢复，确认删除当前评论？")
                                    .setNegetiveTextAttr("不用了", leftTextColor)
                                    .setPositiveTextAttr("删除", rightTextColor)
                                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // A successful delete arrives in successDeleteComment,
                                            // which reloads page 1.
                                            mCommonPresenter.deleteComment(String.valueOf(commentBean.getCommentId()));
                                        }
                                    })
                                    .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        }

                        @Override
                        public void commentCancle() {
                            dailog.dismiss();
                        }
                    });

                    dailog.show();
                }
            });
        } else {
            // An empty or null page marks the end of the list. The placeholder replaces the list
            // only when page 1 itself is empty, so an empty later page keeps the rows already
            // shown.
            isLastRow = true;
            if (pageNo == 1) {
                mCommentDefault.setVisibility(View.VISIBLE);
                mCommentListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void failedDeleteComment(String errMsg) {

    }

    @Override
    public void successQueryDiscoverAdmir(ArrayList<AdmirBean> admirBeanArrayList, long total) {

    }

    @Override
    public void successQueryWorkDetailScoreOrder(ArrayList<WorkDetailScoreBean> workDetailScoreBeanArrayList, long total, String op) {

    }

    @Override
    public void failedQueryWorkDetailScoreOrder(String errMsg) {

    }

    @Override
    public void successWorksDetail(Works daoWorks) {

    }

    @Override
    public void delSuccess() {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String errMsg) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String errMsg) {

    }

    @Override
    public void successDeleteComment() {

        ToastUtils.showStringToast("评论删除成功");
        // Paging restarts from page 1, so the removed comment disappears when the list is rebuilt.
        pageNo = 1;
        isLastRow = false;
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
    }

    @Override
    public void showEmptyTips() {

    }


    public void onPause() {
        super.onPause();
        // Forwards the pause to the adapter. mCommentAdapter exists only after onActivityCreated
        // has run initView.
        mCommentAdapter.onPause();
    }


    /**
     * Requests the next page when scrolling stops with the final row in view.
     */
    private class ListViewScroll implements AbsListView.OnScrollListener {
        private int lastVisibleItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //数据是否到最后一条和是否是第一次请求数据
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == mCommentAdapter.getCount() + 1 && !isLastRow && lastVisibleItem != 0 && !isLoadingComments) {
                // Example: 50 comments plus the header make 51 rows. Showing rows 40 to 50 makes
                // lastVisibleItem 40 + 11 = 51, which equals getCount() + 1, so page 2 is
                // requested if neither the end flag nor the loading flag is set. A value of 0
                // means onScroll has not reported yet.
                isLoadingComments = true;
                pageNo++;
                mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // One past the index of the last visible row, counting the header; the scroll-state
            // check compares it with getCount() + 1.
            lastVisibleItem = firstVisibleItem + visibleItemCount;
        }
    }
}
