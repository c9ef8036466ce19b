/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** A chart with an x axis and a left and right y axis. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mPinchZoomEnabled;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mData != null) {
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * These zoom settings are only stored; with no touch handling here the chart never zooms or
     * scales, unlike the library's gestures.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Maps a value to the content area: x by entry index, y by the left axis' range. */
    protected float pixelY(float y, RectF content) {
        float min = mAxisLeft.getAxisMinimum();
        float range = mAxisLeft.getAxisMaximum() - min;
        // Every data set is placed by the left axis here, whereas the library places each set by
        // the axis it depends on.
        return content.bottom - (range == 0 ? 0 : (y - min) / range * content.height());
    }

    protected float pixelX(float x, RectF content) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return content.left + (range == 0 ? content.width() / 2 : (x - mXAxis.getAxisMinimum()) / range * content.width());
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mXAxis.getTextColor());
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            drawDataSet(canvas, content, set);
        }
    }

    protected abstract void drawDataSet(Canvas canvas, RectF content, IDataSet<? extends Entry> set);
}
