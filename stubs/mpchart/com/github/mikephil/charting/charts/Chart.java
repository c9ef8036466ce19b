/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Keeps the data, axes, legend and settings it is given and draws the data plainly: the
 * subclasses draw lines, bars, slices or a web into the content area.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    /**
     * The description and legend are kept for their setters but never drawn here, while the
     * library draws both.
     */
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected IMarker mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected String mNoDataText = "No chart data available.";
    protected int mAnimationMillis;
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Works out the axis ranges again from the data. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            int count = 0;
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                count = Math.max(count, set.getEntryCount());
            }
            mXAxis.calculate(0f, Math.max(0, count - 1));
        }
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /**
     * The marker and the highlights are kept but never drawn here, unlike the library, which draws
     * the marker at highlighted values.
     */
    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    /**
     * This records the duration and redraws at once; no animation runs here, while the library
     * grows the values along the y axis over that time.
     */
    public void animateY(int durationMillis) {
        mAnimationMillis = durationMillis;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mViewPortHandler.setChartDimens(r - l, b - t, 10f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = mViewPortHandler.getContentRect();
        if (isEmpty()) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        RectF content = new RectF(rect.left + mExtraLeft, rect.top + mExtraTop, rect.right - mExtraRight, rect.bottom - mExtraBottom);
        drawData(canvas, content);
    }

    /** Draws the data into the content area. */
    protected abstract void drawData(Canvas canvas, RectF content);
}
