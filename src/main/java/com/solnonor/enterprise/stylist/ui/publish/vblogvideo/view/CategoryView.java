/*
 * Draws a vertical tab label: a bold, centred name with an underline bar beneath it that shows
 * only when selected. The name and the normal and selected text sizes come from CategoryItemView
 * attributes, falling back to the x50 dimension. setSelectedStatus switches text colour, text size
 * and underline visibility together. The underline is hidden with INVISIBLE rather than GONE, so
 * it keeps its space and the tab's height stays the same in both states.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

/**
 * 分类标签，选中时显示下划线
 */

public class CategoryView extends LinearLayout {

    private String mCategoryName;
    private TextView mNameTv;
    private TextView mUnderLineTv;
    /**
     * Both colours are loaded from the same resource c20, so as written, selecting a tab changes
     * only the text size and the underline.
     */
    private int mNormalColor;
    private int mPx10;
    private int mPx58;
    private int mSelectedColor;
    /**
     * Sizes are in pixels, as returned by getDimension.
     */
    private float mNormalSize;
    private float mSelectedSize;
    private Context mContext;


    public CategoryView(Context context) {
        this(context, null);
    }

    public CategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getConfig runs before mContext is assigned, so it must use the parameter; initView needs
        // mContext and so comes after.
        getConfig(context, attrs);
        mContext = context;
        initView();
    }

    private void getConfig(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CategoryItemView);
        // Indices follow the attribute order in CategoryItemView; getString returns null if the
        // name is not set.
        mCategoryName = ta.getString(0);
        mNormalSize = ta.getDimension(1, context.getResources().getDimension(R.dimen.x50));
        mSelectedSize = ta.getDimension(2, context.getResources().getDimension(R.dimen.x50));
        ta.recycle();
    }

    private void initView() {
        mNormalColor = mContext.getResources().getColor(R.color.c20);
        mSelectedColor = mContext.getResources().getColor(R.color.c20);
        mPx10 = (int) mContext.getResources().getDimension(R.dimen.x10);
        mPx58 = (int) mContext.getResources().getDimension(R.dimen.x58);
        setOrientation(LinearLayout.VERTICAL);
        //分类名字
        mNameTv = new TextView(mContext);
        //需要设置的值
        mNameTv.setText(mCategoryName);
        // Uses the PX unit because the size is already in pixels; the default sp unit would scale
        // it a second time.
        mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize);
        mNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mNameTv.setGravity(Gravity.CENTER_HORIZONTAL);
        //添加到主容器
        addView(mNameTv);

        //下划线
        LayoutParams params = new LayoutParams(mPx58, mPx10);//参数宽高
        // The gap above the bar is twice the bar's height.
        params.topMargin = mPx10 * 2;//顶部距离
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mUnderLineTv = new TextView(mContext);
        mUnderLineTv.setBackgroundResource(R.drawable.white_rectangle_bg);//设置背景
        mUnderLineTv.setVisibility(INVISIBLE);//不可见
        addView(mUnderLineTv, params);
    }

    public void setSelectedStatus(boolean isSelected) {
        if (isSelected) {
            mNameTv.setTextColor(mSelectedColor);
            // Switching size can change the text height, and with it the tab's measured height.
            mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedSize);
            //可见
            mUnderLineTv.setVisibility(VISIBLE);
        } else {
            mNameTv.setTextColor(mNormalColor);
            mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize);
            //不可见
            mUnderLineTv.setVisibility(INVISIBLE);
        }
    }


}
