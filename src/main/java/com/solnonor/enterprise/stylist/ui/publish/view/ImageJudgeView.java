/*
 * Lays out the pictures of a post inside a vertical LinearLayout three quarters of the screen
 * wide. One picture gets its own block whose height follows a width*height size string; two or
 * four pictures go two per row, any other count three per row, each row a nested horizontal
 * LinearLayout. Every thumbnail is loaded through ImageLoader and opens an ImageShowDialog at its
 * index on click. The three-argument initView stores the array and size those clicks and the
 * single picture rely on, then builds the views.
 */
package com.solnonor.enterprise.stylist.ui.publish.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.largeimage.ImageShowDialog;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

/**
 * 发布图片展示模块
 */

public class ImageJudgeView extends LinearLayout {

    private static final String TAG = "BeautyImageView";

    /**
     * Cap on height divided by width for a single picture; taller sizes are clipped to this ratio.
     */
    private float mRatio = 1.0966f;

    private float mViewWidth;

    private int mItemMargin;
    private Context mContext;

    private String[] mImgUrls;
    private String mSize;

    public ImageJudgeView(Context context) {
        super(context, null);
        this.mContext = context;
        initResource();
    }

    public ImageJudgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initResource();
    }



    private void initResource() {
        Resources resources = mContext.getResources();
        mItemMargin = (int) resources.getDimension(R.dimen.x2);
        mViewWidth = (float) (0.75 * DeviceUtils.getWindowDisplayWidth());
    }

    public void initView(ArrayList<String> imgUrls, String[] images, String size) {
        // Kept for ImageClick, which hands this array, not imgUrls, to the dialog, so both need
        // the same order for positions to match.
        this.mImgUrls = images;
        this.mSize = size;
        initView(imgUrls);
    }

    public void initView(ArrayList<String> imgUrls) {
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        int length = imgUrls.size();
        if (length == 1) {
            addOnePicture(imgUrls.get(0));
        } else {
            // Zero pictures also land here and build nothing, as the loop below never runs.
            addMultiPicture(imgUrls);
        }
    }

    private void addMultiPicture(ArrayList<String> imgUrls) {
        int length = imgUrls.size();
        int width = (int) (mViewWidth - getPaddingLeft() - getPaddingRight());
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout parentLay = null;
        int perWidth;
        // Horizontal margins in a row add up to 2 gaps in two columns and 4 in three, as set
        // below; with 810 pixels, no padding and a margin of 2, each square is 403 or 267 pixels.
        if (length == 4 || length == 2) {
            perWidth = (width - 2 * mItemMargin) / 2;
        } else {
            perWidth = (width - 4 * mItemMargin) / 3;
        }

        for (int i = 0; i < length; i++) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(perWidth, perWidth);
            final String imgSrc = imgUrls.get(i);

            ImageView imageView = new ImageView(mContext);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (length == 4 || length == 2) {
                // A new row starts at every multiple of the column count; since i begins at 0,
                // parentLay is never null when the picture is added.
                if (i % 2 == 0) {
                    parentLay = new LinearLayout(mContext);
                    addView(parentLay, parentParams);
                }
            } else {
                if (i % 3 == 0) {
                    parentLay = new LinearLayout(mContext);
                    addView(parentLay, parentParams);
                }
            }
            imageView.setOnClickListener(new ImageClick(imgSrc,i));
            if (length == 4 || length == 2) {
                if (i % 2 == 0) {
                    // Outer edges get no horizontal margin and inner edges one each, while top and
                    // bottom margins leave a two-margin gap between rows.
                    params.setMargins(0, mItemMargin, mItemMargin, mItemMargin);
                } else {
                    params.setMargins(mItemMargin, mItemMargin, 0, mItemMargin);
                }
                ImageLoader.loadLocalImage(mContext, imgSrc, imageView);
            } else {
                switch (i % 3) {
                    case 0:
                        params.setMargins(0, mItemMargin, mItemMargin, mItemMargin);
                        break;
                    case 1:
                        params.setMargins(mItemMargin, mItemMargin, mItemMargin, mItemMargin);
                        break;
                    case 2:
                        params.setMargins(mItemMargin, mItemMargin, 0, mItemMargin);
                        break;

                }
                ImageLoader.loadLocalImage(mContext, imgSrc, imageView);
            }
            parentLay.addView(imageView, params);
        }

    }

    /**
     * Click handler bound to one thumbnail; it opens a fresh ImageShowDialog over mImgUrls and
     * jumps to the stored position, which is always 0 for a single picture.
     */
    class ImageClick implements View.OnClickListener{
        private String mClickUrl;
        private int mPosition;

        public ImageClick(String imgSrc,int position){
            this.mClickUrl = imgSrc;
            this.mPosition = position;
        }
        @Override
        public void onClick(View v) {
            ImageShowDialog imageDialog = new ImageShowDialog(mContext,mImgUrls,TAG);
            imageDialog.setCurrentLocation(mPosition);
            imageDialog.show();
        }
    }

    private void addOnePicture(final String imgSrc) {
        int parentWidth = (int) (mViewWidth - getPaddingLeft() - getPaddingRight());
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        params.width = parentWidth;
        // Without a size the picture is square; otherwise mSize must read width*height in
        // integers, and parseInt throws on anything else.
        if (mSize == null || mSize.isEmpty()) {
            params.height = parentWidth;
        } else {
            String[] sizeArr = mSize.split("\\*");
            int width = Integer.parseInt(sizeArr[0]);
            int height = Integer.parseInt(sizeArr[1]);
            float screenRatio = ((float) height) / width;
            // Example at 810 wide: "1080*720" gives 0.667 and a height of 540; "720*1280" gives
            // 1.78, above the cap, so the height becomes 888.
            if (screenRatio >= mRatio) {
                params.height = (int) (parentWidth * mRatio);
            } else {
                params.height = (int) (parentWidth * screenRatio);
            }
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(imageView, params);
        imageView.setOnClickListener(new ImageClick(imgSrc,0));
        ImageLoader.loadLocalImage(mContext, imgSrc, imageView);
    }
}
