/*
 * Shows one discover post with its paged comment list and its list of likers, and lets the user
 * comment, reply, copy or delete comments, follow the author, share and tip. onCreate reads the
 * blog id and the "from" and "comment" extras, and initData then starts three queries through
 * DiscoverDetailPresenter. Their success callbacks all feed one RecyclerViewCommentAdapter, while
 * comment, follow and delete actions go through CommonPresenter and return through the
 * CommonContract.View callbacks. Each change the launching screen should see edits mHotCircleBean
 * and sets isStateChange, and setBackData returns that bean as the activity result. The scroll
 * listener drives comment paging through pageNo, isLoadingMore and isLastPageCircle, which it
 * shares with the comment callbacks.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.peafowl.doubibi.com.user.common.eventbus.Logout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.SoftKeyBoardListener;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.DiscoverItemActionBar;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.common.GiftPopupView;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发现Detail_Activity
 */
public class DiscoverDetailActivity extends BaseActivity implements DiscoverDetailContract.View, CommonContract.View {
    /**
     * Request code for the author's main page; onActivityResult reads its result codes to update
     * the follow button.
     */
    private static final int JUMP_TO_MAIN_PAGE = 1;
    /**
     * Request code for the share screen; a RESULT_OK answer bumps the share count.
     */
    private static final int JUMP_TO_SHARE = 2;

    private long mBlogId;
    private DiscoverDetailPresenter mPresenter;
    private RecyclerView mRecyclerviewComment;
    private RecyclerViewCommentAdapter mCommentAdapter;
    /**
     * One-based page of comments to load. The scroll listener increments it before requesting
     * more, a load-more failure decrements it again, and a new or deleted comment resets it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private ArrayList<CircleCommentsBean> mCommentBeanArrayList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private CommonPresenter mCommonPresenter;
    private View mAttentionView;
    private EditText mQuickCommentEd;
    private ImageView mUserselfIcon;
    private InputMethodManager mImm;
    private String TAG = "DiscoverDetailActivity";
    private String mRelationCommentId;
    /**
     * Adapter position of the last visible row, refreshed on every scroll and compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Set once a page returns fewer than pageSize comments or none at all, and cleared when page 1
     * reloads. While set, it blocks further load-more requests.
     */
    private boolean isLastPageCircle;
    /**
     * Guards against a second load-more while one is in flight. It also tells
     * failedQueryDiscoverDetailComments whether pageNo must be rolled back.
     */
    private boolean isLoadingMore = false;
    private String mComment;
    private GiftPopupView mGiftPopupView;
    private View mMainLay;
    private String mFrom;
    /**
     * Once true, setBackData returns mHotCircleBean to the caller. It is never reset, so one
     * change is enough.
     */
    private boolean isStateChange = false;//是否状态变化
    private HotCircleBean mHotCircleBean;//返回页面使用数据
    private ArrayList<HotCircleBean> mBeans;//此页面使用数据
    /**
     * Counts successful query callbacks. The three startup queries each add one, so the adapter
     * gets a full refresh only when all three have answered, whatever order they arrive in. The
     * count keeps growing afterwards, so every later success also refreshes.
     */
    private int successCount = 0;
    /**
     * Likers shown in the adapter, at most 7 when filled locally, which matches the page size of
     * the first liker query.
     */
    private ArrayList<AdmirBean> mCommentUserList;
    /**
     * Total liker count from successQueryDiscoverAdmir, bumped locally on a like.
     */
    private long mCommentTotalCount;
    private TextView mCommentDefault;
    private DiscoverItemActionBar mDiscoverItemActionBar;//分享使用

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_detail);

        // Guarded so that a repeated register call cannot throw; the matching unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing extra gives 0, which is still sent to the queries as "0".
        mBlogId = getIntent().getLongExtra("blogId", 0);
        mFrom = getIntent().getStringExtra("from");
        mComment = getIntent().getStringExtra("comment");

        initNav();
        initView();
        initData();
    }

    private void initView() {
        mMainLay = findViewById(R.id.main_lay);
        mRecyclerviewComment = (RecyclerView) findViewById(R.id.recyclerview_comment);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerviewComment.setLayoutManager(mLinearLayoutManager);

        mCommentDefault = (TextView) findViewById(R.id.comment_default);

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            // Hiding the keyboard throws away the draft text and any pending reply target, so the
            // next send is a plain comment again.
            @Override
            public void keyBoardHide(int height) {
                mQuickCommentEd.setText("");
                mQuickCommentEd.setHint("赶快评论吧");
                mRelationCommentId = null;
            }
        });

        //快速评论区域
        mUserselfIcon = (ImageView) findViewById(R.id.userself_icon);
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this, mUserselfIcon, R.drawable.default_user_head_icon, R.color.transparent, 0);
        mQuickCommentEd = (EditText) findViewById(R.id.quick_comment_ed);

        mQuickCommentEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts either to the IME send action or to a hardware Enter key; event is null
                // for IME actions, hence the null check. Returning true consumes the key so the
                // text box does not take a newline.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty customer id means nobody is logged in, so the login screen opens
                    // and nothing is sent.
                    if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                        startActivity(new Intent(DiscoverDetailActivity.this, LoginActivity.class));
                    } else {
                        String content = mQuickCommentEd.getText().toString();
                        if (!TextUtils.isEmpty(content.trim())) {
                            // mRelationCommentId is null for a new comment; commentReply sets it
                            // when answering one, turning this into a reply.
                            mCommonPresenter.comment(content, CommonResources.getCustomerId(), String.valueOf(mBlogId), mRelationCommentId);
                        } else {
                            ToastUtils.showStringToast("请输入评价内容");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The "comment_normal" extra opens the screen with the comment box focused and the
        // keyboard shown.
        if ("comment_normal".equals(mComment)) {//评论
            mQuickCommentEd.setFocusable(true);
            mQuickCommentEd.setFocusableInTouchMode(true);
            mQuickCommentEd.requestFocus();
            mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        mCommentAdapter = new RecyclerViewCommentAdapter(this, mCommentBeanArrayList);

        // Keeps the list from taking focus away from the comment box.
        mRecyclerviewComment.setFocusable(false);
        mCommentAdapter.setFrom(mFrom);
        mRecyclerviewComment.setAdapter(mCommentAdapter);
        mRecyclerviewComment.setOnScrollListener(new RecyclerViewScroll());
    }

    /**
     * Detail, first comment page and first 7 likers are requested together; successCount decides
     * when their results are drawn.
     */
    private void initData() {
        mPresenter = new DiscoverDetailPresenter(this, this);
        mCommonPresenter = new CommonPresenter(this, this);
        mPresenter.queryDiscoverDetail(String.valueOf(mBlogId), CommonResources.getCustomerId());//queryDiscoverDetail 数据
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
        mPresenter.queryDiscoverAdmir(pageNo, 7, String.valueOf(mBlogId));
    }

    /**
     * The gift popup is dismissed here and shown again in onResume, so it never outlives the
     * visible window.
     */
    @Override
    public void onPause() {
        super.onPause();
        mCommentAdapter.onPause();
        if (mGiftPopupView != null && mGiftPopupView.isShowing()) {
            mGiftPopupView.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only non-null once the post had a positive coin count, so posts without coins never show
        // the popup.
        if (mGiftPopupView != null) {
            mGiftPopupView.initData();
            mGiftPopupView.showAtLocation(mMainLay, Gravity.BOTTOM | Gravity.LEFT, (int) getResources().getDimension(R.dimen.x50), (int) getResources().getDimension(R.dimen.y200));
        }
    }

    //系统的实体返回键
    @Override
    public void onBackPressed() {
        setBackData();
        super.onBackPressed();
    }

    //界面返回键
    @Override
    public void onBackClick() {
        setBackData();
        finish();
    }

    /**
     * Reuses the launching intent as the result and adds the edited bean under "data". When
     * nothing changed, no result is set and the caller gets the default one.
     */
    private void setBackData() {
        if (isStateChange) {
            Intent intent = getIntent();
            intent.putExtra("data", mHotCircleBean);
            setResult(RESULT_OK, intent);
        }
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
    public void successQueryDiscoverDetail(HotCircleBean hotCircleBean) {
        mHotCircleBean = hotCircleBean;
        String coinNum = hotCircleBean.getCoinNum();

        if (!TextUtils.isEmpty(coinNum)) {
            // The coin count arrives as text; for example "3" shows the popup and "0" does not.
            if (Integer.parseInt(coinNum) > 0) {
                if (mGiftPopupView == null) {
                    mGiftPopupView = new GiftPopupView(this, String.valueOf(mBlogId));
                } else {
                    mGiftPopupView.initData();
                }
                mGiftPopupView.showAtLocation(mMainLay, Gravity.BOTTOM | Gravity.LEFT, (int) getResources().getDimension(R.dimen.x50), (int) getResources().getDimension(R.dimen.y200));
            }
        }

        mBeans = new ArrayList<>();
        mBeans.add(hotCircleBean);

        //数据显示
        mCommentAdapter.setData(mBeans);
        successCount++;
        if (successCount >= 3) {
            mCommentAdapter.notifyDataSetChanged();
        }

        mCommentAdapter.setItemDiscoverItemOnClickListener(new RecyclerViewCommentAdapter.ItemDiscoverItemOnClickListener() {
            @Override
            public void itemLikeStateChange(boolean isLike, int position) {
                // A like is applied locally: the total goes up by one and the user's own entry
                // goes first. If 7 likers are already shown, the last is removed first, so 7 stay
                // 7 with the newest at position 0.
                if (isLike) {//点赞
                    mCommentTotalCount++;
                    AdmirBean admirBean = new AdmirBean();
                    admirBean.setAppuserId(CommonResources.getCustomerId());
                    admirBean.setImgUrl(CommonResources.getHeadImageUrl());
                    admirBean.setStaffNickName(CommonResources.getNickName());
                    admirBean.setStaffLvName(CommonResources.getStaffLvName());
                    admirBean.setRank(CommonResources.getRank());

                    if (mCommentUserList == null) {
                        mCommentUserList = new ArrayList<>();
                    }
                    if (mCommentUserList.size() >= 7) {
                        mCommentUserList.remove(mCommentUserList.size() - 1);
                    }
                    mCommentUserList.add(0, admirBean);

                    mCommentAdapter.setAdmirCount(mCommentUserList, mCommentTotalCount);
                    isStateChange = true;

                } else {//取消点赞
                    // An unlike reloads the likers from the server instead of removing the user
                    // locally.
                    mPresenter.queryDiscoverAdmir(1, pageSize, String.valueOf(mBlogId));
                }
            }

            @Override
            public void itemAttentionOnClickListener(View attentionView, int position) {
                if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    // Follows the post's author with mode "0"; the clicked view is kept so
                    // successAttention can hide it.
                    mCommonPresenter.attention(CommonResources.getCustomerId(), mBeans.get(0).getStaffAppUserId(), "0");
                    mAttentionView = attentionView;
                } else {
                    startActivity(new Intent(DiscoverDetailActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void itemCommentOnClickListener(int position) {
                mQuickCommentEd.setFocusable(true);
                mQuickCommentEd.setFocusableInTouchMode(true);
                mQuickCommentEd.requestFocus();
            }

            @Override
            public void itemUserMainPageClickListener(String appuserId, ImageView attentionView) {
                // Kept so the result from the author's main page can update the same follow
                // button.
                mAttentionView = attentionView;
                Intent intent = new Intent(DiscoverDetailActivity.this, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", appuserId);
                startActivityForResult(intent, JUMP_TO_MAIN_PAGE);
            }

            @Override
            public void itemShareClickListener(HotCircleBean hotCircleBean, int position, DiscoverItemActionBar discoverItemActionBar) {
                mDiscoverItemActionBar = discoverItemActionBar;
                shareToDiscoverDetail(hotCircleBean, position);
            }

            @Override
            public void itemGiftClickListener(int position) {//打赏成功
                changePositionDataCountOfReward(position);
            }
        });
    }

    //打赏成功修改打赏数量
    private void changePositionDataCountOfReward(int position) {
        isStateChange = true;
        String countOfReward = mHotCircleBean.getCountOfReward();

        if (!TextUtils.isEmpty(countOfReward)) {
            int rewardCount = Integer.parseInt(countOfReward) + 1;
            mHotCircleBean.setCountOfReward(String.valueOf(rewardCount));
        }
    }

    @Override
    public void failedQueryDiscoverDetail(String result) {
        ToastUtils.showToast(R.string.network_error);
    }

    @Override
    public void successQueryDiscoverDetailComments(ArrayList<CircleCommentsBean> beans, long totalCount) {
        isLoadingMore = false;
        mCommentAdapter.setTotalItems(totalCount);

        if (pageNo == 1) {
            mCommentBeanArrayList.clear();
            isLastPageCircle = false;

            if (mHotCircleBean != null) {
                mHotCircleBean.setComments(beans);
                mHotCircleBean.setCountOfComment(String.valueOf(totalCount));
            }
        }

        if (beans != null && beans.size() > 0) {
            mCommentDefault.setVisibility(View.GONE);
            mCommentBeanArrayList.addAll(beans);
            mCommentAdapter.notifyDataSetChanged();

            // A short page ends paging. For example, 32 comments at 15 per page arrive as 15, 15
            // and 2, and the third page sets the flag.
            if (beans.size() < pageSize) {
                isLastPageCircle = true;
            }

            mCommentAdapter.setItemItemOnClickListener(new RecyclerViewCommentAdapter.ItemItemOnClickListener() {
                @Override
                public void itemItemOnClickListener(View view, int position, boolean isTuGao) {
                    commentClick(position, isTuGao);
                }
            });

            // The "comment" extra scrolls to adapter position 1, just past the first item, after
            // each non-empty page. The scroll is posted 500 ms later, after the refresh above.
            // setStackFromEnd stays on afterwards.
            if ("comment".equals(mComment)) {//评论
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLinearLayoutManager.scrollToPositionWithOffset(1, 0);
                        mLinearLayoutManager.setStackFromEnd(true);
                    }
                }, 500);
            }

        } else {
            isLastPageCircle = true;
            // The empty-state text is shown only when the very first page is empty, not when a
            // later page comes back empty.
            if (pageNo == 1) {
                mCommentDefault.setVisibility(View.VISIBLE);
            }
        }

        successCount++;
        if (successCount >= 3) {
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the action dialog for one tapped comment. isSelfComment is true when the comment's
     * author id equals the logged-in customer id, and the dialog gets it together with isTuGao.
     */
    private void commentClick(int position, boolean isTuGao) {
        CircleCommentsBean bean = mCommentBeanArrayList.get(position);
        boolean isSelfComment;
        if (bean.getStaffAppUserId().equals(CommonResources.getCustomerId())) {
            isSelfComment = true;
        } else {
            isSelfComment = false;
        }
        CircleCommentDailog dailog = new CircleCommentDailog(this, isSelfComment, isTuGao);
        String nickName = bean.getStaffNickName();
        // A stored nickname that is empty or the literal text "null" is shown as the anonymous
        // label; any other name is percent-decoded first.
        if (TextUtils.isEmpty(nickName) || "null".equals(nickName)) {
            nickName = getString(R.string.beauty_show_customer_anonymous);
        } else {
            nickName = Uri.decode(nickName);
        }

        dailog.setCommentContent(nickName + ":" + bean.getContent());
        dailog.setOnDialogItemClick(new CircleCommentDailog.OnDialogItemClick() {
            @Override
            public void commentReply() {
                if (CommonResources.getCustomerId() != null) {
                    // Remembers which comment is being answered so the next send goes out as a
                    // reply, and puts the decoded author name in the hint.
                    mRelationCommentId = bean.getCommentId();
                    mQuickCommentEd.setFocusable(true);
                    mQuickCommentEd.setFocusableInTouchMode(true);
                    mQuickCommentEd.requestFocus();
                    mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mQuickCommentEd.setHint("回复:" + Uri.decode(bean.getStaffNickName()));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(DiscoverDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                dailog.dismiss();
            }

            @Override
            public void commentCopy() {
                ClipData clipData = ClipData.newPlainText("Content", bean.getContent());
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showStringToast("复制成功");
                dailog.dismiss();
            }

            @Override
            public void commentDelete() {
                dailog.dismiss();
                // The confirmation dialog only sends the delete request; the list is reloaded
                // later in successDeleteComment.
                final int index = position;

                int color_c1 = getResources().getColor(R.color.c1);
                int color_c8 = getResources().getColor(R.color.c8);

                new CommonDialog.Builder(DiscoverDetailActivity.this)
                        .setTitle("温馨提示")
                        .setContentMessage("删除后不可恢复，确认删除当前评论？")
                        .setNegetiveTextAttr("不用了", color_c1)
                        .setPositiveTextAttr("删除", color_c8)
                        .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mCommonPresenter.deleteComment(String.valueOf(bean.getCommentId()));
                            }
                        }).setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }

            @Override
            public void commentCancle() {
                dailog.dismiss();
            }
        });
        dailog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == JUMP_TO_MAIN_PAGE) {
            if (resultCode == RESULT_OK) {//取消关注成功
                mHotCircleBean.setIsFollowed("0");
                mHotCircleBean.setIsVisiable("0");

                mAttentionView.setVisibility(View.VISIBLE);
                mAttentionView.setBackgroundResource(R.drawable.circle_attention_normal);

                isStateChange = true;
            } else if (resultCode == 1) {//关注成功
                mAttentionView.setVisibility(View.GONE);
                isStateChange = true;
            }
        } else if (requestCode == JUMP_TO_SHARE) {
            if (resultCode == RESULT_OK) {//分享成功后
                isStateChange = true;
                mDiscoverItemActionBar.changeCircleShare();
                changeShareNum();
            }
        }
    }

    /**
     * An empty share count counts as 0, so "" becomes "1" and "7" becomes "8".
     */
    private void changeShareNum() {
        String countOfShare = mHotCircleBean.getCountOfShare();
        int shareNum = 0;

        if (!TextUtils.isEmpty(countOfShare)) {
            shareNum = Integer.parseInt(countOfShare);
        }

        shareNum++;

        mHotCircleBean.setCountOfShare(String.valueOf(shareNum));
    }

    @Override
    public void failedQueryDiscoverDetailComments(String result) {
        // Rolls pageNo back only for a failed load-more, so the next scroll to the end asks for
        // the same page again.
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNo--;
        }
        ToastUtils.showToast(R.string.network_error);
    }

    @Override
    public void successQueryDiscoverAdmir(ArrayList<AdmirBean> beans, long totalCount) {
        // Replaces the local liker list, so later likes build on the server's list.
        mCommentUserList = beans;
        mCommentTotalCount = totalCount;
        mCommentAdapter.setAdmirCount(beans, totalCount);
        successCount++;
        if (successCount >= 3) {
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failedQueryDiscoverAdmir(String result) {
        ToastUtils.showToast(R.string.network_error);
    }

    @Override
    public void success(Object result) {

    }

    @Override
    public void failed(String result) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successComment() {
        isStateChange = true;
        ToastUtils.showStringToast("评论成功");
        mQuickCommentEd.setText("");
        mQuickCommentEd.setHint("赶快评论吧");
        mRelationCommentId = null;
        pageNo = 1;
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
    }

    @Override
    public void failedComment(String result) {
        // The server result is compared with the mute code to choose between the muted message and
        // the generic failure message.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(result)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("评论失败,请稍后再试!");
        }
    }

    @Override
    public void successAttention() {
        ToastUtils.showStringToast("关注成功!");
        // Hides the follow button without removing its space and marks the post as followed.
        mAttentionView.setVisibility(View.INVISIBLE);
        mHotCircleBean.setIsFollowed("1");
        isStateChange = true;
    }

    @Override
    public void failedAttention(String result) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> list) {

    }

    @Override
    public void failedAttentionContainRecommend(String result) {

    }

    @Override
    public void successDelete() {
        ToastUtils.showStringToast("删除成功");
    }

    @Override
    public void failedDelete(String result) {
        ToastUtils.showStringToast("动态删除失败,请稍后再试!");
    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String result) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String result) {

    }

    @Override
    public void successDeleteComment() {
        isStateChange = true;

        ToastUtils.showStringToast("评论删除成功");
        pageNo = 1;
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
        mCommentAdapter.changeCommentNum(false);
    }

    @Override
    public void failedDeleteComment(String result) {
        ToastUtils.showStringToast("评论删除失败,请稍后再试!");
    }

    //收藏状态变化
    @Subscribe
    public void changeBean(String result) {
        if ("collect_0".equals(result)) {
            mHotCircleBean.setIsCollected("0");
        } else if ("collect_1".equals(result)) {
            mHotCircleBean.setIsCollected("1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the screen was opened from the collect list and the post ended up uncollected, a
        // sticky "cancle_collect" event is posted so the list can react even if it registers
        // later.
        if ("mineFragmentCollect_collect".equals(mFrom)) {
            if (mHotCircleBean != null && "0".equals(mHotCircleBean.getIsCollected())) {
                EventBus.getDefault().postSticky("cancle_collect");
            }
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void changeStaffIcon(Logout logout) {
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this, mUserselfIcon, R.drawable.default_user_head_icon, R.color.transparent, 0);
    }

    @Subscribe
    public void changeStaffIcon(LogIn logIn) {
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this, mUserselfIcon, R.drawable.default_user_head_icon, R.color.transparent, 0);
    }

    /**
     * The position argument is a content kind, not a list index, and it decides where the title
     * and thumbnail come from. Kinds 0, 2 and 3 keep only the first item of a comma list, e.g.
     * "a.jpg,b.jpg" gives "a.jpg". Kind 4 uses the post's own show title, and any unlisted kind,
     * such as 5, takes the else branch and reads the original post's show image.
     */
    private void shareToDiscoverDetail(HotCircleBean hotCircleBean, int position) {
        String showImgUrl = null;
        String showTitle = null;
        String content = hotCircleBean.getBlogContent();

        Intent intent = new Intent(this, CommonShareAndSoOnActivity.class);
        intent.putExtra("share_channel", "wxFrirnd_wxQuan_weibo_collect_likeFollow");


        if (0 == position) {//普通图片
            showTitle = hotCircleBean.getBlogContent();
            String thumImage = hotCircleBean.getBlogImgUrl();

            if (!TextUtils.isEmpty(thumImage)) {
                showImgUrl = thumImage.split(",")[0];
            }

        } else if (2 == position) {//普通图片--->Video
            showTitle = hotCircleBean.getBlogContent();
            String thumImage = hotCircleBean.getOriginalBlogDetail().getBlogImgUrl();
            showImgUrl = thumImage.split(",")[0];

        } else if (1 == position) {//视频
            showTitle = hotCircleBean.getBlogContent();
            showImgUrl = hotCircleBean.getBlogVideoCoverImg();

        } else if (3 == position) {//视频--->video
            showTitle = hotCircleBean.getBlogContent();

            String original = hotCircleBean.getOriginalBlogDetail().getBlogVideoCoverImg();
            showImgUrl = original.split(",")[0];

        } else if (4 == position) {//shop_official
            showImgUrl = hotCircleBean.getShowImg();
            showTitle = hotCircleBean.getShowTitle();

        } else if (6 == position) {//普通图片--->shop_official
            showTitle = hotCircleBean.getBlogContent();

            showImgUrl = hotCircleBean.getBlogImgUrl();

        } else if (7 == position) {//shop_official--->video
            showTitle = hotCircleBean.getBlogContent();

            showImgUrl = hotCircleBean.getOriginalBlogDetail().getBlogImgUrl();

        } else {//video--->shop_official
            showTitle = hotCircleBean.getBlogContent();
            showImgUrl = hotCircleBean.getOriginalBlogDetail().getShowImg();
        }

        // The share link is built from the API base plus the blog id.
        String showTargetUrl = ApiConstant.BASE_URL + "share/staffApp/blog?blogId=" + hotCircleBean.getBlogId();

        intent.putExtra("from", "hotCircleFragment");
        intent.putExtra("image_url", showImgUrl);
        intent.putExtra("target_url", showTargetUrl);
        intent.putExtra("title", showTitle);
        intent.putExtra("summry", "来自 " + Uri.decode(hotCircleBean.getStaffNickName()));
        intent.putExtra("content", content);

        intent.putExtra("blogId", String.valueOf(hotCircleBean.getBlogId()));
        intent.putExtra("originalId", String.valueOf(hotCircleBean.getBlogOriginalId()));
        intent.putExtra("isCollected", hotCircleBean.getIsCollected());
        intent.putExtra("sourceType", "discover_detail");

        // Launched for a result so onActivityResult can count a completed share.
        startActivityForResult(intent, JUMP_TO_SHARE);
    }

    class RecyclerViewScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int itemCount = mCommentAdapter.getItemCount();
            // Loading starts only when scrolling has stopped with the final row in view, more
            // pages remain and no load is running. For example, with 16 items, lastVisibleItem 15
            // requests the next page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1 == itemCount)) {
                if (!isLastPageCircle && !isLoadingMore) {//不是最后一页
                    // A last visible position of 0 means only the first row is on screen, so no
                    // page is requested.
                    if (lastVisibleItem != 0) {
                        isLoadingMore = true;
                        pageNo++;
                        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
                    }
                }
            }

            // The keyboard is hidden on drag and on idle but not while a fling settles; hiding it
            // fires keyBoardHide, which clears the draft.
            if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                mImm.hideSoftInputFromWindow(DiscoverDetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }
}
