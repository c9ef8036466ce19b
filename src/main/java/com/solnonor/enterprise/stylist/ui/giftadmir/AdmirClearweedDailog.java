/*
 * Shows a full-width dialog at the bottom of the screen where the user picks a gift from paged
 * grids and sends it to a blog post, paying with coins. When the dialog is built, the presenter
 * loads the gift list, and each start reloads the coin balance; the list feeds setGiftList, which
 * builds pages of four gifts and a dot indicator. Sending takes two presenter steps: the commit
 * button asks for a token, and successGetTokenForAdmir uses it to send the selected gift id with
 * the blog id. The result and the history button are reported to an optional OnAdmirClickListener.
 */
package com.solnonor.enterprise.stylist.ui.giftadmir;

import android.annotation.SuppressLint;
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

public class AdmirClearweedDailog extends Dialog implements View.OnClickListener, GiftAdmirContract.View {
    private final Context mContext;
    private MoreSensitivityViewPager mViewPager;
    private ImageView mArrowLeft;
    private ImageView mArrowRight;
    private LinearLayout mSelectIndicator;
    private TextView mAdmirCommit;
    private GiftAdmirPresenter mPresenter;
    // 所选礼物的金币数，-1 表示未选择
    private int mClearweedNum = -1;
    private TextView mGetMeibiText;
    private TextView mAdmirHistory;
    /**
     * Number of four-gift pages, computed in createAdapter and used to decide right-arrow
     * visibility.
     */
    private int mSize;
    /**
     * True while a token request or send is in flight; the commit click sets it, and a token
     * failure or either send result clears it, so repeated taps cannot start a second send.
     */
    private boolean mIsAdmirIng;
    /**
     * Id of the selected gift, passed to goForAdmir; -1 until a gift is tapped.
     */
    private int mClearweedId = -1;
    private String mBlogId;
    /**
     * Page whose indicator dot is currently drawn as selected; starts at page 0.
     */
    private int mLastPosition;
    public OnAdmirClickListener mAdmirClickListener;
    /**
     * One grid adapter per page, in page order, so a selection on one page can clear the others.
     */
    private ArrayList<GiftRecyclerViewAdapter> mAdapterArrayList;
    // 金币数
    private int mTotalCoin = -1;
    private TextView mTotalCoinTv;
    private String mClearweeImageUrl;
    private TextView mTotalCoinTvBlog;
    private LinearLayout mGiftLl;
    private RelativeLayout mVblogRl;

    public AdmirClearweedDailog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen);
        // Window gravity, animation and size are set before the content is inflated, and mContext
        // is assigned before initData starts the gift query whose result builds views with it.
        initDialog();
        setContentView(R.layout.admir_clearweed_dialog);
        mContext = context;
        initView();
        initData();

    }

    private void initData() {

        mPresenter = new GiftAdmirPresenter(this);
        // The gift list is requested once per dialog instance, and its result arrives in
        // successQueryGift.
        mPresenter.queryGift();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The balance is queried on every start, so the label is refreshed each time the dialog is
        // shown.
        mPresenter.queryMyCount();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView() {
        findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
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
    }

    private MoreSensitivityPagerAdapter createAdapter(ArrayList<GiftBean> clearweedList) {
        // Pages hold four gifts each, rounded up: 10 gifts give 10 / 4 = 2 with remainder 2, so
        // mSize becomes 3.
        mSize = clearweedList.size() / 4;
        if (clearweedList.size() % 4 != 0) mSize++;
        ArrayList<View> listViews = new ArrayList<>(mSize);
        mAdapterArrayList = new ArrayList<>(mSize);
        for (int i = 0; i < mSize; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.y29), mContext.getResources().getDimensionPixelSize(R.dimen.y9));
            // Each page gets one indicator dot, and only the last dot has no right margin.
            if (i == mSize - 1) {
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.y10);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.gift_point_normal);
            mSelectIndicator.addView(imageView);
            @SuppressLint("InflateParams") View viewPage = LayoutInflater.from(getContext()).inflate(R.layout.adapter_view_layout, null);
            RecyclerView recyclerView = (RecyclerView) viewPage.findViewById(R.id.recy);
            List<GiftBean> clearweeds;
            // Page i takes items i*4 up to (i+1)*4, or up to the end for a short last page; with
            // 10 gifts the pages hold items 0-3, 4-7 and 8-9.
            if (clearweedList.size() >= (i + 1) * 4) {
                clearweeds = clearweedList.subList(i * 4, (i + 1) * 4);
            } else {
                clearweeds = clearweedList.subList(i * 4, clearweedList.size());
            }
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            GiftRecyclerViewAdapter adapter = new GiftRecyclerViewAdapter(mContext, clearweeds);
            recyclerView.setAdapter(adapter);
            // The captured page index lets the click handler skip its own adapter when it clears
            // selections.
            final int position = i;
            adapter.setOnClickListener(new GiftRecyclerViewAdapter.ItemOnClickListener() {
                @Override
                public void itemItemOnClickListener(GiftBean bean) {
                    // Selecting a gift stores its cost, id and icon URL, then clears the selection
                    // in the adapter of every other page.
                    mClearweedNum = bean.getCoin();
                    mClearweedId = bean.getId();
                    mClearweeImageUrl = bean.getIcoUrl();
                    for (int j = 0; j < mAdapterArrayList.size(); j++) {
                        GiftRecyclerViewAdapter adapter = mAdapterArrayList.get(j);
                        if (adapter != null && j != position) {
                            adapter.setLastGiftSelectNone();
                        }
                    }
                }
            });
            mAdapterArrayList.add(adapter);
            listViews.add(viewPage);
        }
        // The right arrow is shown at first only when there is more than one page. The first dot
        // is then marked selected, which needs at least one page; successQueryGift passes only
        // non-empty lists.
        if (mSize > 1) {
            mArrowRight.setVisibility(View.VISIBLE);
        }
        ((ImageView) mSelectIndicator.getChildAt(0)).setImageResource(R.drawable.gift_point_select);
        return new NoticeAdapter(listViews);
    }

    public void setTotalCoin(int totalCoin) {
        mTotalCoin = totalCoin;
        // A total of -1 hides the balance label instead of showing a number.
        if (-1 == mTotalCoin) {
            mTotalCoinTv.setVisibility(View.GONE);
        } else {
            mTotalCoinTv.setVisibility(View.VISIBLE);
            mTotalCoinTv.setText("我的金币: " + totalCoin);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // The commit checks run in order: balance known, gift selected, balance sufficient, no
        // send in progress; a balance of 50 with an 80-coin gift stops at the insufficient-coins
        // toast.
        switch (v.getId()) {
            case R.id.admir_commit:
                if (mTotalCoin < 0) {
                    ToastUtils.showToast(R.string.network_error);
                    return;
                }
                if (mClearweedNum < 0) {
                    ToastUtils.showStringToast("请选择打赏礼物！");
                    return;
                }
                // 金币不足
                if (mTotalCoin < mClearweedNum) {
                    ToastUtils.showStringToast("金币不足请充值!");
                    return;
                }
                // The send continues in successGetTokenForAdmir once the token arrives.
                if (!mIsAdmirIng) {
                    mIsAdmirIng = true;
                    mPresenter.getTokenForAdmir();
                } else {
                    ToastUtils.showStringToast("您稍等，正在给作者运送礼物中");
                }
                break;
            case R.id.clearweed_recharge:
            case R.id.clearweed_recharge_vblog:
                // The recharge and free-coin links are blocked while the balance is unknown, and
                // each closes the dialog after starting its activity.
                if (mTotalCoin < 0) {
                    ToastUtils.showToast(R.string.network_error);
                    return;
                }
                mContext.startActivity(new Intent(mContext, MeibiRechargeCenterActivity.class));
                dismiss();
                break;
            case R.id.get_meibi_text:
            case R.id.get_meibi_text_vblog:
                if (mTotalCoin < 0) {
                    ToastUtils.showToast(R.string.network_error);
                    return;
                }
                Intent intent = new Intent(mContext, EveryDayBoonActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.admir_history:
                // History is only forwarded; the listener decides what happens.
                if (mAdmirClickListener != null) {
                    mAdmirClickListener.admirHistory();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 清除所有礼物的选中状态
     */
    public void setCurrentIndex(int position) {
        // Every page loses its highlight and the selected cost goes back to -1, so commit asks for
        // a new choice; the id and icon of the last gift are kept.
        for (int j = 0; j < mAdapterArrayList.size(); j++) {
            GiftRecyclerViewAdapter adapter = mAdapterArrayList.get(j);
            if (adapter != null) {
                adapter.setLastGiftSelectNone();
            }
        }
        mClearweedNum = -1;
    }

    public void setGiftList(ArrayList<GiftBean> clearweedList) {
        // The new adapter rebuilds pages and indicator dots from the list, and the page listener
        // keeps the dots and arrows in step with the visible page.
        mViewPager.setAdapter(createAdapter(clearweedList));
        mViewPager.addOnPageChangeListener(new MoreSensitivityViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The previous dot is reset and the new one selected; with 3 pages, page 0 hides
                // the left arrow and shows the right, and page 2 shows the left and hides the
                // right.
                if (mLastPosition != position) {
                    ((ImageView) mSelectIndicator.getChildAt(mLastPosition)).setImageResource(R.drawable.gift_point_normal);
                }
                ((ImageView) mSelectIndicator.getChildAt(position)).setImageResource(R.drawable.gift_point_select);
                mLastPosition = position;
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

    public void setBlogId(String blogId) {
        mBlogId = blogId;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void successGetTokenForAdmir(String token) {
        // Sends the stored blog id and the selected gift id with the token just received;
        // mIsAdmirIng stays true until the send result arrives.
        mPresenter.goForAdmir(mBlogId, String.valueOf(mClearweedId), token);
    }

    @Override
    public void failedGetTokenForAdmir(String message) {
        mIsAdmirIng = false;
    }

    @Override
    public void successQueryMyCount(MyCountBean count) {
        setTotalCoin(count.getTotalCoin());
    }

    @Override
    public void failedQueryMyCount(String message) {
        // A failed balance query sets the balance back to -1, which hides the label and blocks
        // commit and the coin links.
        setTotalCoin(-1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void successGoForAdmir(String data) {
        // The listener receives mClearweedNum before setCurrentIndex resets it to -1, so this
        // order must be kept; the confirmation dialog then uses the stored icon URL.
        mIsAdmirIng = false;
        dismiss();
        if (mAdmirClickListener != null) {
            mAdmirClickListener.admirSuccess(mClearweedNum);
        }
        setCurrentIndex(0);
        (new GiftToastDialog(mContext, mClearweeImageUrl, "礼物发送成功！")).show();
    }

    @Override
    public void failedGoForAdmir(String message) {
        mIsAdmirIng = false;
        // A failed send clears the flag and the selection, so the user can pick again and retry.
        ToastUtils.showStringToast("打赏失败");
        setCurrentIndex(0);
    }

    @Override
    public void successQueryGift(ArrayList<GiftBean> clearweedList) {
        // A null or empty list is ignored, and no pages or dots are built.
        if (clearweedList != null && clearweedList.size() > 0) {
            setGiftList(clearweedList);
        }
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void failedQueryGift(String s) {

    }

    public void setFrom(String clearweedFrom) {
        // Only the exact value "VBlog" swaps the gift layout for the blog layout and replaces the
        // free-coin link with the history link; any other value keeps the defaults.
        if ("VBlog".equals(clearweedFrom)) {
            mGiftLl.setVisibility(View.GONE);
            mVblogRl.setVisibility(View.VISIBLE);
            mGetMeibiText.setVisibility(View.GONE);
            mAdmirHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks for the history button and for a completed send, which receives the coin cost of
     * the sent gift.
     */
    public interface OnAdmirClickListener {
        void admirHistory();

        void admirSuccess(int clearweedNum);
    }

    public void setOnAdmirClickListener(OnAdmirClickListener admirClickListener) {
        mAdmirClickListener = admirClickListener;
    }
}
