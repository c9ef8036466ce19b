/*
 * Passes each of its three constructors to FullListView unchanged and adds no behaviour of its
 * own.
 */
package com.solnonor.enterprise.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solnonor.enterprise.common.view.fulllistview.FullListView;

/**
 * 嵌套在ScrollView中、展开全部条目的ListView
 */
public class ListViewForScrollView extends FullListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
