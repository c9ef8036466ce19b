/*
 * Shows a gift picker dialog anchored to the bottom of the screen. It pages through the gift
 * catalogue four gifts at a time, shows the user's coin balance and sends the chosen gift to a
 * blog. The constructor asks GiftAdmirPresenter for the gift list, and onStart asks for the
 * balance. The presenter answers through the GiftAdmirContract.View callbacks, which fill the
 * pager and the balance labels. A commit tap checks the balance and the selection, then fetches a
 * token and uses it to send the gift; each outcome clears the in-progress flag and the selection,
 * and a success is reported to OnAdmirClickListener.
 */
package com.solnonor.enterprise.stylist.ui.giftadmir;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.sensitivity.MoreSensitivityPagerAdapter;
import com.solnonor.enterprise.common.view.sensitivity.MoreSensitivityViewPager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.index.EveryDayBoonActivity;
import com.solnonor.enterprise.stylist.ui.reward.GiftToastDialog;
import com.solnonor.enterprise.stylist.ui.reward.MeibiRechargeCenterActivity;
import com.solnonor.enterprise.stylist.ui.works.bean.GiftBean;
import com.solnonor.enterprise.stylist.ui.works.bean.MyCountBean;

import java.util.ArrayList;
import java.util.List;

public class AdmirClearweedVblogDailog extends Dialog implements View.OnClickListener, GiftAdmirContract.View {

    private final Context               mContext;
    private       LinearLayout          mSelectIndicator;
    /**
     * Index of the page whose indicator dot is highlighted; it starts at 0 to match the first dot
     * that createAdapter selects.
     */
    private       int                   mLastPosition;
    private       TextView              mAdmirCommit;
    public        OnAdmirClickListener  mAdmirClickListener;
    private       ArrayList<GiftRecyclerViewAdapter> mAdapterArrayList;
    /**
     * Number of gift pages, which is the gift count divided by four and rounded up.
     */
    private       int                   mSize;
    private       GiftAdmirPresenter    mPresenter;
    private       String                mBlogId;
    /**
     * Set when a send starts and cleared by the send callbacks, so repeated commit taps while it
     * is set only show a wait message.
     */
    private       boolean               mIsAdmirIng;
    private       ImageView             mArrowRight;
    /**
     * Coin cost of the selected gift; -1 means nothing is selected, which blocks the commit
     * button.
     */
    private       int                   mClearweedNum = -1;
    private       int                   mClearweedId = -1;
    private       String                mClearweeImageUrl;
    private       MoreSensitivityViewPager         mViewPager;
    private       TextView              mTotalCoinTv;
    /**
     * Balance from the last account query; -1 means unknown, which hides the balance labels and
     * blocks every paid action.
     */
    private       int                   mTotalCoin = -1;
    private       ImageView             mArrowLeft;
    private       LinearLayout          mGiftLl;
    private       RelativeLayout        mVblogRl;
    private       TextView              mGetMeibiText;
    private       LinearLayout          mContent;
    private       TextView              mTotalCoinTvBlog;
    private       TextView              mAdmirHistory;

    public AdmirClearweedVblogDailog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen_backGround_translate);
        // Order matters: window attributes are set before the layout, views are looked up only
        // after setContentView, and the gift query starts only once the views it fills exist.
        initDialog();
        setContentView(R.layout.admir_clearweed_dialog);
        this.mContext = context;
        initView();
        initData();
    }

    private void initData() {
        mPresenter = new GiftAdmirPresenter(this);
        mPresenter.queryGift();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The balance is queried again every time the dialog starts, not only once at
        // construction.
        mPresenter.queryMyCount();
    }

    private void initDialog() {
        Window mDialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        mDialogWindow.setWindowAnimations(R.style.dialogStyle);
        mDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Full width and content height, together with bottom gravity and zero decor padding, lay
        // the dialog out as a sheet along the bottom edge.
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
    }

    private void initView() {
        findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmirClearweedVblogDailog.this.dismiss();
            }
        });
        mGetMeibiText = (TextView) findViewById(R.id.get_meibi_text);
        mGetMeibiText.setOnClickListener(this);
        mAdmirHistory = (TextView) findViewById(R.id.admir_history);
        mAdmirHistory.setOnClickListener(this);
        findViewById(R.id.admir_history).setOnClickListener(this);
        findViewById(R.id.get_meibi_text_vblog).setOnClickListener(this);
        mTotalCoinTv = (TextView) findViewById(R.id.total_coin);
        mTotalCoinTvBlog = (TextView) findViewById(R.id.total_coin_vblog);
        findViewById(R.id.clearweed_recharge).setOnClickListener(this);
        findViewById(R.id.clearweed_recharge_vblog).setOnClickListener(this);
        mSelectIndicator = (LinearLayout) findViewById(R.id.select_indicator);
        mArrowRight = (ImageView) findViewById(R.id.arrow_right);
        mArrowLeft = (ImageView) findViewById(R.id.arrow_left);
        mViewPager = (MoreSensitivityViewPager) findViewById(R.id.vp_clearweed);
        mAdmirCommit = (TextView) findViewById(R.id.admir_commit);
        mAdmirCommit.setOnClickListener(this);
        mGiftLl = (LinearLayout) findViewById(R.id.gift_ll);
        mVblogRl = (RelativeLayout) findViewById(R.id.vblog_rl);
        mContent = (LinearLayout) findViewById(R.id.content);
    }

    /**
     * Splits the list into pages of four. For 10 gifts, 10 / 4 gives 2 with remainder 2, so mSize
     * becomes 3 and the pages hold indexes 0-3, 4-7 and 8-9. Each page gets an indicator dot and a
     * four-column grid whose adapter is stored in mAdapterArrayList at the page index. The list
     * must not be empty, because the first dot is read back at the end.
     */
    private MoreSensitivityPagerAdapter createAdapter(ArrayList<GiftBean> giftList) {
        mSize = giftList.size() / 4;
        if (giftList.size() % 4 != 0) {
            mSize = mSize + 1;
        }
        ArrayList<View> mViewList = new ArrayList<>(mSize);
        mAdapterArrayList = new ArrayList<>(mSize);
        for (int i = 0; i < mSize; i++) {
            ImageView mImageView = new ImageView(mContext);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.y29), mContext.getResources().getDimensionPixelSize(R.dimen.y9));
            // The last dot gets no right margin, so the dot row has no trailing gap.
            if (i == mSize - 1) {
                mLayoutParams.rightMargin = 0;
            } else {
                mLayoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.y10);
            }
            mImageView.setLayoutParams(mLayoutParams);
            mImageView.setImageResource(R.drawable.gift_point_normal);
            mSelectIndicator.addView(mImageView);
            View mInflate = LayoutInflater.from(getContext()).inflate(R.layout.adapter_view_layout, null);
            RecyclerView mRecy = (RecyclerView) mInflate.findViewById(R.id.recy);
            List<GiftBean> giftBeens;
            // A full page takes four gifts and the last page takes whatever is left; subList
            // returns views into giftList rather than copies.
            if (giftList.size() >= (i + 1) * 4) {
                giftBeens = giftList.subList(i * 4, (i + 1) * 4);
            } else {
                giftBeens = giftList.subList(i * 4, giftList.size());
            }
            mRecy.setLayoutManager(new GridLayoutManager(mContext, 4));
            GiftRecyclerViewAdapter recyclerViewAdapter = new GiftRecyclerViewAdapter(mContext, giftBeens);
            mRecy.setAdapter(recyclerViewAdapter);
            // The page index is captured so that a click can skip its own adapter when clearing
            // the others.
            final int n = i;
            recyclerViewAdapter.setOnClickListener(new GiftRecyclerViewAdapter.ItemOnClickListener() {

                @Override
                public void itemItemOnClickListener(GiftBean clearweedObjectBean) {
                    // A click records the gift's cost, id and icon, then clears any highlight left
                    // on the other pages' adapters.
                    mClearweedNum = clearweedObjectBean.getCoin();
                    mClearweedId = clearweedObjectBean.getId();
                    mClearweeImageUrl = clearweedObjectBean.getIcoUrl();
                    for (int j = 0; j < mAdapterArrayList.size(); j++) {
                        GiftRecyclerViewAdapter adapter = mAdapterArrayList.get(j);
                        if (adapter != null && j != n)
                            adapter.setLastGiftSelectNone();
                    }
                }
            });
            mAdapterArrayList.add(recyclerViewAdapter);
            mViewList.add(mInflate);
        }
        // Only a list with more than one page shows the right arrow at first; the left arrow is
        // changed only when the page changes.
        if (mSize > 1) {
            mArrowRight.setVisibility(View.VISIBLE);
        }
        // Highlights the first dot to match page 0.
        ImageView mChildAt = (ImageView) mSelectIndicator.getChildAt(0);
        mChildAt.setImageResource(R.drawable.gift_point_select);
        return new NoticeAdapter(mViewList);
    }

    /**
     * -1 is the unknown marker and hides both labels, the main one and the blog one; any other
     * value is written into both with the same prefix.
     */
    public void setTotalCoin(int totalCoin) {
        mTotalCoin = totalCoin;
        if (-1 == totalCoin) {
            mTotalCoinTv.setVisibility(View.GONE);
            mTotalCoinTvBlog.setVisibility(View.GONE);
            return;
        }
        mTotalCoinTv.setVisibility(View.VISIBLE);
        mTotalCoinTvBlog.setVisibility(View.VISIBLE);
        mTotalCoinTv.setText("我的金币: " + totalCoin);
        mTotalCoinTvBlog.setText("我的金币: " + totalCoin);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admir_commit://打赏
                // Checks run in this order: balance unknown, no gift chosen, not enough coins,
                // send already running. With a balance of 50 and a gift costing 80, the third
                // check stops the send. The flag is set only after all checks pass; the actual
                // send follows in successGetTokenForAdmir.
                if (mTotalCoin < 0) {
                    ToastUtils.showToast(R.string.network_error);
                    return;
                }
                if (mClearweedNum < 0) {
                    ToastUtils.showStringToast("请选择打赏礼物！");
                    return;
                }
                if (mTotalCoin < mClearweedNum) {
                    ToastUtils.showStringToast("金币不足请充值!");
                    return;
                }
                if (!mIsAdmirIng) {
                    mIsAdmirIng = true;
                    mPresenter.getTokenForAdmir();
                } else {
                    ToastUtils.showStringToast("您稍等，正在给作者运送礼物中");
                }
                break;
            case R.id.clearweed_recharge:
            case R.id.clearweed_recharge_vblog:
                // Both recharge buttons are blocked while the balance is unknown, and both close
                // the dialog after starting their activity.
                if (mTotalCoin < 0) {
                    ToastUtils.showToast(R.string.network_error);
                    return;
                }
                mContext.startActivity(new Intent(mContext, MeibiRechargeCenterActivity.class));
                dismiss();
                break;
            case R.id.get_meibi_text:
            case R.id.get_meibi_text_vblog:
                // The free-coin links follow the same rule: blocked while the balance is unknown,
                // and closing the dialog after launching.
                if (mTotalCoin < 0) {
                    ToastUtils.showToast(R.string.network_error);
                    return;
                }
                Intent intent = new Intent(mContext, EveryDayBoonActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.admir_history:
                // History is handed to the listener; with no listener set, the tap does nothing.
                if (mAdmirClickListener != null) {
                    mAdmirClickListener.admirHistory();
                }
                break;
        }
    }

    /**
     * The argument is not used. Every page's adapter drops its highlight and the selected cost
     * returns to -1, so the next commit needs a fresh choice; the gift id and icon URL keep their
     * last values.
     */
    public void setCurrentIndex(int i) {
        for (int j = 0; j < mAdapterArrayList.size(); j++) {
            GiftRecyclerViewAdapter adapter = mAdapterArrayList.get(j);
            if (adapter != null)
                adapter.setLastGiftSelectNone();
        }
        mClearweedNum = -1;
    }

    /**
     * Installs the pages, then listens for page changes to move the highlighted dot and update the
     * arrows.
     */
    public void setGiftList(ArrayList<GiftBean> giftList) {
        mViewPager.setAdapter(createAdapter(giftList));
        //设置监听
        mViewPager.addOnPageChangeListener(new MoreSensitivityViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ImageView ivPoint;
                // The old dot is reset only when the page really changed; the new dot is then
                // highlighted and remembered.
                if (mLastPosition != position) {
                    ivPoint = (ImageView) mSelectIndicator.getChildAt(mLastPosition);
                    ivPoint.setImageResource(R.drawable.gift_point_normal);
                }
                ivPoint = (ImageView) mSelectIndicator.getChildAt(position);
                ivPoint.setImageResource(R.drawable.gift_point_select);
                mLastPosition = position;
                // Position 0 hides the left arrow, and position mSize - 1 hides the right one;
                // with 3 pages, position 2 shows only the left arrow.
                if (position > 0) {
                    mArrowLeft.setVisibility(View.VISIBLE);
                } else {
                    mArrowLeft.setVisibility(View.GONE);
                }
                if (position < mSize - 1) {
                    mArrowRight.setVisibility(View.VISIBLE);
                } else {
                    mArrowRight.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Blog id that goes with each gift; it is read when the token arrives, so it must be set
     * before a commit.
     */
    public void setBlogId(String blogId) {
        mBlogId = blogId;
    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void successGetTokenForAdmir(String token) {
        // Second step of a send: the token from the first request is used together with the stored
        // blog and gift ids.
        mPresenter.goForAdmir(mBlogId, String.valueOf(mClearweedId), token);
    }

    @Override
    public void failedGetTokenForAdmir(String message) {
        // Only the flag is cleared, so the user can try again; no message is shown.
        mIsAdmirIng = false;
    }

    @Override
    public void successQueryMyCount(MyCountBean countBean) {
        setTotalCoin(countBean.getTotalCoin());
    }

    @Override
    public void failedQueryMyCount(String message) {
        // A failed query sets the unknown marker, which hides the labels and blocks paid actions.
        setTotalCoin(-1);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successGoForAdmir(String code) {
        mIsAdmirIng = false;
        dismiss();
        // The listener receives the cost before setCurrentIndex resets it to -1, so this order
        // must stay. The toast dialog uses the icon URL, which setCurrentIndex leaves in place.
        if (mAdmirClickListener != null) {
            mAdmirClickListener.admirSuccess(mClearweedNum);
        }
        setCurrentIndex(0);
        new GiftToastDialog(mContext, mClearweeImageUrl, "礼物发送成功！").show();
    }

    @Override
    public void failedGoForAdmir(String message) {
        // Clears the flag and the selection so the user can choose and send again.
        mIsAdmirIng = false;
        ToastUtils.showStringToast("打赏失败");
        setCurrentIndex(0);
    }

    @Override
    public void successQueryGift(ArrayList<GiftBean> data) {
        // A missing or empty list leaves the pager empty, so createAdapter never receives an empty
        // list.
        if (data == null || data.size() <= 0) {
            return;
        }
        setGiftList(data);
    }

    @Override
    public void failedQueryGift(String message) {

    }

    @Override
    public void success(Object data) {

    }


    public void setFrom(String type) {
        // Only the exact value "VBlog" switches to the blog layout. It hides the gift row and the
        // free-coin link, shows the blog row and the history link, and darkens the background.
        // Other values keep the default layout, and nothing switches it back.
        if ("VBlog".equals(type)) {
            mGiftLl.setVisibility(View.GONE);
            mVblogRl.setVisibility(View.VISIBLE);
            mGetMeibiText.setVisibility(View.GONE);
            mAdmirHistory.setVisibility(View.VISIBLE);
            mContent.setBackgroundResource(R.drawable.bg_black_95);
        }
    }


    public void setOnAdmirClickListener(OnAdmirClickListener onAdmirClickListener) {
        this.mAdmirClickListener = onAdmirClickListener;

    }

    /**
     * Host callbacks: a history tap, and a successful send that passes the coin cost of the gift
     * sent.
     */
    public interface OnAdmirClickListener {
        void admirHistory();

        void admirSuccess(int mClearweedNum);
    }

}
