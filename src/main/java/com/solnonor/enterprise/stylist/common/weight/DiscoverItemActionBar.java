/*
 * Action row under a feed or detail item with share, gift, comment and like controls, each showing
 * a compact count. The constructor reads the source type attribute, inflates one of two layouts
 * and wires the click listeners; setBeanAndType then binds a HotCircleBean and renders the counts
 * and the like icon. Taps are gated on login, update the bean and the counts in place, and report
 * to an OperationOnClickListener held by the host. Liking also goes through ItemLikePresenter,
 * whose results come back through failedLike and successLike, and the host calls changeCircleShare
 * and changeCircleCommentbean to refresh those counters.
 */
package com.solnonor.enterprise.stylist.common.weight;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.common.ItemLikeContract;
import com.solnonor.enterprise.stylist.ui.common.ItemLikePresenter;
import com.solnonor.enterprise.stylist.ui.giftadmir.AdmirClearweedDailog;
import com.solnonor.enterprise.stylist.ui.works.activity.RewardDetailActivity;

public class DiscoverItemActionBar extends FrameLayout implements View.OnClickListener,
        ItemLikeContract.View
{
    /**
     * Host callbacks. Every use is null-checked, so without a listener taps still update this view
     * but nothing is reported.
     */
    public OperationOnClickListener mOperationOnClickListener;
    private Context mContext;
    /**
     * Bound by setBeanAndType and changed in place when likes or gifts change, so the same object
     * carries the new counts. Gift, comment-detail and like taps read it without a null check, so
     * it must be bound before the row can be tapped.
     */
    private HotCircleBean mBean;
    private Resources mRes;
    private View mView;
    /**
     * Item type passed back unchanged through itemShareClickListener.
     */
    private int mTypeItem;
    private ImageView mCircleLike;
    private ImageView mCircleListCommentIv;
    /**
     * Position reported back in the like and gift callbacks.
     */
    private int mPosition;
    private TextView mCircleListLikeTv;
    private TextView mCircleListShareTv;
    private TextView mCircleListCommentTv;
    private TextView mCircleListGiftTv;
    private AdmirClearweedDailog mAdmirClearweedDailog;
    /**
     * Page the row is shown on; the two detail values turn the comment slot into a reward-details
     * entry.
     */
    private String mFromWhere;
    /**
     * Value of the first DiscoverActionItem attribute; "video" selects the alternate layout and
     * icons, and any other value, including none, selects the default ones.
     */
    private String mSourceType;

    public DiscoverItemActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscoverActionItem);
        mSourceType = a.getString(0);
        // Order matters: resources are needed for the icons, initView attaches the inflated
        // layout, and only then can initOperation find views in it. Some lookups go through this
        // rather than mView, which works because mView is already a child.
        initResource();
        initView();
        initOperation();
    }

    public void setBeanAndType(HotCircleBean bean, int typeItem, String from, int position) {
        this.mBean = bean;
        this.mTypeItem = typeItem;
        this.mFromWhere = from;
        this.mPosition = position;
        //数据初始化
        initState(mBean);
    }

    /**
     * Renders each counter from the bean. A counter becomes INVISIBLE, keeping its space so the
     * icons do not shift, when its value is empty or formats to "0". Counts must be numeric
     * strings, since numFormat parses them.
     */
    private void initState(HotCircleBean circleBean) {
        //分享
        String shareCount = numFormat(circleBean.getCountOfShare(), null);
        if (TextUtils.isEmpty(shareCount) || "0".equals(shareCount)) {
            mCircleListShareTv.setVisibility(View.INVISIBLE);
        } else {
            mCircleListShareTv.setVisibility(View.VISIBLE);
            mCircleListShareTv.setText(shareCount);
        }
        //打赏
        String rewardCount = numFormat(circleBean.getCountOfReward(), null);
        if (TextUtils.isEmpty(rewardCount) || "0".equals(rewardCount)) {
            mCircleListGiftTv.setVisibility(View.INVISIBLE);
        } else {
            mCircleListGiftTv.setVisibility(View.VISIBLE);
            mCircleListGiftTv.setText(rewardCount);
        }
        //评论
        if ("article_detail".equals(mFromWhere) || "discover_detail".equals(mFromWhere)) {
            mCircleListCommentIv.setImageResource(R.drawable.circle_list_gift_order);
            mCircleListCommentIv.setTag("detail");
            mCircleListCommentTv.setVisibility(View.INVISIBLE);
        } else {
            String commentCount = numFormat(circleBean.getCountOfComment(), null);
            if ("video".equals(mSourceType)) {
                mCircleListCommentIv.setImageResource(R.drawable.vblog_search_circle_list_comment);
            } else  {
                mCircleListCommentIv.setImageResource(R.drawable.circle_list_comment);
            }
            mCircleListCommentIv.setTag("list");
            if (TextUtils.isEmpty(commentCount) || "0".equals(commentCount)) {
                mCircleListCommentTv.setVisibility(View.INVISIBLE);
            } else {
                mCircleListCommentTv.setVisibility(View.VISIBLE);
                mCircleListCommentTv.setText(commentCount);
            }
        }
        //点赞
        String likeCount = numFormat(circleBean.getCountOfLike(), null);
        if (TextUtils.isEmpty(likeCount) || "0".equals(likeCount)) {
            mCircleListLikeTv.setVisibility(View.INVISIBLE);
        } else {
            mCircleListLikeTv.setVisibility(View.VISIBLE);
            mCircleListLikeTv.setText(likeCount);
        }
        // Only "1" means liked; any other value, including null, shows the unliked icon.
        if ("1".equals(circleBean.getIsLiked())) {
            setLikeIcon(true);
        } else {
            setLikeIcon(false);
        }
    }

    /**
     * 点赞、评论、打赏、分享数计数
     *
     * @param count 点赞、评论、打赏、分享数
     * @param added 加的数量(0或1)
     */
    private String numFormat(String count, String added) {
        if (!TextUtils.isEmpty(count) && TextUtils.isEmpty(added)) {
            return getFormatString(Double.parseDouble(count));
        } else if (TextUtils.isEmpty(count) && !TextUtils.isEmpty(added)) {
            return getFormatString(Double.parseDouble(added));
        } else if (!TextUtils.isEmpty(count) && !TextUtils.isEmpty(added)) {
            return getFormatString(Double.parseDouble(count) + Double.parseDouble(added));
        }
        return null;
    }

    @NonNull
    private String getFormatString(double size) {
        if (size <= 999) {
            return String.valueOf((int)size);
        } else if (size > 999 && size <= 9999) {
            String like_temp = String.valueOf(size / 1000);
            if ("0".equals(String.valueOf(like_temp.charAt(like_temp.indexOf(".") + 1)))) {
                return like_temp.substring(0, like_temp.indexOf(".")) + "K";
            } else {
                return like_temp.substring(0, like_temp.indexOf(".") + 2) + "K";
            }
        } else {
            String like_temp = String.valueOf(size / 10000);
            if ("0".equals(String.valueOf(like_temp.charAt(like_temp.indexOf(".") + 1)))) {
                return like_temp.substring(0, like_temp.indexOf(".")) + "W";
            } else {
                return like_temp.substring(0, like_temp.indexOf(".") + 2) + "W";
            }
        }
    }

    private void initOperation() {
        mView.findViewById(R.id.circle_list_gift_iv).setOnClickListener(this);
        mCircleListGiftTv = (TextView) findViewById(R.id.circle_list_gift_tv);
        mCircleListCommentIv = (ImageView) mView.findViewById(R.id.circle_list_comment_iv);
        mView.findViewById(R.id.circle_list_comment_ll).setOnClickListener(this);
        mCircleListCommentTv = (TextView) findViewById(R.id.circle_list_comment_tv);
        // Default tag; initState overwrites it on each bind.
        mCircleListCommentIv.setTag("list");
        mView.findViewById(R.id.circle_list_share_iv).setOnClickListener(this);
        mCircleListShareTv = (TextView) findViewById(R.id.circle_list_share_tv);
        mView.findViewById(R.id.circle_list_like_ll).setOnClickListener(this);
        mCircleLike = (ImageView) mView.findViewById(R.id.circle_list_like_iv);
        mCircleListLikeTv = (TextView) findViewById(R.id.circle_list_like_tv);
    }

    private void initResource() {
        mRes = mContext.getResources();
    }

    private void initView() {
        if ("video".equals(mSourceType)) {
            mView = View.inflate(mContext, R.layout.vblog_search_action_lay, null);
        } else {
            mView = View.inflate(mContext, R.layout.forward_comment_admir_layout, null);
        }
        addView(mView);
    }

    @Override
    public void onClick(View v) {
        // 评论进入详情 or 详情页编辑
        // 分享
        // 打赏
        // 点赞
        switch (v.getId()){
            case R.id.circle_list_gift_iv://打赏
                // Gifting needs a login and is refused on the viewer's own post. The dialog is
                // created once and reused, and its blog id and listener are replaced on every tap,
                // so they follow the bean that is bound at that moment.
                if (UserCommonTask.isLogin()) {
                    if (mBean.getStaffAppUserId().equals(CommonResources.getCustomerId())) {
                        ToastUtils.showStringToast("不能给自己送礼物哟~");
                        return;
                    }
                    if (mAdmirClearweedDailog == null) {
                        mAdmirClearweedDailog = new AdmirClearweedDailog(mContext);
                    }
                    mAdmirClearweedDailog.setBlogId(String.valueOf(mBean.getBlogId()));
                    mAdmirClearweedDailog.setOnAdmirClickListener(new AdmirClearweedDailog.OnAdmirClickListener() {
                        @Override
                        public void admirSuccess(int admir) {
                            ToastUtils.showStringToast("打赏成功");
                            // On success the coin total from the dialog is stored in the bean and
                            // the reward counter goes up by one.
                            mBean.setCoinNum(String.valueOf(admir));
                            changeCircleGift();
                        }

                        @Override
                        public void admirHistory() {
                        }
                    });
                    mAdmirClearweedDailog.show();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.circle_list_comment_ll: // 跳转评论页
                if (UserCommonTask.isLogin()) {
                    // The tag set in initState picks the target: list pages hand the tap to the
                    // host, and detail pages open reward details.
                    String tag = (String) mCircleListCommentIv.getTag();
                    if ("list".equals(tag)) {
                        if (mOperationOnClickListener != null) {
                            mOperationOnClickListener.itemCommentOnClickListener(v);
                        }
                    } else {
                        jumpToRewardDetailActivity();
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.circle_list_share_iv: //分享
                if (UserCommonTask.isLogin()) {
                    if (mBean != null) {
                        if (mOperationOnClickListener != null) {
                            // Passing this lets the host call changeCircleShare on this row once
                            // sharing is done.
                            mOperationOnClickListener.itemShareClickListener(mBean,mTypeItem,DiscoverItemActionBar.this);
                        }
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            case R.id.circle_list_like_ll: //点赞
                itemLikeClick();
                break;
            default:
                break;
        }

    }

    /**
     * A new presenter is made for each tap, with this as its view. Liking from the "0" state sends
     * that state and updates the row at once, before any answer arrives. Any other state sends
     * "-1" and leaves the row unchanged here. The bean is read before the login check, so it must
     * be bound even for logged-out taps.
     */
    private void itemLikeClick() {
        ItemLikePresenter likePresenter = new ItemLikePresenter(this);
        String is_liked = mBean.getIsLiked();
        if (UserCommonTask.isLogin()) {
            if ("0".equals(is_liked)) {
                likePresenter.itemLike(CommonResources.getCustomerId(), String.valueOf(mBean.getBlogId()), mBean.getIsLiked());
                changeCircleLikeStatus(true);
            } else {
                likePresenter.itemLike(CommonResources.getCustomerId(), String.valueOf(mBean.getBlogId()), "-1");
            }
        } else {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * 跳转到打赏详情
     */
    private void jumpToRewardDetailActivity() {
        // The coin number is parsed as a float; only a positive total opens reward details, with
        // the blog id passed as a string extra.
        if (Float.parseFloat(mBean.getCoinNum()) > 0) {
            Intent rewardIntent = new Intent(mContext, RewardDetailActivity.class);
            rewardIntent.putExtra("blogId", String.valueOf(mBean.getBlogId()));
            mContext.startActivity(rewardIntent);
        } else {
            ToastUtils.showStringToast("暂无打赏哦");
        }
    }
    /**
     * 设置点赞图标
     */
    private void setLikeIcon(boolean flag) {
        // Both layouts use the same liked icon; only the unliked icon differs for video.
        if (flag) {
            mCircleLike.setImageDrawable(mRes.getDrawable(R.drawable.circle_list_like_select));
        } else {
            if ("video".equals(mSourceType)) {
                mCircleLike.setImageDrawable(mRes.getDrawable(R.drawable.vblog_search_circle_list_like_normal));
            } else {
                mCircleLike.setImageDrawable(mRes.getDrawable(R.drawable.circle_list_like_normal));
            }
        }
    }

    /**
     * 改变点赞数及点赞状态
     *
     * @param instruction 是否点赞：true 点赞，false 取消点赞
     */
    private void changeCircleLikeStatus(boolean instruction) {
        // Moves the stored like count by one in the chosen direction: "999" liked becomes 1000, is
        // stored as "1000" and shown as "1K". An empty count starts from 0, and a result of 0 or
        // below hides the counter. The flag and count are written to the bean so a later rebind
        // shows the same state, and the host is told with the position.
        String beanCount = mBean.getCountOfLike();
        int count = 0;
        if (!TextUtils.isEmpty(beanCount))
            count = Integer.parseInt(beanCount);
        setLikeIcon(instruction);
        if (instruction) {
            mBean.setIsLiked("1");
            count++;
        } else {
            mBean.setIsLiked("0");
            count--;
        }
        if (count > 0) {
            mCircleListLikeTv.setVisibility(View.VISIBLE);
        } else {
            mCircleListLikeTv.setVisibility(View.INVISIBLE);
        }
        mBean.setCountOfLike(String.valueOf(count));
        String likeCount = getFormatString(count);
        mCircleListLikeTv.setText(likeCount);
        if (mOperationOnClickListener != null) {
            mOperationOnClickListener.itemLikeStateChange(instruction,mPosition);
        }
    }
    /**
     * Hook for the host after a share. It shows the bean's share count plus one, so "4" shows "5",
     * and it leaves the bean's count unchanged.
     */
    public void changeCircleShare() {
        String shareCount = numFormat(mBean.getCountOfShare(), "1");
        if (TextUtils.isEmpty(shareCount) || "0".equals(shareCount)) {
            mCircleListShareTv.setVisibility(View.INVISIBLE);
        } else {
            mCircleListShareTv.setVisibility(View.VISIBLE);
            mCircleListShareTv.setText(shareCount);
        }
    }

    /**
     * 改变打赏数及刷新列表
     */
    private void changeCircleGift() {
        // Shows the reward count plus one; the following lines then store the incremented raw
        // count, so "12" shows and stores "13", and an empty count becomes "1". Afterwards the
        // host gets the position.
        String rewardCount = numFormat(mBean.getCountOfReward(), "1");
        if (TextUtils.isEmpty(rewardCount) || "0".equals(rewardCount)) {
            mCircleListGiftTv.setVisibility(View.INVISIBLE);
        } else {
            mCircleListGiftTv.setVisibility(View.VISIBLE);
            mCircleListGiftTv.setText(rewardCount);
        }
        // the bean keeps the raw count, the view shows the formatted one
        mBean.setCountOfReward(TextUtils.isEmpty(mBean.getCountOfReward())
                ? "1" : String.valueOf((long) Double.parseDouble(mBean.getCountOfReward()) + 1));
        if (mOperationOnClickListener != null) {
            mOperationOnClickListener.itemGiftClickListener(mPosition);
        }
    }

    /**
     * Re-renders only the comment counter from the bean as it is, so it shows a new value only if
     * the bean's comment count was changed before the call.
     */
    public void changeCircleCommentbean() {
        String commentCount = numFormat(mBean.getCountOfComment(), null);
        if (TextUtils.isEmpty(commentCount) || "0".equals(commentCount)) {
            mCircleListCommentTv.setVisibility(View.INVISIBLE);
        } else {
            mCircleListCommentTv.setVisibility(View.VISIBLE);
            mCircleListCommentTv.setText(commentCount);
        }
    }

    @Override
    public void failedLike(@NonNull String resultCode) {
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(resultCode)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("操作失败,请稍后再试!");
        }
        changeCircleLikeStatus(false);

    }
    @Override
    public void successLike() {

    }

    public void setOperationOnClickListener(OperationOnClickListener operationOnClickListener){
        this.mOperationOnClickListener= operationOnClickListener;
    }

    /**
     * Implemented by the host to handle comment and share taps and to hear about like and gift
     * changes by position.
     */
    public interface OperationOnClickListener{
        void itemCommentOnClickListener(View view);
        void itemShareClickListener(HotCircleBean bean,int mTypeItem,DiscoverItemActionBar discoverItemActionBar);
        void itemLikeStateChange(boolean flag,int possition);
        void itemGiftClickListener(int pos);
    }
}
