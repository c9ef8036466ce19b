/*
 * A GridView that always measures its height with the AT_MOST spec from FullListView.expandSpec,
 * so it sizes itself to all of its rows when it is placed inside a scrolling parent.
 */
package com.solnonor.enterprise.common.view.fulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部内容的GridView，用于嵌套在ScrollView中
 */
public class FullGridView extends GridView {

    public FullGridView(Context context) {
        super(context);
    }

    public FullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored completely; only the width spec from the parent is
        // honoured.
        super.onMeasure(widthMeasureSpec, FullListView.expandSpec());
    }
}
