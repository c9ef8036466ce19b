/*
 * Caps a RecyclerView's height during measuring: the height spec from the parent is limited to a
 * maximum before the base class measures. Content shorter than the cap keeps its own height.
 */
package com.solnonor.enterprise.common.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 限制最大高度的RecyclerView：内容不超过最大高度时按内容高度，超过时在最大高度内滚动。
 * 最大高度取 android:maxHeight，未设置时为屏幕高度的 60%
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // The default is 60 percent of the display height in pixels, for example 1152 px on a 1920
        // px display.
        mMaxHeight = ta.getDimensionPixelSize(0, (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMode = MeasureSpec.getMode(heightSpec);
        // Example with a 1200 px cap: AT_MOST 2000 becomes AT_MOST 1200; EXACTLY 1500 becomes
        // EXACTLY 1200; UNSPECIFIED becomes AT_MOST 1200, so even exact heights are cut to the
        // cap.
        int heightSize = heightMode == MeasureSpec.UNSPECIFIED ? mMaxHeight : Math.min(MeasureSpec.getSize(heightSpec), mMaxHeight);
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(heightSize, heightMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
    }
}
