/*
 * Sets per-item spacing for a two-column grid below a full-width first item. Position 0 gets no
 * offsets, odd positions are treated as the left column, and the remaining even positions as the
 * right column. The first item of each column gets extra top space.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView瀑布式单边间距
 */

public class RecyclerItemRegcreftsDecoration extends RecyclerView.ItemDecoration {

    // 左边的边距
    private int mLeftMargin;
    // 右边的边距
    private int mRightMargin;
    // item之间的水平距离
    private int mItemHorizontalSpace;
    // item之间的垂直距离
    private int mItemVerticalSpace;

    /**
     *
     * @param mLeftMargin item距离左侧边距
     * @param mRightMargin item距离右侧边距
     * @param mItemHorizontalSpace item之间距离
     * @param mItemVerticalSpace item之间的垂直距离
     */
    public RecyclerItemRegcreftsDecoration(int mLeftMargin, int mRightMargin, int mItemHorizontalSpace, int mItemVerticalSpace) {
        this.mLeftMargin = mLeftMargin;
        this.mRightMargin = mRightMargin;
        this.mItemHorizontalSpace = mItemHorizontalSpace;
        this.mItemVerticalSpace = mItemVerticalSpace;
    }

    /**
     * Example with left and right margins 20, horizontal space 10 and vertical space 8: position 1
     * gets left 20, top 28, right 10, bottom 8, while position 4 gets left 10, top 8, right 20,
     * bottom 8. Columns therefore sit 20 apart and rows 16 apart.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        // 第一行的头
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
            // 左列
        } else if (parent.getChildLayoutPosition(view) % 2 == 1) {
            // The extra top on positions 1 and 2 reuses mLeftMargin, so changing the left margin
            // also moves the first row down.
            if(parent.getChildLayoutPosition(view) == 1){
                outRect.set(mLeftMargin, mLeftMargin +  mItemVerticalSpace, mItemHorizontalSpace, mItemVerticalSpace);
            }else{
                outRect.set(mLeftMargin, mItemVerticalSpace, mItemHorizontalSpace, mItemVerticalSpace);
            }

        } else if (parent.getChildLayoutPosition(view) == 2) {
            // 右列第一个
            outRect.set(mItemHorizontalSpace, mLeftMargin +  mItemVerticalSpace, mRightMargin,mItemVerticalSpace);
        } else {
            // 右列其他
            outRect.set(mItemHorizontalSpace, mItemVerticalSpace, mRightMargin, mItemVerticalSpace);
        }
    }
}
