/*
 * Vertical tab label made of a bold, centered category name over an underline bar, switched
 * between a normal and a selected look. The two-argument constructor reads the name and both text
 * sizes from XML attributes, then builds the children. setSelectedStatus swaps the text color, the
 * text size and the underline's visibility. The one-argument constructor builds no children, so
 * setSelectedStatus needs an instance built through the two-argument constructor.
 */
package com.solnonor.enterprise.stylist.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

public class MainCategoryView extends LinearLayout {
    private Context mContext;
    private String mCategoryName;
    private float mNormalSize;
    private float mSelectedSize;
    private int mNormalColor;
    private int mSelectedColor;
    private int mPx10;
    private int mPx58;
    private TextView mNameTv;
    private TextView mUnderLineTv;

    public MainCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getConfig(context, attrs);
        mContext = context;
        initView();
    }

    public MainCategoryView(Context context) {
        super(context, null);
    }

    private void getConfig(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CategoryItemView);
        // Attributes are read by position within the CategoryItemView styleable: 0 is the name, 1
        // the normal size and 2 the selected size. The sizes default to the R.dimen.x55 and
        // R.dimen.x58 dimensions.
        mCategoryName = typedArray.getString(0);
        mNormalSize = typedArray.getDimension(1,
                context.getResources().getDimension(R.dimen.x55));
        mSelectedSize = typedArray.getDimension(2,
                context.getResources().getDimension(R.dimen.x58));

        typedArray.recycle();
    }

    private void initView() {
        mNormalColor = mContext.getResources().getColor(R.color.c4);
        mSelectedColor = mContext.getResources().getColor(R.color.c3);
        mPx10 = (int) mContext.getResources().getDimension(R.dimen.x10);
        mPx58 = (int) mContext.getResources().getDimension(R.dimen.x58);

        setOrientation(LinearLayout.VERTICAL);
        mNameTv = new TextView(mContext);
        mNameTv.setText(mCategoryName);
        // The size is set in raw pixels because getDimension already returned a pixel value.
        mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize);
        mNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mNameTv.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mNameTv);

        // The bar is x58 wide and x10 tall with a top margin of twice x10. It is INVISIBLE rather
        // than GONE so its space is kept, and selecting the tab does not change the view's height.
        LayoutParams params = new LayoutParams(mPx58, mPx10);
        params.topMargin = mPx10 * 2;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mUnderLineTv = new TextView(mContext);
        mUnderLineTv.setBackgroundResource(R.drawable.red_rectangle_bg);
        mUnderLineTv.setVisibility(View.INVISIBLE);
        addView(mUnderLineTv, params);
    }

    public void setSelectedStatus(boolean isSelected) {
        if (isSelected) {
            mNameTv.setTextColor(mSelectedColor);
            mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedSize);
            mUnderLineTv.setVisibility(VISIBLE);
        } else {
            mNameTv.setTextColor(mNormalColor);
            mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize);
            mUnderLineTv.setVisibility(View.INVISIBLE);
        }
    }
}
