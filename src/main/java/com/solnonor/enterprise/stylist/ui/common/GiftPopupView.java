/*
 * Non-focusable popup that fetches the gifts given to one blog and plays them one at a time as an
 * animated ticker. Construction inflates the layout and immediately asks GiftPresenter for the
 * list, and the success callback stores it and starts at mCurrentIndex. Each item slides and fades
 * in over 1200 ms and starts fading out at 2900 ms through OutRunnable. At 5000 ms SwitchRunnable
 * replaces it, advancing the index until the list runs out and then dismissing. The two Handlers
 * and the fill-after animation on mMainLay are the shared state that dismiss() clears.
 */
package com.solnonor.enterprise.stylist.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftPopupView extends PopupWindow implements GiftContract.View {
    private Activity mActivity;
    private View mMainLay;
    private ImageView mStaffIconView;
    private ImageView mGiftIconView;
    private TextView mGiftNameTv;
    private TextView mGiftCountTv;
    private int mCurrentIndex = 0;
    private String mBlogId;
    private ArrayList<GiftItemBean> mData;
    private Handler mDismissHandler = new Handler();
    private OutRunnable mOutRunnable = new OutRunnable();
    private Handler mSwitchHandler = new Handler();
    private SwitchRunnable mSwitchRunnable = new SwitchRunnable();

    /**
     * Building the popup starts the request but does not show the popup; the caller still has to
     * call showAtLocation.
     */
    public GiftPopupView(Activity activity, String blogId) {
        mActivity = activity;
        mBlogId = blogId;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.gift_popup_item_lay, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setFocusable(false);
        mMainLay = getContentView().findViewById(R.id.main_lay);
        mStaffIconView = (ImageView) getContentView().findViewById(R.id.staff_head_icon);
        mGiftIconView = (ImageView) getContentView().findViewById(R.id.gift_icon);
        mGiftNameTv = (TextView) getContentView().findViewById(R.id.gift_name);
        mGiftCountTv = (TextView) getContentView().findViewById(R.id.gift_count);

        initData();
    }

    public void initData() {
        GiftPresenter presenter = new GiftPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("blogId", mBlogId);
        presenter.queryCategoryItem(params);
    }

    @Override
    public void queryGiftListSuccess(ArrayList<GiftItemBean> data) {
        // A response that arrives after the host activity started finishing is ignored, so no UI
        // work runs against a closing window.
        if (mActivity.isFinishing()) {
            return;
        }
        mMainLay.setVisibility(View.VISIBLE);
        mData = data;

        // A null or empty list closes the popup at once. Otherwise the current gift is shown and
        // the 5000 ms switch timer starts.
        if (mData == null || mData.isEmpty() || mCurrentIndex >= mData.size()) {
            dismiss();
        } else {
            setShowData(mData.get(mCurrentIndex));
            selectedIndex();
        }
    }

    @Override
    public void dismiss() {
        // Removing both pending runnables keeps a queued switch or fade-out from running after
        // dismissal and from reading mData once the ticker has ended.
        mMainLay.clearAnimation();
        mDismissHandler.removeCallbacks(mOutRunnable);
        mSwitchHandler.removeCallbacks(mSwitchRunnable);
        super.dismiss();
    }

    private void selectedIndex() {
        mSwitchHandler.postDelayed(mSwitchRunnable, 5000);
    }

    private void setShowData(final GiftItemBean itemBean) {
        String staffImgUrl = itemBean.getStaffImgUrl();
        String iconUrl = itemBean.getIcoUrl();
        String message = itemBean.getMessage();

        ImageLoader.loadCircleImg(staffImgUrl, mActivity, mStaffIconView,
                R.drawable.default_user_head_icon,
                R.color.trans_85_black, 0);


        // Both listeners are replaced for every item, so a click opens the staff page of the gift
        // now on screen through the item captured in this closure.
        mStaffIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", itemBean.getStaffAppUserId());
                mActivity.startActivity(intent);
            }
        });

        mGiftNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", itemBean.getStaffAppUserId());
                mActivity.startActivity(intent);
            }
        });

        ImageLoader.loadOriginImg(iconUrl, mActivity, mGiftIconView, R.color.transparent);

        String showMsg = message.replace("\n", "");
        mGiftNameTv.setText(showMsg);
        // Only the first character, the multiplication sign, gets the R.dimen.x58 absolute size;
        // the digit keeps the TextView's own size.
        SpannableString ss = new SpannableString("×1");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) mActivity.getResources().getDimension(R.dimen.x58));
        ss.setSpan(ass, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGiftCountTv.setText(ss);

        setInAnimation();
        // Timeline for one item: the fade-in ends at 1200 ms, and the fade-out runs from 2900 ms
        // to 4400 ms. SwitchRunnable fires at 5000 ms, so the panel stays fully transparent for
        // 600 ms before the next item slides in.
        mDismissHandler.postDelayed(mOutRunnable, 2900);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The y offset grows by the navigation bar height. setAnimationStyle(0) turns off the
        // window animation, leaving only the view animations on mMainLay.
        y += CommonTask.getNavigationBarHeight(mActivity);
        setAnimationStyle(0);
        super.showAtLocation(parent, gravity, x, y);
    }

    private void setInAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // The panel starts 50 px below its resting place and rises to it while alpha goes from
        // 0.05 to 1. Fill-after keeps the final, fully visible state.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 50f, 0f);

        translateAnimation.setDuration(1200);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.05f, 1.0f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        mMainLay.startAnimation(animationSet);
    }

    private void setOutAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // The panel moves 100 px up while fading to 0. Fill-after holds that state, so it stays
        // invisible until the next setInAnimation.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -100f);

        translateAnimation.setDuration(1500);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        mMainLay.startAnimation(animationSet);
    }

    /**
     * The loading and failure callbacks do nothing, so a failed request leaves the popup as it is.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object object) {

    }

    class OutRunnable implements Runnable {
        @Override
        public void run() {
            setOutAnimation();
        }
    }

    class SwitchRunnable implements Runnable {
        @Override
        public void run() {
            // With three gifts, the runs at 5, 10 and 15 s raise the index to 1, 2 and 3. The
            // third run finds 3 not below size 3 and dismisses.
            mCurrentIndex++;
            if (mCurrentIndex < mData.size()) {
                setShowData(mData.get(mCurrentIndex));
                selectedIndex();
            } else {
                dismiss();
            }
        }
    }
}
