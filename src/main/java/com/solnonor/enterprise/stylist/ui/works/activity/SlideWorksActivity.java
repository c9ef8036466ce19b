/*
 * Runs a swipeable card stack of works that the viewer scores, comments on, tips or opens in
 * detail. onCreate binds a CardsDataAdapter to mList and asks SlideWorksPresenter for the first
 * batch. successSlideWorksList appends that batch and, after a delay, records hit rectangles from
 * the top card's child views. topCardTapped maps a tap to an action using those rectangles and
 * mCurrentIndex. discarded sends the drag score for the card that was swiped away. A shared
 * CommonPresenter posts quick comments, and its callbacks restore the comment bar.
 */
package com.solnonor.enterprise.stylist.ui.works.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.cardstack.CardStack;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.giftadmir.AdmirClearweedDailog;
import com.solnonor.enterprise.stylist.ui.works.adapter.CardsDataAdapter;
import com.solnonor.enterprise.stylist.ui.works.bean.SlideWorksBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;
import com.solnonor.enterprise.stylist.ui.works.contract.SlideWorksContract;
import com.solnonor.enterprise.stylist.ui.works.dialog.SlideWorksGuideDialog;
import com.solnonor.enterprise.stylist.ui.works.presenter.SlideWorksPresenter;

import java.util.ArrayList;

public class SlideWorksActivity extends BaseActivity implements SlideWorksContract.View, View.OnClickListener, CommonContract.View, CardStack.CardEventListener {
    private CardStack mCardStack;
    /**
     * Backs the card adapter; only successSlideWorksList adds to it, so mCurrentIndex and the
     * discard index both index into this list.
     */
    private ArrayList<SlideWorksBean> mList = new ArrayList<>();
    private CardsDataAdapter mCardsDataAdapter;
    private int mCurrentIndex;//当前卡片下标
    private String TAG = "SlideWorksActivity";
    /**
     * Tap hit rectangles, in the top card's touch coordinates, filled by getOpationPoint and read
     * by topCardTapped; all stay 0 until the first batch is shown.
     */
    public int mAdmirLeft, mAdmirRight, mAdmirTop, mAdmirBottom;
    public int mCommentLeft, mCommentRight, mCommentTop, mCommentBottom;
    public int mStaffMainLeft, mStaffMainRight, mStaffMainTop, mStaffMainBottom;
    public int mItemWorkAdmirLeft, mItemWorkAdmirRight, mItemWorkAdmirTop, mItemWorkAdmirBottom;
    private SlideWorksPresenter mPresenter;
    private AdmirClearweedDailog mAdmirClearweedDailog;
    private AdmirOrderDailog mAdmirOrderDailog;
    private EditText mQuickCommentEd;
    private TextView mQuickCommentCommit;
    private RelativeLayout mQuickCommentRl;
    private InputMethodManager mImm;
    private CommonPresenter mCommonPresenter;
    private LinearLayout mSlideWorksAgainHintLl;
    /**
     * The last score reported by the adapter's drag callback; discarded sends it and does not
     * reset it, so a card swiped without a new drag reuses the previous card's score.
     */
    private int mScore = 7;//默认7分
    private int mPageNo = 1;
    /**
     * Page requests for the tip list always use page 1 with 50 entries; mPageNo is never advanced.
     */
    private int mPageSize = 50;//打赏名单每页条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide is shown before the views are found, so it appears even if loading the list
        // fails and the screen finishes.
        setContentView(R.layout.activity_slide_works);
        initNav();
        showGuide();
        mCardStack = findViewById(R.id.container);
        mSlideWorksAgainHintLl = findViewById(R.id.slide_works_again_hint_ll);
        findViewById(R.id.slide_works_again).setOnClickListener(this);
        mCardStack.setContentResource(R.layout.card_content);
        mCardsDataAdapter = new CardsDataAdapter(this, mList);
        // The adapter holds the same list instance that successSlideWorksList fills, so
        // notifyDataSetChanged is enough to show new cards.
        mCardStack.setAdapter(mCardsDataAdapter);
        mCardStack.setListener(this);

        mCardsDataAdapter.setItemListener(new CardsDataAdapter.ItemListener() {
            @Override
            public void itemDragListener(int position, int score) {
                // Keeps the score from the latest drag so that discarded can submit it once the
                // card leaves the stack.
                mScore = score;
            }
        });

        mAdmirClearweedDailog = new AdmirClearweedDailog(this);
        mAdmirOrderDailog = new AdmirOrderDailog(this);
        mQuickCommentEd = findViewById(R.id.quick_comment_ed);
        mQuickCommentCommit = findViewById(R.id.quick_comment_commit);
        mQuickCommentCommit.setOnClickListener(this);
        mQuickCommentRl = findViewById(R.id.quick_comment_rl);
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mPresenter = new SlideWorksPresenter(this);
        // Called last because it needs mPresenter, and it also creates the CommonPresenter that
        // onClick uses to send comments.
        addData();
    }

    /**
     * 获取可操作点击区域的坐标点
     */
    private void getOpationPoint() {
        // The delay of 500 ms lets the new top card finish layout; reading the bounds earlier
        // would give zero-sized rectangles.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View topView = mCardStack.getTopView();
                /*--------------------计算图片上打赏位置的区域范围-------------------------*/
                TextView itemWorkAdmirBtn = topView.findViewById(R.id.item_work_admir_btn);
                LinearLayout itemWorkLlay = topView.findViewById(R.id.lay);
                mAdmirLeft = itemWorkAdmirBtn.getLeft();
                mAdmirRight = itemWorkAdmirBtn.getRight();
                // The tip button sits inside the lay container, so the vertical range starts at
                // the container's bottom and extends by the button's own bottom offset.
                mAdmirTop = itemWorkLlay.getBottom();
                mAdmirBottom = itemWorkLlay.getBottom() + itemWorkAdmirBtn.getBottom();
                LogUtils.d(TAG, "打赏" + mAdmirLeft + "__" + mAdmirRight + "__" + mAdmirTop + "__" + mAdmirBottom);

                /*--------------------计算图片上评论位置的区域范围-------------------------*/
                LinearLayout itemWorkComment = topView.findViewById(R.id.item_work_comment);
                mCommentLeft = itemWorkComment.getLeft();
                mCommentRight = itemWorkComment.getRight();
                mCommentTop = itemWorkComment.getTop();
                mCommentBottom = itemWorkComment.getBottom();

                /*--------------------计算图片上员工主页位置的区域范围-------------------------*/
                LinearLayout itemStaffMain = topView.findViewById(R.id.item_staffmain);
                ImageView imgBg = topView.findViewById(R.id.img_bg);
                mStaffMainLeft = itemStaffMain.getLeft();
                mStaffMainRight = itemStaffMain.getRight();
                // Both the staff and tip-list rows sit below img_bg, so their vertical ranges are
                // offset by the image's bottom in the same way.
                mStaffMainTop = imgBg.getBottom();
                mStaffMainBottom = imgBg.getBottom() + itemStaffMain.getBottom();

                /*--------------------计算图片上打赏名单位置的区域范围-------------------------*/
                TextView itemWorkAdmir = topView.findViewById(R.id.item_work_admir);
                mItemWorkAdmirLeft = itemWorkAdmir.getLeft();
                mItemWorkAdmirRight = itemWorkAdmir.getRight();
                mItemWorkAdmirTop = imgBg.getBottom();
                mItemWorkAdmirBottom = imgBg.getBottom() + itemWorkAdmir.getBottom();
            }
        }, 500);

    }

    /**
     * 显示操作引导
     */
    private void showGuide() {
        // When the stored flag is missing, the default false applies and the guide dialog is
        // shown.
        Boolean guide = (Boolean) SPUtils.getAppAttr("slide_works_guide", false);
        if (!guide) {
            SlideWorksGuideDialog slideWorksGuideDialog = new SlideWorksGuideDialog(this);
            slideWorksGuideDialog.show();
        }
    }

    /**
     * 添加数据
     */
    private void addData() {
        mPresenter.querySlideWorksList("doMarking");
        mCommonPresenter = new CommonPresenter(this, this);
    }

    @Override
    public void successSlideWorksList(ArrayList<SlideWorksBean> slideWorksBeans) {
        // A null or empty batch closes the screen, including a batch requested by the "slide
        // again" button.
        if (slideWorksBeans != null && slideWorksBeans.size() > 0) {
            mList.addAll(slideWorksBeans);
            mCardsDataAdapter.notifyDataSetChanged();
            // Rectangles are measured again for each batch, because the top card view changes
            // after new data is bound.
            getOpationPoint();
        } else {
            ToastUtils.showStringToast("暂且没有更多作品,请稍后再试哦");
            finish();
        }
    }

    @Override
    public void failedSlideWorksList(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_comment_commit:
                //给当前作品评论
                String content = mQuickCommentEd.getText().toString();
                // Whitespace-only input counts as empty. The trimmed text is sent for the card at
                // mCurrentIndex, and the button stays disabled until successComment or
                // failedComment re-enables it.
                if (!TextUtils.isEmpty(content.trim())) {
                    mQuickCommentCommit.setClickable(false);
                    mCommonPresenter.comment(content.trim(), CommonResources.getCustomerId(), mList.get(mCurrentIndex).getBlogId(), null);
                } else {
                    ToastUtils.showStringToast("请输入评价内容");
                }
                // A comment submit returns here, so only the slide_works_again case falls through
                // to the reload below.
                return;
            case R.id.slide_works_again:
                //再去逛逛
                break;
            default:
                // Clicks from any other view are ignored.
                return;
        }
        //重新加载数据
        mPresenter.querySlideWorksList("doMarking");
        mSlideWorksAgainHintLl.setVisibility(View.GONE);

    }

    @Override
    public void successComment() {
        // Restores the state set when the comment was sent: it re-enables the button, clears the
        // text, hides the comment bar and closes the keyboard.
        mQuickCommentCommit.setClickable(true);
        mQuickCommentEd.setText("");
        mQuickCommentEd.setHint("赶快评论吧");
        ToastUtils.showStringToast("评论成功");
        mQuickCommentRl.setVisibility(View.GONE);
        mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String feedBack) {

    }

    @Override
    public void successWorkCommentRecord(String request) {
        ToastUtils.showStringToast("评论成功");

    }

    @Override
    public void failedWorkCommentRecord(String msg) {
        ToastUtils.showStringToast("评论失败,请稍后再试");

    }

    @Override
    public void failedComment(String msg) {
        mQuickCommentCommit.setClickable(true);
        // The forbid-publish code is compared with the message text, so only that exact back code
        // produces the muted notice.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(msg)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("评论失败,请稍后再试!");
        }
    }

    @Override
    public void successQueryWorksAdmir(ArrayList<WorksAdmirBean> worksAdmirBeans) {
        mAdmirOrderDailog.setAdmirOrder(worksAdmirBeans);
    }

    @Override
    public void failedQueryWorksAdmir(String msg) {

    }

    @Override
    public void failed(String msg) {
        ToastUtils.showStringToast("操作失败,请检查您的网络!");
        // A network failure closes the screen only when the failing request is the work list;
        // other failures show just the toast.
        if ("querySlideWorksList".equals(msg)) {
            finish();
        }
    }

    @Override
    public void successAttention() {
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
    public void showEmptyTips() {

    }

    @Override
    public void success(Object o) {
    }

    @Override
    public void failedAttention(String msg) {
    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> data) {
    }

    @Override
    public void failedAttentionContainRecommend(String msg) {
    }

    @Override
    public void successMakeScoreWork(String blogId) {

    }

    @Override
    public void failedMakeScoreWork(String msg) {

    }

    @Override
    public boolean swipeEnd(int section, float distance) {
        // Returns true only when the drag distance passes mThreshold (300). For example, 250
        // returns false and 320 returns true.
        return distance > mThreshold;
    }

    @Override
    public boolean swipeStart(int section, float distance) {
        // Any new swipe dismisses a half-written comment, so text typed for one card is never sent
        // for the next.
        mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        mQuickCommentEd.setText("");
        mQuickCommentEd.setHint("赶快评论吧");
        mQuickCommentRl.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean swipeContinue(int section, float distanceX, float distanceY) {
        return false;
    }

    private float mThreshold = 300;

    @Override
    public void discarded(int mIndex, int direction) {
        // mIndex is the count of discarded cards, so the card swiped away is always at mIndex - 1.
        // For example, with 3 cards, swiping the first gives mIndex 1 and scores item 0. Swiping
        // the third gives mIndex 3, which equals the size, so it scores item 2 and shows the
        // "slide again" hint.
        if (mIndex == mList.size()) {
            mCurrentIndex = mIndex;
            // The tip dialog receives the new position so that its success callback refers to the
            // card now on top.
            mAdmirClearweedDailog.setCurrentIndex(mCurrentIndex);
            SlideWorksBean slideWorkBean = mList.get(mList.size() - 1);
            mPresenter.makeScoreToWork(slideWorkBean.getBlogId(), String.valueOf(mScore));
            mSlideWorksAgainHintLl.setVisibility(View.VISIBLE);
        } else {
            mCurrentIndex = mIndex;
            mAdmirClearweedDailog.setCurrentIndex(mCurrentIndex);
            SlideWorksBean slideWorkBean = mList.get(mCurrentIndex - 1);
            //给划走的作品打分
            mPresenter.makeScoreToWork(slideWorkBean.getBlogId(), String.valueOf(mScore));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void topCardTapped(MotionEvent event) {
        //点击抬起,准确找到点击位置
        int x = (int) event.getX();
        // Checks run in order and the first match wins. The tip area is widened by 30 px on every
        // side; for example, a tap at mAdmirLeft - 20 still opens tipping.
        int y = (int) event.getY() - 0;
        //打赏
        if (x >= mAdmirLeft - 30 && x <= mAdmirRight + 30 && y >= mAdmirTop - 30 && y <= mAdmirBottom + 30) {
            // Compares the card owner with the viewer; when the ids are equal, tipping is refused
            // with a toast instead of opening the dialog.
            if (!mList.get(mCurrentIndex).getStaffAppUserId().equals(CommonResources.getCustomerId())) {
                goAdmir();
            } else {
                ToastUtils.showStringToast("不能给自己送礼物哟~");
            }
        }
        //评论
        else if (x >= mCommentLeft && x <= mCommentRight && y >= mCommentTop && y <= mCommentBottom) {
            goComment();
        }
        //员工信息
        else if (x >= mStaffMainLeft && x <= mStaffMainRight && y >= mStaffMainTop && y <= mStaffMainBottom) {
            Intent intent = new Intent(this, StaffMainActivityNew.class);
            intent.putExtra("targetUserId", mList.get(mCurrentIndex).getStaffAppUserId());
            startActivity(intent);
        }
        //打赏名单
        else if (x >= mItemWorkAdmirLeft && x <= mItemWorkAdmirRight && y >= mItemWorkAdmirTop && y <= mItemWorkAdmirBottom) {
            // The request is sent before the dialog opens; successQueryWorksAdmir fills the open
            // dialog when the result arrives.
            mPresenter.queryWorksAdmir(mPageNo, mPageSize, mList.get(mCurrentIndex).getBlogId(), "coinNum");
            mAdmirOrderDailog.show();
        }
        //指定item
        else {
            // A tap outside every rectangle opens the detail page of the top work.
            Intent intent = new Intent(this, WorksDetailActivity.class);
            intent.putExtra("blog_id", mList.get(mCurrentIndex).getBlogId());
            startActivity(intent);
            mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void topCardDown(MotionEvent event) {
        int action = event.getAction();

    }

    @Override
    public void topCardLongPress(MotionEvent event) {

    }

    @Override
    public void onTapOnlyUp(MotionEvent event) {

    }

    /**
     * 评论
     */
    private void goComment() {
        // A viewer without a customer id is sent to login instead of getting the comment bar.
        if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            mQuickCommentRl.setVisibility(View.VISIBLE);
            //调出输入框
            mQuickCommentEd.setFocusable(true);
            mQuickCommentEd.setFocusableInTouchMode(true);
            mQuickCommentEd.requestFocus();
            // The edit text is made focusable and given focus first, so the toggled keyboard types
            // into it.
            mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//弹出输入法
        }

    }

    /**
     * 打赏
     */
    private void goAdmir() {
        // Tipping also needs a customer id; without one the viewer is sent to login.
        if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            mAdmirClearweedDailog.setBlogId(mList.get(mCurrentIndex).getBlogId());
            // The listener is replaced on every tap, so the callback always reads the current
            // mCurrentIndex.
            mAdmirClearweedDailog.setOnAdmirClickListener(new AdmirClearweedDailog.OnAdmirClickListener() {
                @Override
                public void admirSuccess(int currentIndex) {
                    SlideWorksBean slideWorkBean = mList.get(mCurrentIndex);
                    slideWorkBean.setReward("true");//true表示有打赏行为
                    //改变显示次数
                    String countOfPersonReward = slideWorkBean.getCountOfPersonReward();
                    // The count is incremented only when it holds a number; an empty value or the
                    // literal "null" is left as is. For example, "4" becomes "5".
                    if (!TextUtils.isEmpty(countOfPersonReward) && !"null".equals(countOfPersonReward)) {
                        slideWorkBean.setCountOfPersonReward(String.valueOf(Integer.parseInt(countOfPersonReward) + 1));
                    }
                    View topView = mCardStack.getTopView();
                    TextView itemWorkAdmir = topView.findViewById(R.id.item_work_admir);
                    // Updates the visible label on the top card directly, so the tip count changes
                    // without rebinding the adapter.
                    itemWorkAdmir.setText(mList.get(mCurrentIndex).getCountOfPersonReward() + "次打赏");
                }

                @Override
                public void admirHistory() {

                }
            });
            mAdmirClearweedDailog.show();
        }
    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String msg) {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDeleteComment(String msg) {

    }

    @Override
    public void successBuyCourseMeibi(String serviceCode) {

    }

    @Override
    public void failedBuyCourseMeibi(String msg) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String msg) {

    }

    @Override
    public void successGetTokenForAdmir(String meibiString) {

    }

    @Override
    public void failedGetTokenForAdmir(String feedBack) {

    }


}
