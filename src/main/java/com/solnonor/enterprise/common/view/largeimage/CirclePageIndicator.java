/*
 * Draws one dot per page of an attached ViewPager, centered in the view, with the current page in
 * the selected paint. setViewPager registers this view as the pager's page-change listener. All
 * three callbacks are forwarded to the single optional listener from setOnPageChangeListener. The
 * page count is read from the pager's adapter at draw time. The highlighted page changes only
 * through setViewPager and onPageSelected.
 */
package com.solnonor.enterprise.common.view.largeimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个圆点，当前页用选中色；翻页事件转给外部设置的监听
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is in pixels, 8 by default.
     */
    private float mRadius = 8;
    private ViewPager mViewPager;
    /**
     * Only one outside listener is kept; setting another replaces it.
     */
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalPaint.setColor(Color.LTGRAY);
        mSelectedPaint.setColor(Color.WHITE);
    }

    /**
     * 设置圆点颜色（普通、选中）及半径
     */
    public void initHelpCircle(int normalColor, int selectedColor, float radius) {
        mNormalPaint.setColor(normalColor);
        mSelectedPaint.setColor(selectedColor);
        mRadius = radius;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Detaching from the previous pager stops it from moving this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // The pager is used without a null check, so a non-null pager is required.
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        // With no pager or no adapter the count is 0, and onDraw draws nothing.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // A single page or none draws no dots.
        if (count <= 1) {
            return;
        }
        float gap = mRadius * 3;
        // Centers are 3 radii apart, leaving one radius between dot edges. Example: radius 8, 4
        // pages and a 200-pixel width give gap 24 and startX (200 - 72) / 2 = 64, so centers fall
        // at 64, 88, 112 and 136.
        float startX = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + gap * i, cy, mRadius, i == mCurrentPage ? mSelectedPaint : mNormalPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            // Scroll offsets are only forwarded, so the highlight jumps on selection rather than
            // sliding with the finger.
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The page is stored and a redraw is requested before the outside listener runs.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
