/*
 * Gives every RecyclerView item the same left margin and the same vertical spacing above and
 * below. Each item's right side gets mItemHorizontalSpace, except the item at layout position
 * mLength - 1, which gets mRightMargin instead.
 */
package com.solnonor.enterprise.stylist.ui.works.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * item边距
 */

public class RyvClearweedDecoration extends RecyclerView.ItemDecoration {

    private int mLeftMargin;

    private int mRightMargin;

    private int mItemHorizontalSpace;

    private int mItemVerticalSpace;

    /**
     * Item count used to find the last item; it must match the adapter size, or the end margin
     * lands on a different item.
     */
    private int mLength;

    public RyvClearweedDecoration(int leftMargin, int rightMargin, int itemHorizontalSpace, int itemVerticalSpace, int length) {
        super();
        this.mLeftMargin = leftMargin;
        this.mRightMargin = rightMargin;
        this.mItemHorizontalSpace = itemHorizontalSpace;
        this.mItemVerticalSpace = itemVerticalSpace;
        this.mLength = length;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With length 5, only position 4 gets mRightMargin on its right; positions 0 to 3 get the
        // item spacing.
        if (parent.getChildLayoutPosition(view) == mLength - 1) {
            outRect.set(mLeftMargin, mItemVerticalSpace, mRightMargin, mItemVerticalSpace);
        } else {
            outRect.set(mLeftMargin, mItemVerticalSpace, mItemHorizontalSpace, mItemVerticalSpace);
        }
    }
}
