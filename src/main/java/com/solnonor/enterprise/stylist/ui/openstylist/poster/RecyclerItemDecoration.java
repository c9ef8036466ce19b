/*
 * Adds spacing around the items of a two-column grid. Each item's layout position decides its
 * side: even positions are treated as the left column and odd positions as the right column. Each
 * item gets its outer margin on its outside edge and half the column gap on its inside edge. The
 * vertical space is applied to both the top and the bottom of every item.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.poster;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView item 分割线
 */

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
  //item 左右边距
  private int mLeftMargin;
  private int mRightMargin;
  //左右间距
  private int mItemHorizontalSpace;
  //上下间距
  private int mItemVerticalSpace;

  public RecyclerItemDecoration(int mLeftMargin, int mRightMargin, int mItemHorizontalSpace,
      int mItemVerticalspace) {
    this.mLeftMargin = mLeftMargin;
    this.mRightMargin = mRightMargin;
    this.mItemHorizontalSpace = mItemHorizontalSpace;
    this.mItemVerticalSpace = mItemVerticalspace;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // For example, position 0 gets left = mLeftMargin and right = mItemHorizontalSpace, and
    // position 1 gets left = mItemHorizontalSpace and right = mRightMargin. The columns are
    // therefore separated by twice mItemHorizontalSpace, and the rows by twice mItemVerticalSpace.
    int position = parent.getChildLayoutPosition(view);
    //设置间距
    if (position % 2 == 0) {
      //左边第一个  设置距左边的距离
      outRect.set(mLeftMargin, mItemVerticalSpace, mItemHorizontalSpace, mItemVerticalSpace);
    } else {
      //设置分割线相对于父容器的偏移量。
      outRect.set(mItemHorizontalSpace, mItemVerticalSpace, mRightMargin, mItemVerticalSpace);
    }
  }
}
