/*
 * Grid of image previews that lays out at the full height of all its rows instead of scrolling
 * internally.
 */
package com.solnonor.enterprise.stylist.ui.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 图片选择预览gridView
 */

public class CustomGridView extends GridView {
    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //不限制大小
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // An AT_MOST bound this large lets GridView add up every row's height, so the grid reports
        // its complete content height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
