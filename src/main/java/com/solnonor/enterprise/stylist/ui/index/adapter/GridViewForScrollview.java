/*
 * GridView for use inside a ScrollView, measured to its full content height; it only forwards the
 * XML constructor to FullGridView.
 */
package com.solnonor.enterprise.stylist.ui.index.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.solnonor.enterprise.common.view.fulllistview.FullGridView;

/**
 * 放在 ScrollView 里的 GridView：按全部内容的高度测量，不再自己滚动（即通用的 FullGridView）
 */
public class GridViewForScrollview extends FullGridView {

    public GridViewForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
