/*
 * Gives RecyclerView items insets by grouping them in threes by layout position: every item gets
 * the margin on top and bottom, and the first and third of each group drop their left and right
 * inset respectively.
 */
package com.solnonor.enterprise.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnonor.enterprise.common.R;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public MarginDecoration(Context context) {
        margin = (int) context.getResources().getDimension(R.dimen.x2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 5 gives 2, so it loses its right inset.
        int position = parent.getChildLayoutPosition(view) % 3;
        if (position == 0) {
            outRect.set(0, margin, margin, margin);
        } else if (position == 1) {
            outRect.set(margin, margin, margin, margin);
        } else if (position == 2) {
            outRect.set(margin, margin, 0, margin);
        }
    }
}
