/*
 * Draws the selected range as a rectangle outline between two bars stored as 0–1 fractions, and
 * lets a touch drag the nearer bar. Every change goes through moveBar. It refuses a position past
 * the other bar or closer to it than the minimum width, and reports the refusal to the exceed
 * listener. Otherwise it stores the value, redraws and passes both fractions to the range
 * listener.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.playview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪范围选择条: 左右两个滑块标出选取的起止(0~1); 两者的间距不小于最小宽度, 越界时通知
 */
public class TuSdkRangeSelectionBar extends View {
    /**
     * These values are what onSelectRangeChanged receives as selectedBar.
     */
    public static final int LEFT_BAR = 0;
    public static final int RIGHT_BAR = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLeftPercent = 0f;
    private float mRightPercent = 1f;
    private float mMinWidth = 0f;
    private float mMaxWidth = 1f;
    /**
     * The bar picked at touch down for the current gesture, or -1 between gestures.
     */
    private int mTouchBar = -1;
    private OnSelectRangeChangedListener mSelectRangeChangedListener;
    private OnExceedCriticalValueListener mExceedCriticalValueListener;

    public interface OnSelectRangeChangedListener {
        /**
         * @param selectedBar 拖动的滑块: 0 左, 1 右
         */
        void onSelectRangeChanged(float leftPercent, float rightPercent, int selectedBar);
    }

    public interface OnExceedCriticalValueListener {
        void onMinValueExceed();

        void onMaxValueExceed();
    }

    public TuSdkRangeSelectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFC107);
        // The stroke is 4 dp, so 12 px at density 3.
        mPaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    public void setSelectRangeChangedListener(OnSelectRangeChangedListener listener) {
        this.mSelectRangeChangedListener = listener;
    }

    public void setExceedCriticalValueListener(OnExceedCriticalValueListener listener) {
        this.mExceedCriticalValueListener = listener;
    }

    /**
     * @param minWidth 最小选取宽度, 占全长的比例
     */
    public void setMinWidth(float minWidth) {
        this.mMinWidth = Math.max(0f, Math.min(1f, minWidth));
    }

    /**
     * 移动一个滑块; 与另一滑块的间距小于最小宽度或大于最大宽度时停住并通知
     */
    public void moveBar(int bar, float percent) {
        percent = Math.max(0f, Math.min(1f, percent));
        float other = bar == LEFT_BAR ? mRightPercent : mLeftPercent;
        float width = Math.abs(other - percent);
        // Crossing the other bar is reported the same way as being too narrow. With a minimum
        // width of 0.2 and the right bar at 0.6, moving the left bar to 0.5 (width 0.1) or to 0.7
        // (past the right bar) calls onMinValueExceed either way and leaves the left bar where it
        // was.
        if (width < mMinWidth || (bar == LEFT_BAR ? percent > other : percent < other)) {
            if (mExceedCriticalValueListener != null) mExceedCriticalValueListener.onMinValueExceed();
            return;
        }
        if (width > mMaxWidth) {
            if (mExceedCriticalValueListener != null) mExceedCriticalValueListener.onMaxValueExceed();
            return;
        }
        if (bar == LEFT_BAR) mLeftPercent = percent;
        else mRightPercent = percent;
        invalidate();
        if (mSelectRangeChangedListener != null) mSelectRangeChangedListener.onSelectRangeChanged(mLeftPercent, mRightPercent, bar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fractions are scaled to the current width. The four lines form the outline of the
        // selected span.
        float left = mLeftPercent * getWidth();
        float right = mRightPercent * getWidth();
        canvas.drawLine(left, 0, left, getHeight(), mPaint);
        canvas.drawLine(right, 0, right, getHeight(), mPaint);
        canvas.drawLine(left, 0, right, 0, mPaint);
        canvas.drawLine(left, getHeight(), right, getHeight(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) return false;
        float percent = event.getX() / getWidth();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The nearer bar wins, and a tie goes to the left bar: with bars at 0.2 and 0.6, a
            // touch at 0.4 picks the left one.
            mTouchBar = Math.abs(percent - mLeftPercent) <= Math.abs(percent - mRightPercent) ? LEFT_BAR : RIGHT_BAR;
        }
        if (mTouchBar >= 0) moveBar(mTouchBar, percent);
        // The up or cancel event still moves the bar before the choice is cleared, so the lift
        // position counts.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) mTouchBar = -1;
        return true;
    }
}
