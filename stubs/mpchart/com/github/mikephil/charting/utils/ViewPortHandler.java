/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members the app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's drawing area inside its offsets. */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth, mChartHeight;

    public void setChartDimens(float width, float height, float offset) {
        mChartWidth = width;
        mChartHeight = height;
        mContentRect.set(offset, offset, width - offset, height - offset);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
