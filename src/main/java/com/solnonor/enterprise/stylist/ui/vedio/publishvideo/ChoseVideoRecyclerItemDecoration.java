/*
 * Spaces grid cells so every column gets the same total horizontal inset and rows after the first
 * are pushed down by the space.
 */
package com.solnonor.enterprise.stylist.ui.vedio.publishvideo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 图片/视频选择网格的间距: 列与列、行与行之间留 space, 每格宽度相等
 */
public class ChoseVideoRecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mSpanCount;

    public ChoseVideoRecyclerItemDecoration(int space, int spanCount) {
        this.mSpace = space;
        this.mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // With space 12 and 3 columns: column 0 gets left 0 and right 8, column 1 left 4 and right
        // 4, column 2 left 8 and right 0, so every cell gives up 8 pixels and the gaps between
        // columns are 12.
        outRect.left = column * mSpace / mSpanCount;
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        // The first row has no top inset so the grid starts flush with its container.
        if (position >= mSpanCount) {
            outRect.top = mSpace;
        }
    }
}
