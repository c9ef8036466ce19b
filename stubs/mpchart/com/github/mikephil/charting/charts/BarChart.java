/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Draws one bar per entry, as wide as the data's bar width allows. */
public class BarChart extends BarLineChartBase<BarData> {
    protected boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        // This is only stored; no shadow is drawn here, while the library draws a shadow bar
        // behind each bar when it is on.
        mDrawBarShadow = enabled;
    }

    @Override
    protected void drawDataSet(Canvas canvas, RectF content, IDataSet<? extends Entry> set) {
        mPaint.setStyle(Paint.Style.FILL);
        int count = Math.max(1, (int) (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) + 1);
        float half = content.width() / count * mData.getBarWidth() / 2;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = pixelX(e.getX(), content);
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(x - half, pixelY(e.getY(), content), x + half, pixelY(0f, content), mPaint);
        }
    }
}
