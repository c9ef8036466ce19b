/*
 * Spacing for a two-column grid: even positions are treated as the left column and odd ones as the
 * right.
 */
package com.solnonor.enterprise.common.view.weight;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnonor.enterprise.common.R;

/**
 * 两列网格的间距：左列右侧、右列左侧各留间距，上下同样留间距
 */
public class MarginDecorationCount2 extends RecyclerView.ItemDecoration {
    private int margin;

    public MarginDecorationCount2(Context context) {
        margin = (int) context.getResources().getDimension(R.dimen.x2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean leftColumn = parent.getChildLayoutPosition(view) % 2 == 0;
        // Example: position 4 gets right and vertical margin, position 5 left and vertical margin,
        // giving a 2×margin gap between columns and between rows.
        outRect.set(leftColumn ? 0 : margin, margin, leftColumn ? margin : 0, margin);
    }
}
