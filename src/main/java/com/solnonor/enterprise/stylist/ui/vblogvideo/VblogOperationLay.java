/*
 * A LinearLayout strip shows the share, gift, comment and like counts of one HotCircleBean and
 * handles taps on them. setData rebuilds the child views from one of two layouts and fills the
 * counts through numFormat and getFormatString, which shorten large numbers with K or W suffixes.
 * onClick first sends users with no customer id to LoginActivity. Otherwise gift and comment taps
 * open dialogs, and a like tap calls ItemLikePresenter and updates the bean and icon at once,
 * reverting in failedLike. Count changes are written back into the bean, set isStateChange and are
 * reported to an optional OperationOnClickListener.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.common.ItemLikeContract;
import com.solnonor.enterprise.stylist.ui.common.ItemLikePresenter;
import com.solnonor.enterprise.stylist.ui.giftadmir.AdmirClearweedVblogDailog;
import com.solnonor.enterprise.stylist.ui.works.activity.RewardDetailActivity;

/** vblog操作布局 */
public class VblogOperationLay extends LinearLayout implements View.OnClickListener, ItemLikeContract.View {

  private TextView mVblogShareTv;
  private TextView mVblogGiftTv;
  private TextView mVblogCommentTv;
  private ImageView mVblogLikeIv;
  private TextView mVblogLikeTv;

  private Context mContext;
  /**
   * Set to true by every local change to a like, share, gift or comment count and never reset in
   * this class, so isStateChange() tells a host whether the bean was modified here.
   */
  private boolean isStateChange = false;
  private Resources mRes;
  public OperationOnClickListener mOperationOnClickListener;

  private HotCircleBean mBean;
  private AdmirClearweedVblogDailog mAdmirClearweedDailog;
  /**
   * Cached for the current bean only; setData drops it when a different bean arrives.
   */
  private CommentDialog mDialogComment;
  private AdmirHistoryDailog mHistoryDialog;

  public VblogOperationLay(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initResource();
  }

  public void setData(HotCircleBean bean, int orientation) {
    // Compares references, so passing the same bean again keeps the cached comment dialog. The
    // gift and history dialogs are kept across beans and get the new blog id on each click.
    if (mBean != bean) {
      mDialogComment = null;
    }
    mBean = bean;
    // Must run before initState, because it recreates the text views that initState writes into.
    initView(orientation);
    if (bean != null) {
      initState(bean);
    }
  }

  private void initState(HotCircleBean bean) {

    // With a null addNum this formats the raw count alone. An empty count gives null, which the
    // else branch shows as "0". A non-numeric count makes Double.parseDouble throw
    // NumberFormatException.
    String shareTv = numFormat(bean.getCountOfShare(), null);
    if (!TextUtils.isEmpty(shareTv) && !"0".equals(shareTv)) {
      mVblogShareTv.setText(shareTv);
    } else {
      mVblogShareTv.setText("0");
    }

    String giftTv = numFormat(bean.getCountOfReward(), null);
    if (!TextUtils.isEmpty(giftTv) && !"0".equals(giftTv)) {
      mVblogGiftTv.setText(giftTv);
    } else {
      mVblogGiftTv.setText("0");
    }

    String commentTv = numFormat(bean.getCountOfComment(), null);
    if (!TextUtils.isEmpty(commentTv) && !"0".equals(commentTv)) {
      mVblogCommentTv.setText(commentTv);
    } else {
      mVblogCommentTv.setText("0");
    }

    String likeTv = numFormat(bean.getCountOfLike(), null);
    if (!TextUtils.isEmpty(likeTv) && !"0".equals(likeTv)) {
      mVblogLikeTv.setText(likeTv);
    } else {
      mVblogLikeTv.setText("0");
    }

    if ("1".equals(mBean.getIsLiked())) {
      mVblogLikeIv.setImageDrawable(mRes.getDrawable(R.drawable.vblog_like_select));
    } else {
      mVblogLikeIv.setImageDrawable(mRes.getDrawable(R.drawable.vblog_like));
    }
  }

  /**
   * Adds whichever of the two strings are non-empty and formats the result. For example, oldNum
   * "41" with addNum "1" gives 42.0 and then "42". If both are empty it returns null.
   */
  private String numFormat(String oldNum, String addNum) {
    if (!TextUtils.isEmpty(oldNum) && TextUtils.isEmpty(addNum)) {
      double num = Double.parseDouble(oldNum);
      return getFormatString(num);

    } else if (TextUtils.isEmpty(oldNum) && !TextUtils.isEmpty(addNum)) {
      double num = Double.parseDouble(addNum);
      return getFormatString(num);

    } else if (!TextUtils.isEmpty(oldNum) && !TextUtils.isEmpty(addNum)) {
      double num = Double.parseDouble(oldNum) + Double.parseDouble(addNum);
      return getFormatString(num);
    }
    return null;
  }

  @NonNull
  private String getFormatString(double num) {
    // Values up to 999 are truncated to an int. From 1000 to 9999 the value is divided by 1000 and
    // one decimal digit is kept by cutting, not rounding: 1234 becomes "1.234" and then "1.2K",
    // while 2000 becomes "2.0" and then "2K". Larger values use 10000 and "W", so 25000 becomes
    // "2.5W".
    if (num <= 999) {
      return String.valueOf((int) num);
    } else if (num > 999 && num <= 9999) {
      String numFormat_1 = String.valueOf(num / 1000d);
      String is0 = String.valueOf(numFormat_1.charAt(numFormat_1.indexOf(".") + 1));
      if ("0".equals(is0)) {
        return numFormat_1.substring(0, numFormat_1.indexOf(".")) + "K";
      }
      return numFormat_1.substring(0, numFormat_1.indexOf(".") + 2) + "K";

    } else {
      String numFormat_1 = String.valueOf(num / 10000d);
      String is0 = String.valueOf(numFormat_1.charAt(numFormat_1.indexOf(".") + 1));
      if ("0".equals(is0)) {
        return numFormat_1.substring(0, numFormat_1.indexOf(".")) + "W";
      }
      return numFormat_1.substring(0, numFormat_1.indexOf(".") + 2) + "W";
    }
  }

  private void initResource() {
    mRes = mContext.getResources();
  }

  private void initView(int orientation) {
    // Clears the previous inflation so repeated setData calls don't stack layouts. Orientation 0
    // selects vblog_operation_lay, and any other value selects the vertical variant.
    removeAllViews();
    if (orientation == 0) {
      inflate(mContext, R.layout.vblog_operation_lay, VblogOperationLay.this);
    } else {
      inflate(mContext, R.layout.vblog_operation_vertical_lay, VblogOperationLay.this);
    }
    mVblogShareTv = findViewById(R.id.vblog_share_tv);
    mVblogGiftTv = findViewById(R.id.vblog_gift_tv);
    mVblogCommentTv = findViewById(R.id.vblog_comment_tv);
    mVblogLikeIv = findViewById(R.id.vblog_like_iv);
    mVblogLikeTv = findViewById(R.id.vblog_like_tv);

    // Listeners are attached only when a bean is set, so with a null bean the rows stay
    // unclickable and the handlers, which dereference mBean, cannot run.
    if (mBean != null) {
      findViewById(R.id.vblog_share_ll).setOnClickListener(this);
      findViewById(R.id.vblog_gift_ll).setOnClickListener(this);
      findViewById(R.id.vblog_comment_ll).setOnClickListener(this);
      findViewById(R.id.vblog_like_ll).setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {

    // An empty customer id means no action is performed; the tap only opens the login screen.
    if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
      mContext.startActivity(new Intent(mContext, LoginActivity.class));
      return;
    }

    switch (v.getId()) {
      case R.id.vblog_share_ll:

        // 数据传递
        if (mOperationOnClickListener != null) {
          mOperationOnClickListener.itemShareClickListener();
        }
        break;

      case R.id.vblog_gift_ll:
        itemGiftClick();
        break;

      case R.id.vblog_comment_ll:
        itemCommentClick();
        break;

      case R.id.vblog_like_ll:
        itemLikeClick();
        break;

      default:
    }
  }

  private void itemGiftClick() {
    // When the current customer is the blog's own staff user, the tap shows the reward history or
    // a toast. Anyone else gets the reward dialog.
    if (mBean.getStaffAppUserId().equals(CommonResources.getCustomerId())) {
      if (TextUtils.isEmpty(mBean.getCountOfReward()) || "0".equals(mBean.getCountOfReward())) {
        ToastUtils.showStringToast("暂无打赏!");
      } else {
        showAdmirHistoryDialog();
      }
    } else {
      // The reward dialog is created once and reused. Its blog id, source and listener are set
      // again on every tap so that they follow the current bean.
      if (mAdmirClearweedDailog == null) {
        mAdmirClearweedDailog = new AdmirClearweedVblogDailog(mContext);
      }

      mAdmirClearweedDailog.setBlogId(String.valueOf(mBean.getBlogId()));
      mAdmirClearweedDailog.setFrom("VBlog");

      mAdmirClearweedDailog.setOnAdmirClickListener(
          new AdmirClearweedVblogDailog.OnAdmirClickListener() {
            @Override
            public void admirSuccess(int price) {
              ToastUtils.showStringToast("打赏成功");
              // The price is ignored; the reward count only goes up by one.
              changeVBlogGiftNum();
            }

            @Override
            public void admirHistory() {
              if (TextUtils.isEmpty(mBean.getCountOfReward())
                  || "0".equals(mBean.getCountOfReward())) {
                ToastUtils.showStringToast("暂无打赏,快去打赏吧!");
              } else {
                // The reward dialog is dismissed first so that it doesn't stay under the history
                // dialog.
                mAdmirClearweedDailog.dismiss();
                showAdmirHistoryDialog();
              }
            }
          });
      mAdmirClearweedDailog.show();
    }
  }

  private void showAdmirHistoryDialog() {
    if (mHistoryDialog == null) {
      mHistoryDialog = new AdmirHistoryDailog(mContext);
    }
    mHistoryDialog.setBlogIdVBlog(String.valueOf(mBean.getBlogId()));
    mHistoryDialog.show();
  }

  private void itemCommentClick() {
    if (mDialogComment == null) {
      // The cast requires the view's context to be an Activity. The dialog is built with the bean
      // current at creation time, which is why setData discards it for a new bean.
      mDialogComment = new CommentDialog((Activity) mContext, mBean);
      mDialogComment.setCommentStateChangeListener(new CommentStateListener());
    }
    // Comment data is requested again on every open, including when the cached dialog is reused.
    mDialogComment.requestCommentData();
    mDialogComment.show();
  }

  /**
   * Relays comment changes from the dialog to changeVBlogComment.
   */
  class CommentStateListener implements CommentDialog.CommentStateChangeListener {

    @Override
    public void commentStateChange() {
      changeVBlogComment();
    }
  }

  private void itemLikeClick() {
    // A new presenter is made per tap, and its result returns through successLike or failedLike on
    // this view.
    ItemLikePresenter likePresenter = new ItemLikePresenter(this);
    String itemType = mBean.getIsLiked();

    if ((UserCommonTask.isLogin())) {
      // Only an unliked item ("0") sends a request, so tapping an already liked item does nothing.
      // The icon and count change before the server answers, and failedLike undoes the change.
      if ("0".equals(itemType)) {
        likePresenter.itemLike(
            CommonResources.getCustomerId(),
            String.valueOf(mBean.getBlogId()),
            mBean.getIsLiked());
        changeCircleLikeIcon(true);
      }
    } else {
      mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }
  }

  private void jumpToRewardDetailActivity() {
    if (Float.parseFloat(mBean.getCoinNum()) > 0) {
      Intent intent = new Intent(mContext, RewardDetailActivity.class);
      intent.putExtra("blogId", String.valueOf(mBean.getBlogId()));
      mContext.startActivity(intent);
    } else {
      ToastUtils.showStringToast("暂无打赏哦");
    }
  }

  /**
   * The bean holds the raw integer string and the view shows the formatted value. For example,
   * liking at "1299" stores "1300" and shows "1.3K". Integer.parseInt requires the stored count to
   * be a whole number.
   */
  private void changeCircleLikeIcon(boolean isLike) {
    isStateChange = true;

    // 点赞数修改
    String likeNum = mBean.getCountOfLike();
    int likeNumTemp = 0;
    if (!TextUtils.isEmpty(likeNum)) {
      likeNumTemp = Integer.parseInt(likeNum);
    }

    if (isLike) {
      mBean.setIsLiked("1");
      likeNumTemp += 1;
      mVblogLikeIv.setImageDrawable(mRes.getDrawable(R.drawable.vblog_like_select));
    } else {
      mBean.setIsLiked("0");
      likeNumTemp -= 1;
      mVblogLikeIv.setImageDrawable(mRes.getDrawable(R.drawable.vblog_like));
    }

    String likeNum2 = String.valueOf(likeNumTemp);
    mBean.setCountOfLike(likeNum2);

    likeNum2 = getFormatString(likeNumTemp);
    mVblogLikeTv.setText(likeNum2);

    if (mOperationOnClickListener != null) {
      mOperationOnClickListener.itemLikeOnClickListener(isLike);
    }
  }

  @Override
  public void successLike() {}

  /**
   * Any failure reverts the like through changeCircleLikeIcon(false), which sets isLiked back to
   * "0", subtracts one and restores the plain icon.
   */
  @Override
  public void failedLike(String back_code) {
    if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(back_code)) {
      ToastUtils.showStringToast("禁言期间，暂时无法操作");
    } else {
      ToastUtils.showStringToast("操作失败,请稍后再试!");
    }
    // The listener is notified again, with false, so a host that reacted to the like can undo it.
    changeCircleLikeIcon(false);
  }

  /**
   * This is public so that a host can call it after a share completes; the share tap itself
   * changes no count. For example, "9999" stores "10000", and numFormat gives 10000 and then "1W".
   */
  public void changeVBlogShareNum() {
    isStateChange = true;
    String shareNum = mBean.getCountOfShare();
    // the bean keeps the raw count, the view shows the formatted one
    String shareCount = TextUtils.isEmpty(shareNum)
        ? "1" : String.valueOf((long) Double.parseDouble(shareNum) + 1);
    shareNum = numFormat(shareNum, "1");

    if (!TextUtils.isEmpty(shareNum) && !"0".equals(shareNum)) {
      mVblogShareTv.setVisibility(VISIBLE);
      mVblogShareTv.setText(shareNum);
      mBean.setCountOfShare(shareCount);
    } else {
      mVblogShareTv.setVisibility(INVISIBLE);
    }
  }

  /**
   * Called after a successful reward. It also tells the listener through itemGiftClickListener.
   */
  private void changeVBlogGiftNum() {
    isStateChange = true;
    String giftNum = mBean.getCountOfReward();
    // the bean keeps the raw count, the view shows the formatted one
    String giftCount = TextUtils.isEmpty(giftNum)
        ? "1" : String.valueOf((long) Double.parseDouble(giftNum) + 1);
    giftNum = numFormat(giftNum, "1");

    if (!TextUtils.isEmpty(giftNum) && !"0".equals(giftNum)) {
      mVblogGiftTv.setVisibility(VISIBLE);
      mVblogGiftTv.setText(giftNum);
      mBean.setCountOfReward(giftCount);
    } else {
      mVblogGiftTv.setVisibility(INVISIBLE);
    }
    mBean.setCountOfReward(giftCount);

    if (mOperationOnClickListener != null) {
      mOperationOnClickListener.itemGiftClickListener();
    }
  }

  /**
   * The count is not incremented here. The bean's current comment count is shown as it is, without
   * K or W formatting, and an empty or "0" count hides the text.
   */
  private void changeVBlogComment() {
    isStateChange = true;
    String commentNum = mBean.getCountOfComment();

    if (!TextUtils.isEmpty(commentNum) && !"0".equals(commentNum)) {
      mVblogCommentTv.setVisibility(VISIBLE);
      mVblogCommentTv.setText(commentNum);
      mBean.setCountOfComment(commentNum);
    } else {
      mVblogCommentTv.setVisibility(INVISIBLE);
    }

    if (mOperationOnClickListener != null) {
      mOperationOnClickListener.itemCommentOnClickListener();
    }
  }

  /**
   * Lets a host check whether this view changed the bean's counts or like state since it was
   * built.
   */
  public boolean isStateChange() {
    return isStateChange;
  }

  public void setOperationOnClickListener(OperationOnClickListener listener) {
    mOperationOnClickListener = listener;
  }

  /**
   * Every callback fires only after the customer-id check in onClick. itemLikeOnClickListener gets
   * true after a like is shown and false when a failed like is reverted.
   */
  public interface OperationOnClickListener {
    void itemLikeOnClickListener(boolean like);

    void itemGiftClickListener();

    void itemShareClickListener();

    void itemCommentOnClickListener();
  }
}
