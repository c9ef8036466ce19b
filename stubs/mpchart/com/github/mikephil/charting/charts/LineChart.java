/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Draws each data set as a polyline through its entries. */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawDataSet(Canvas canvas, RectF content, IDataSet<? extends Entry> set) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        // Only segments are drawn, so a one-entry set shows nothing; the library also circles each
        // point by default.
        for (int i = 1; i < set.getEntryCount(); i++) {
            Entry a = set.getEntryForIndex(i - 1);
            Entry b = set.getEntryForIndex(i);
            canvas.drawLine(pixelX(a.getX(), content), pixelY(a.getY(), content),
                    pixelX(b.getX(), content), pixelY(b.getY(), content), mPaint);
        }
    }
}
