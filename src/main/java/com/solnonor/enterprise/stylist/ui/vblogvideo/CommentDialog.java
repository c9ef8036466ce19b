/*
 * Shows a paginated comment list for one blog in a bottom sheet, with a quick-comment box for
 * posting, replying and deleting. DiscoverDetailPresenter loads pages of comments, and
 * CommonPresenter posts and deletes them. Paging state (pageNo and isLastPageCircle) is shared by
 * the scroll listener, the load callbacks and the comment and delete callbacks: a successful post
 * or delete resets it to page 1 and reloads. When page 1 arrives, the header count is updated and
 * the passed-in HotCircleBean is brought in line with the server total, and the registered
 * listener is told about the change.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.SoftKeyBoardListener;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.weight.MaxHeightRecyclerView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.DiscoverDetailContract;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.DiscoverDetailPresenter;

import java.util.ArrayList;

public class CommentDialog extends Dialog implements DiscoverDetailContract.View, CommonContract.View{
    /**
     * Kept as an Activity because it is used to start the login screen and to register the soft
     * keyboard listener.
     */
    private final Activity mContext;
    /**
     * The caller's bean supplies the blog id, and updateCommentInfo writes new comments and a new
     * count back into this same object.
     */
    private HotCircleBean mBean;

    /**
     * pageNo goes up when scrolling loads more, drops back when that load fails, and returns to 1
     * after a successful comment or delete; each page holds 15 comments.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private DiscoverDetailPresenter mPresenter;
    private MaxHeightRecyclerView mRecy;
    private VblogCommentAdapter mVblogCommentAdapter;
    private ArrayList<CircleCommentsBean> mCommentBeanArrayList = new ArrayList<>();
    private TextView mVblogCommentNum;
    /**
     * Set when a page comes back short or empty, and it blocks scroll loading until a comment or
     * delete resets it to false.
     */
    private boolean isLastPageCircle; // 上次加载数据的时候是否已经是最后一页
    private TextView mDefaultVblogComment;
    private LinearLayout mQuickCommentRl;
    private EditText mQuickCommentEd;
    /**
     * Id of the comment being replied to; null means a top-level comment. It is cleared when the
     * keyboard hides and after a successful post.
     */
    private String mRelationCommentId;
    private CommonPresenter mCommonPresenter;
    private String mCommentString;
    private InputMethodManager mImm;
    public CommentStateChangeListener mCommentStateChangeListener;
    /**
     * Refreshed in onScrolled and read when scrolling stops, because the idle callback does not
     * compute the position itself.
     */
    private int lastVisibleItem ; //最后一条展示的item

    public CommentDialog(Activity context, HotCircleBean bean) {
        super(context, R.style.Dialog_FullScreen_backGround_translate);
        this.mContext = context;
        this.mBean = bean;

        setContentView(R.layout.vblog_comment_dialog);
        initDialog();
        initView();
        // mPresenter must exist before requestCommentData on the next line, which dereferences it.
        // The field is always null at this point, so the check always passes.
        if (mPresenter == null) {
            mPresenter = new DiscoverDetailPresenter(mContext, this);
        }
        requestCommentData();
        // Created after the first load, because it is only used later by user actions (posting and
        // deleting).
        if (mCommonPresenter == null) {
            mCommonPresenter = new CommonPresenter(mContext, this);
        }
    }

    private void initView() {
        findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mVblogCommentNum = (TextView) findViewById(R.id.vblog_comment_num);
        mDefaultVblogComment = (TextView) findViewById(R.id.default_vblog_comment); // 为展示无评论信息
        mRecy = (MaxHeightRecyclerView) findViewById(R.id.recy_vblog_comment);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecy.setLayoutManager(layoutManager);
        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mVblogCommentAdapter = new VblogCommentAdapter(mContext, mCommentBeanArrayList);
        mRecy.setAdapter(mVblogCommentAdapter);
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling stops on the last adapter item and more pages may
                // exist. For example, with 15 items, a last visible position of 14 gives 14+1 ==
                // 15, so page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem +1) == mVblogCommentAdapter.getItemCount() && !isLastPageCircle) {
                    // Position 0 means a one-item list, or the field's initial 0 before any scroll
                    // event; no next page is requested in that case.
                    if (lastVisibleItem == 0) {
                        // 首次进入没数据的时候, 不请求第二页
                        return;
                    }
                    // Incremented before the request; failedQueryDiscoverDetailComments undoes it
                    // so that the same page is tried again.
                    pageNo++;
                    mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBean.getBlogId()));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem  = layoutManager.findLastVisibleItemPosition();
            }
        });

        mVblogCommentAdapter.setItemClick(new VblogCommentAdapter.ItemClick() {
            @Override
            public void clickReply(String commentId, String name) {
                // 点击item件回复,获取焦点弹出软键盘,传递被回复人的id给接口
                mRelationCommentId = commentId;
                // Makes the input focusable and focused before toggling the soft keyboard, so the
                // keyboard opens on this field. The hint then names the person being replied to.
                mQuickCommentEd.setFocusable(true);
                mQuickCommentEd.setFocusableInTouchMode(true);
                mQuickCommentEd.requestFocus();

                mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                mQuickCommentEd.setHint("回复:" + name);
            }

            @Override
            public void clickDelete(String commentId) {
                // 请求删除评论
                mCommonPresenter.deleteComment(commentId);

            }
        });


        // 底部快速评论
        mQuickCommentRl = (LinearLayout) findViewById(R.id.quick_comment_rl);

        ImageView userIcon = (ImageView) findViewById(R.id.userself_icon);
        // Loads the current user's head image as a circle, falling back to the default head
        // drawable.
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), mContext, userIcon,
                R.drawable.default_user_head_icon, R.color.transparent, 0);

        mQuickCommentEd = (EditText) findViewById(R.id.quick_comment_ed);
        mQuickCommentEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME send action or a hardware Enter key; event is null for IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // Without a customer id, the login screen opens and nothing is sent, but the
                    // action is still consumed.
                    if(TextUtils.isEmpty(CommonResources.getCustomerId())){
                        //如果客户id为空去登录
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }else {
                        // The text is trimmed, so whitespace-only input counts as empty and shows
                        // a toast instead of being sent.
                        mCommentString = mQuickCommentEd.getText().toString().trim(); // 获取发送的评论字符串
                        if (!TextUtils.isEmpty(mCommentString)) {
                            //进行请求评价接口
                            mCommonPresenter.comment(mCommentString,CommonResources.getCustomerId(),
                                    String.valueOf(mBean.getBlogId()), mRelationCommentId);
                        } else {
                        ToastUtils.showStringToast("请输入评价内容");
                    }

                    }


                    // Returning true consumes the send or Enter action, so the editor does not
                    // also apply its default handling.
                    return true;
                }
                return false;
            }
        });

        // Hiding the keyboard clears the text, the hint and the reply target, so closing the
        // keyboard throws away an unsent draft or reply.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                mQuickCommentEd.setText("");
                mQuickCommentEd.setHint("赶快评论吧");
                mRelationCommentId = null;

            }
        });
    }

    // 请求评论信息
    public void requestCommentData() {
        // Uses whatever pageNo currently holds; refresh paths set it to 1 before calling this.
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBean.getBlogId()));
    }


    /**
     * Same bottom, full-width, content-height window setup as the other dialog in this package.
     */
    private void initDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void successQueryDiscoverDetail(final HotCircleBean bena) {
    }

    @Override
    public void successQueryDiscoverAdmir(ArrayList<AdmirBean> beans, long count) {

    }

    @Override
    public void successQueryDiscoverDetailComments(ArrayList<CircleCommentsBean> discoverDetaileCommnetBeans, long totalComment) {
        // 请求评论成功
        if (discoverDetaileCommnetBeans != null && discoverDetaileCommnetBeans.size() > 0) {
            // A short page marks the end. For example, 9 results with a page size of 15 set
            // isLastPageCircle, so scrolling stops loading.
            if (discoverDetaileCommnetBeans.size() < pageSize ) {
                isLastPageCircle = true;
            }
            // Page 1 sets the header total, clears the old list and hides the empty placeholder
            // before the new rows are appended below.
            if (pageNo == 1) {
                mVblogCommentNum.setText("共有" + String.valueOf(totalComment) + "条评论");
                mCommentBeanArrayList.clear();
                mDefaultVblogComment.setVisibility(View.GONE);
                // Receives only this first page's comments, before they are appended to the shared
                // list.
                updateCommentInfo(discoverDetaileCommnetBeans, totalComment);
            }
            mCommentBeanArrayList.addAll(discoverDetaileCommnetBeans);
            mVblogCommentAdapter.notifyDataSetChanged();
        } else {
            // An empty page always ends paging. On page 1 it also shows a zero count and the
            // placeholder; on later pages the list stays as it is.
            isLastPageCircle = true;
            if (pageNo == 1) {
                mVblogCommentNum.setText("共有" + "0" + "条评论");
                mDefaultVblogComment.setVisibility(View.VISIBLE);
                mCommentBeanArrayList.clear();
                mVblogCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
       * 数据更新
     */
    private void updateCommentInfo(ArrayList<CircleCommentsBean> beans, long totalCommentCount) {
        // The bean stores the count as a string, and an empty value is treated as 0.
        // Integer.valueOf throws on non-numeric text.
        int commentCount = !TextUtils.isEmpty(mBean.getCountOfComment()) ?
                Integer.valueOf(mBean.getCountOfComment()) : 0;
        // Only a different total writes back. For example, a bean count of "3" with a server total
        // of 4 sets the first page as its comments, sets the count to "4" and notifies the
        // listener.
        if (commentCount != totalCommentCount) {
            mBean.setComments(beans);
            mBean.setCountOfComment(String.valueOf(totalCommentCount));
            if (mCommentStateChangeListener != null) {
                mCommentStateChangeListener.commentStateChange();
            }

        }
    }

    @Override
    public void failedQueryDiscoverDetail(String message) {

    }

    @Override
    public void failedQueryDiscoverDetailComments(String message) {
        // Undoes the scroll increment so that the next scroll asks for the same page again; page 1
        // is never decremented.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void failedQueryDiscoverAdmir(String message) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String message) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String message) {

    }

    @Override
    public void successAttention() {

    }

    @Override
    public void failedAttention(String message) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> attentionRecomendBeans) {

    }

    @Override
    public void failedAttentionContainRecommend(String message) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String message) {

    }

    @Override
    public void successDeleteComment() {
        // 请求评论刷新
        pageNo = 1;
        // Clearing the last-page flag lets scroll paging work again after the reload.
        isLastPageCircle = false;
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBean.getBlogId()));

    }

    @Override
    public void failedDeleteComment(String message) {
        ToastUtils.showStringToast("评论删除失败,请稍后再试!");

    }

    @Override
    public void successComment() {
        // 评论成功
        ToastUtils.showStringToast("评论成功");
        //隐藏系统输入键盘,内容清空
        mImm.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(),
                0);
        mQuickCommentEd.setText("");
        mQuickCommentEd.setHint("赶快评论吧");
        mRelationCommentId = null;
        // Reloads from page 1 so the new comment and the updated total appear.
        pageNo = 1;
        isLastPageCircle = false;
        requestCommentData(); // 重新请求评论数据

    }

    @Override
    public void failedComment(String message) {
        // Calling equals on the constant means a null message simply falls through to the generic
        // failure toast.
        if(AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value .equals(message)){
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        }else{
            ToastUtils.showStringToast("评论失败,请稍后再试!");
        }

    }

    /**
     * Notified only from updateCommentInfo, when the server total differs from the bean's stored
     * count.
     */
    public interface CommentStateChangeListener{
        void commentStateChange();
    }

    /**
     * If no listener is set, count changes are still written into the bean, but nothing is
     * notified.
     */
    public void setCommentStateChangeListener(CommentStateChangeListener listener) {
       this.mCommentStateChangeListener = listener;
    }

    @Override
    public void success(Object object) {

    }



}
