/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members the app calls. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

/** A series drawn as a line that may be filled below and highlighted with indicator lines. */
public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {
    private float mLineWidth = 2.5f;
    private boolean mDrawFilled;
    private int mFillColor;
    private Drawable mFillDrawable;
    private boolean mDrawHighlightIndicators = true;

    public LineRadarDataSet(List<T> values, String label) {
        super(values, label);
        mFillColor = getColor();
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }
}
