/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/** Draws each data set as a polygon, one corner per entry, out from the centre by value. */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private final YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float mWebLineWidth = 2.5f;
    private int mWebColor = Color.rgb(122, 122, 122);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mData != null) {
            mYAxis.calculate(mData.getYMin(), mData.getYMax());
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float radius = Math.min(content.width(), content.height()) / 2;
        float max = mYAxis.getAxisMaximum() == 0 ? 1f : mYAxis.getAxisMaximum();
        mPaint.setStyle(Paint.Style.STROKE);
        // The web width strokes the data outlines here; the library strokes each set by its own
        // line width.
        mPaint.setStrokeWidth(mWebLineWidth);
        for (IRadarDataSet set : mData.getDataSets()) {
            int n = set.getEntryCount();
            mPaint.setColor(set.getColor());
            for (int i = 0; i < n; i++) {
                float r1 = radius * set.getEntryForIndex(i).getY() / max;
                float r2 = radius * set.getEntryForIndex((i + 1) % n).getY() / max;
                double a1 = Math.toRadians(mRotationAngle + 360.0 * i / n);
                double a2 = Math.toRadians(mRotationAngle + 360.0 * (i + 1) / n);
                canvas.drawLine(content.centerX() + r1 * (float) Math.cos(a1), content.centerY() + r1 * (float) Math.sin(a1),
                        content.centerX() + r2 * (float) Math.cos(a2), content.centerY() + r2 * (float) Math.sin(a2), mPaint);
            }
        }
        // Nothing follows, so no web of spokes and rings is drawn here, unlike the library.
        mPaint.setColor(mWebColor);
    }
}
