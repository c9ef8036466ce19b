/*
 * Shows a blog's comments in a bottom sheet with paging, and lets the user post, reply to, copy
 * and delete comments. The constructor sizes the window, inflates the layout, wires the views and
 * requests page 1. CommentPresenter answers in successQueryComments or failedQueryComments, which
 * replace or extend the list given to CommentListAdapter and set the footer state. Scrolling to
 * the bottom asks for the next page until a short page sets isLastRow. Posting and deleting go
 * through CommonPresenter, and their success callbacks reload from page 1. pageNo, isLastRow,
 * isClick and the reply target are shared across these callbacks.
 */
package com.solnonor.enterprise.stylist.ui.discover.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.CircleCommentDailog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for two presenters: CommentPresenter drives the paged list and CommonPresenter
 * handles posting and deleting. That is why many CommonContract.View callbacks have empty bodies
 * here.
 */
public class CommentDialog extends Dialog implements CommentContract.View, CommonContract.View, View.OnClickListener {

    private Activity mActivity;
    private RecyclerView mGroupRv;
    /**
     * 1-based page last requested; it is incremented before a load-more request and rolled back in
     * failedQueryComments if that page fails.
     */
    private int pageNo = 1;
    /**
     * Sent to the server as the page size and also used as the end-of-list threshold: a page with
     * fewer rows than this marks the list finished.
     */
    private int pageSize = 15;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True once the server has returned a short or empty page; while set, the scroll listener
     * sends no further load-more requests.
     */
    private boolean isLastRow = false;
    /**
     * Refreshed on every scroll event so onScrollStateChanged can compare it with the adapter
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    private TextView mCommentDefaultTv;
    private CommentPresenter mPresenter;
    private CommentListAdapter mAdapter;
    private String mBlogId;
    /**
     * List handed to the adapter; successQueryComments clears it on page 1 and appends on later
     * pages, and item clicks index into it by position.
     */
    private ArrayList<CircleCommentsBean> mCommentBeanArrayList = new ArrayList<>();
    private TextView mCommentsCountTv;
    private EditText mQuickCommentEd;
    private CommonPresenter mCommonPresenter;
    private InputMethodManager mImm;
    private TextView mCommentSendTv;
    /**
     * Id of the comment being replied to; null sends a top-level comment. Set by commentReply and
     * cleared after a successful post.
     */
    private String mRelationCommentId;
    /**
     * Blocks a second send while a post is still awaiting its callback; successComment and
     * failedComment reset it.
     */
    private boolean isClick = false;
    /**
     * Holds the submitted text so successComment can still publish it in the sticky event after
     * the input box has been cleared.
     */
    private String mCommentContent;

    /**
     * Receives the first page whenever it loads non-empty, so the host screen can mirror the
     * latest comments and the total.
     */
    public interface CommentChangeListener{
        void commentChange(ArrayList<CircleCommentsBean> result, long totalItems);
    }

    CommentChangeListener mCommentChangeListener;
    /**
     * @param blogId  评论帖子ID
     */
    public CommentDialog(Activity context, String blogId) {
        // Full-screen dialog style; initDialog then narrows the window to a bottom-anchored,
        // full-width, wrap-height sheet.
        super(context, R.style.Dialog_FullScreen);
        this.mBlogId = blogId;
        initDialog();
        setContentView(R.layout.comment_dialog_lay);
        // mActivity must be assigned before initView, which uses it for the input method service,
        // the layout manager and the adapter.
        mActivity = context;
        initView();
        // Fires the page-1 request last, after the adapter and views that its callbacks update
        // have been created.
        initData();
    }

    private void initDialog() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // ADJUST_RESIZE shrinks the window when the keyboard opens so the input stays visible;
        // STATE_HIDDEN keeps the keyboard closed when the dialog first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Removing the decor view's padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView() {
        mImm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.close_icon).setOnClickListener(this);
        mGroupRv = (RecyclerView) findViewById(R.id.group_rv);
        mCommentDefaultTv = (TextView) findViewById(R.id.default_comment_tv);
        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mGroupRv.setLayoutManager(mLinearLayoutManager);
        mCommentSendTv = (TextView) findViewById(R.id.comment_send);
        mCommentSendTv.setOnClickListener(this);
        mCommentsCountTv = (TextView) findViewById(R.id.comment_count);
        mQuickCommentEd = (EditText) findViewById(R.id.quick_comment_ed);
        mQuickCommentEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the keyboard's Send action or on a hardware Enter key; returning true
                // consumes the event so the EditText does not handle it as well.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendCommentMessage();
                    return true;
                }
                return false;
            }
        });
        // The adapter is given mCommentBeanArrayList, which this class later mutates and then
        // refreshes with notifyDataSetChanged.
        mAdapter = new CommentListAdapter(mActivity, mCommentBeanArrayList);
        mGroupRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClick());
        mGroupRv.setOnScrollListener(new RecyclerViewScroll());
    }

    private void initData() {
        mCommonPresenter = new CommonPresenter(mActivity, this);
        mPresenter = new CommentPresenter(this);
        // The first request is page 1 for the blog id passed to the constructor.
        mPresenter.queryDiscoverComments(pageNo, pageSize, mBlogId);
    }

    /**
     * Reuses the dialog for another blog: it empties the list and shows the placeholder and a zero
     * count at once, then requests page 1 for the new id. The real count arrives in
     * successQueryComments.
     */
    public void updateData(String blogId) {
        mCommentsCountTv.setText("共有 0 条评论");
        mCommentBeanArrayList.clear();
        mAdapter.notifyDataSetChanged();
        mCommentDefaultTv.setVisibility(View.VISIBLE);
        this.mBlogId = blogId;
        pageNo = 1;
        mPresenter.queryDiscoverComments(pageNo,pageSize,mBlogId);
    }

    private void sendCommentMessage() {
        // Ignores the send while a previous post is still pending.
        if (isClick) return;
        // An empty customer id means the user is not logged in, so the login screen opens and
        // nothing is sent.
        if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
            {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            }
        } else {
            String message = mQuickCommentEd.getText().toString();
            // Whitespace-only input is rejected, but it is the untrimmed text that gets posted.
            if (!TextUtils.isEmpty(message.trim())) {
                isClick = true;
                mCommentContent = message;
                // A null mRelationCommentId posts a top-level comment; otherwise this is a reply
                // to that comment. The result comes back through successComment or failedComment.
                mCommonPresenter.comment(message, CommonResources.getCustomerId(), String.valueOf(mBlogId),mRelationCommentId);
            } else {
                ToastUtils.showStringToast("请输入评论内容");
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void failedQueryComments(String msg) {
        // Only a failed load-more is rolled back: pageNo drops, e.g. from 3 to 2, so the next
        // scroll to the bottom asks for page 3 again, and the footer returns to its pull-up state.
        // A failed page 1 leaves the list as it was.
        if (pageNo > 1) {
            pageNo--;
            mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
        }
    }

    @Override
    public void successQueryComments(ArrayList<CircleCommentsBean> result, long totalItems) {
        // The count comes from the server total, not from the number of rows loaded so far.
        mCommentsCountTv.setText("共有 " + totalItems + " 条评论");
        if (mCommentChangeListener != null) {
            // The listener only hears about a non-empty first page, for example after posting or
            // deleting, and that is also when the list scrolls back to the top.
            if (pageNo == 1 && result != null && !result.isEmpty()) {
                mCommentChangeListener.commentChange(result,totalItems);
                mGroupRv.smoothScrollToPosition(0);
            }
        }
        // Page 1 replaces the list (initial load, refresh after a post or delete, or a new blog);
        // later pages append.
        if (pageNo == 1) {
            mCommentBeanArrayList.clear();
        }
        if(result != null && result.size()>0){
            mCommentBeanArrayList.addAll(result);
            mAdapter.notifyDataSetChanged();
            // Fewer rows than pageSize means there are no more pages. With pageSize 15, a page of
            // 9 ends paging and a full page of 15 keeps load-more enabled. If the total is an
            // exact multiple of 15, one more request comes back empty and the else branch ends
            // paging.
            if(result.size()<pageSize){
                isLastRow = true;
                mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            }else{
                isLastRow = false;
                mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
            }
        }else{
            isLastRow = true;
            mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
        }

        // The placeholder depends on the whole accumulated list, not just on this page.
        if (mCommentBeanArrayList.isEmpty()) {
            mCommentDefaultTv.setVisibility(View.VISIBLE);
        } else {
            mCommentDefaultTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successComment() {
        // Clears the send guard first so the next comment can be posted.
        isClick = false;
        ToastUtils.showStringToast("评论成功");
        // Reloads from page 1 so the new comment appears through successQueryComments.
        pageNo = 1;
        mPresenter.queryDiscoverComments(pageNo, pageSize, String.valueOf(mBlogId));
        mQuickCommentEd.setText("");
        mQuickCommentEd.setHint("添加评论...");
        // Drops any reply target so the next send is a top-level comment again.
        mRelationCommentId = null;
        // Publishes the posted text and the current user's nickname as a sticky EventBus event,
        // which subscribers that register later also receive.
        CircleCommentsBean eventComment = new CircleCommentsBean();
        eventComment.setContent(mCommentContent);
        eventComment.setStaffNickName(CommonResources.getNickName());
        EventBus.getDefault().postSticky(eventComment);
    }

    @Override
    public void failedComment(String msg) {
        isClick = false;
        // msg is compared with the server code for a posting ban to choose a specific toast; any
        // other failure shows a generic retry message.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(msg)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("评论失败,请稍后再试!");
        }
    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String msg) {

    }

    @Override
    public void successAttention() {

    }

    @Override
    public void failedAttention(String msg) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String msg) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String msg) {

    }

    @Override
    public void successDeleteComment() {
        ToastUtils.showStringToast("评论删除成功");
        // Refreshes from page 1 so the deleted comment disappears from the list.
        pageNo = 1;
        mPresenter.queryDiscoverComments(pageNo, pageSize, String.valueOf(mBlogId));
    }

    @Override
    public void failedDeleteComment(String msg) {
        ToastUtils.showStringToast("评论删除失败,请稍后再试!");
    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> data) {

    }

    @Override
    public void failedAttentionContainRecommend(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                dismiss();
                break;
            case R.id.comment_send:
                sendCommentMessage();
                break;
        }
    }

    class RecyclerViewScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on every scroll so the idle check below has the latest bottom position.
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            /**
             * 当状态为停止滚动 并且最后可见的 item 的索引等于 list 的元素总数最后一条时
             * 1. 显示加载布局
             * 2. 请求加载统一的分页数据
             * 3. 刷新数据
             */
            if (newState == RecyclerView.SCROLL_STATE_IDLE && ((lastVisibleItem + 1) == mAdapter.getItemCount()) && !isLastRow && lastVisibleItem != 0) {//upload data when pullup done
                // Reached only when scrolling has stopped with the last adapter row visible,
                // paging is not finished, and the last visible row is not the first one. The
                // loading footer is shown and the next page requested; successQueryComments or
                // failedQueryComments then settles the footer and pageNo.
                mAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                pageNo++;
                mPresenter.queryDiscoverComments(pageNo, pageSize, mBlogId);
            }
        }
    }

    class OnItemClick implements LoadMoreRecyclerAdapter.OnItemClickListener {
        /**
         * Set on each click to whether the comment's author is the logged-in user, then passed to
         * CircleCommentDailog along with whether the comment has a media URL.
         */
        public boolean ifMyComment;

        @Override
        public void onItemClick(View view, final int position) {
            // position comes from getAdapterPosition in the adapter's ViewHolder and indexes the
            // same list the adapter was given.
            final CircleCommentsBean commentBean = mCommentBeanArrayList.get(position);
            if (commentBean.getStaffAppUserId().equals(CommonResources.getCustomerId())) {
                ifMyComment = true;
            } else {
                ifMyComment = false;
            }
            final CircleCommentDailog dailog = new CircleCommentDailog(mActivity, ifMyComment, !TextUtils.isEmpty(mCommentBeanArrayList.get(position).getMediaUrl()));
            // An empty nickname or the literal text "null" is replaced by the anonymous label;
            // otherwise the nickname is URL-decoded a second time before display.
            String decode = Uri.decode(commentBean.getStaffNickName());
            if (TextUtils.isEmpty(decode) || "null".equals(decode)) {
                decode = mActivity.getString(R.string.beauty_show_customer_anonymous);
            } else {
                decode = Uri.decode(decode);
            }
            dailog.setCommentContent(decode + ":" + commentBean.getContent());
            dailog.setOnDialogItemClick(new CircleCommentDailog.OnDialogItemClick() {
                @Override
                public void commentReply() {
                    // A non-null customer id counts as logged in here. Replying stores the target
                    // comment id, focuses the input, opens the keyboard and names the target in
                    // the hint, so the next send posts a reply.
                    if (CommonResources.getCustomerId() != null) {
                        // 如果已经登录，则回复评论
                        mRelationCommentId = commentBean.getCommentId();
                        mQuickCommentEd.setFocusable(true);
                        mQuickCommentEd.setFocusableInTouchMode(true);
                        mQuickCommentEd.requestFocus();
                        mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        mQuickCommentEd.setHint("回复:" + Uri.decode(commentBean.getStaffNickName()));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                    dailog.dismiss();
                }

                @Override
                public void commentCopy() {
                    String message = commentBean.getContent();
                    // Copies only the comment text, without the nickname prefix shown in the
                    // options dialog.
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Content", message);
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showStringToast("复制成功");
                    dailog.dismiss();

                }

                @Override
                public void commentDelete() {
                    // The options dialog closes first, then a confirmation dialog asks before
                    // anything is deleted.
                    dailog.dismiss();
                    int finalPosition = position;
                    int negetiveColor = mActivity.getResources().getColor(R.color.c1);
                    int positiveColor = mActivity.getResources().getColor(R.color.c8);
                    CommonDialog dialog = new CommonDialog.Builder(mActivity)
                            .setTitle("温馨提示")
                            .setContentMessage("删除后不可恢复，确认删除当前评论？")
                            .setNegetiveTextAttr("不用了", negetiveColor)
                            .setPositiveTextAttr("删除", positiveColor)
                            .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int itemPosition) {
                                    dialog.dismiss();
                                    // Deletion goes through CommonPresenter; its result arrives in
                                    // successDeleteComment or failedDeleteComment.
                                    mCommonPresenter.deleteComment(String.valueOf(commentBean.getCommentId()));
                                }
                            })
                            .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int itemPosition) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();

                }

                @Override
                public void commentCancle() {
                    dailog.dismiss();
                }
            });
            dailog.show();
        }
    }

    public void setCommentChangeListener(CommentChangeListener commentChangeListener) {
        this.mCommentChangeListener = commentChangeListener;
    }
}
