/*
 * A ListView that replaces the parent's height spec with expandSpec, so it measures every item and
 * takes its full content height. FullGridView measures its height with the same spec.
 */
package com.solnonor.enterprise.common.view.fulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 展开全部内容的ListView，用于嵌套在ScrollView中
 */
public class FullListView extends ListView {

    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 高度取最大值（AT_MOST），列表按全部条目的高度测量
     */
    public static int expandSpec() {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
        // shifting right by 2 gives the largest such size. Under AT_MOST, the list reports the
        // summed height of its items.
        return View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, expandSpec());
    }
}
