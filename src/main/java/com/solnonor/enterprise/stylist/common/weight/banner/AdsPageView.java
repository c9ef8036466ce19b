/*
 * Hosts an auto-paging image banner for course ads inside this layout. It inflates the banner
 * layout once and wires up the page-indicator dots. The host calls initAdsData with the ad list,
 * and that call either hides the banner or builds one page per image URL. A tapped page is mapped
 * back to its ad bean, and the bean's non-empty parameter string goes to the registered
 * OnPageClickListener. onResume and onPause start and stop the automatic paging.
 */
package com.solnonor.enterprise.stylist.common.weight.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.vedio.CourseAdsBean;

import java.util.ArrayList;
import java.util.List;

public class AdsPageView extends RelativeLayout {
    /**
     * The banner inside the inflated layout; every public method here works through it.
     */
    private ConvenientBanner mConvenientBanner;
    private OnPageClickListener mItemClickListener;
    // banner 空数据填充图片
    private int mDefaultImageResId = 0;

    /**
     * Kept so the click handler can turn a page position back into its ad bean.
     */
    private ArrayList<CourseAdsBean> mAdsData = null;

    private View adsRoot;
    private boolean mVisibleFirst = false; // 第一次是否显示，不设置取false

    public AdsPageView(Context context) {
        super(context);
        init(context);
    }

    public AdsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdsPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        // Inflated with no parent, so the XML root's layout params are not applied; addView below
        // gives it default params.
        adsRoot = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_ads_layout,null);
        mConvenientBanner = (ConvenientBanner) adsRoot
                .findViewById(R.id.convenientBanner);
        // The pair of drawables used for the page indicator dots.
        mConvenientBanner.setPageIndicator(new int[] { R.drawable.start_page_point_normal, R.drawable.start_page_point_choosed });

        // Clears any existing children so this view only ever holds adsRoot.
        removeAllViews();
        addView(adsRoot);
    }

    /**
     * The interval handed to startTurning each time onResume runs.
     */
    private long autoTurningTime = 5000;

    /**
     * Call this from the host's resume and call onPause from its pause, so paging only runs while
     * the host is shown.
     */
    public void onResume() {
        mConvenientBanner.startTurning(autoTurningTime);
    }

    public void onPause() {
        // 停止翻页
        mConvenientBanner.stopTurning();
    }

    public void setEmptyImage(int imageId) {
        mDefaultImageResId = imageId;
    }
    
    /**
     * Sets the height on the banner's existing layout params and then requests a layout pass so
     * the new height takes effect.
     */
    public void setHeight(int viewHeight) {
    	android.view.ViewGroup.LayoutParams lp = mConvenientBanner.getLayoutParams();
        lp.height = viewHeight;
        mConvenientBanner.requestLayout();
    }

    public void setVisibleFirst(boolean b) {
        mVisibleFirst = b;
    }

    /**
     * With a fallback image, the banner stays visible and shows that image as its background;
     * without one, the whole root is set to GONE.
     */
    private void hiddenAds() {
        if (mDefaultImageResId != 0){
            mConvenientBanner.setBackgroundResource(mDefaultImageResId);
        }else{
            adsRoot.setVisibility(View.GONE);
        }
    }

    private void openAds() {
        adsRoot.setVisibility(View.VISIBLE);
    }

    public void initAdsData(ArrayList<CourseAdsBean> result) {
        mAdsData = result;
        // A null or empty list counts as no ads.
        if (mAdsData == null || mAdsData.isEmpty()) {
            hiddenAds();
        } else {
            openAds();

            // URLs are added in list order, so page index i matches mAdsData index i, which the
            // click handler relies on.
            List<String> images = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                images.add(result.get(i).getImgUrl());
            }
             // Looping is only enabled when there is more than one page: one image gives false,
             // three images give true.
             if(images.size()<=1){
                 mConvenientBanner.setCanLoop(false);
             }else{
                 mConvenientBanner.setCanLoop(true);
             }
            mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, images);
            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //点击
                    final CourseAdsBean result = mAdsData.get(position);
                    String param = result.getSilderParams();
                    // Pages whose parameter is null or empty do nothing when tapped.
                    if (param != null && !param.equals("")) {
                        mItemClickListener.adsItemClick(param);
                    }
                }
            });
        }
    }

    public interface OnPageClickListener {
        void adsItemClick(String jumUrl);
    }

    public void setOnPageClickListener(OnPageClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
