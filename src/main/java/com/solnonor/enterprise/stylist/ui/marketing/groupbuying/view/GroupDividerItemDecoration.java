/*
 * Draws a divider after each RecyclerView child except the one bound to the adapter's final
 * position, along the trailing edge in either orientation. getItemOffsets reserves a gap of size()
 * pixels at the bottom or right of each child, and onDraw paints the drawable inside that gap.
 * With no drawable set, no gap is reserved and nothing is drawn. Any orientation value other than
 * HORIZONTAL is treated as vertical.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：在每一项之后画一条分割线，最后一项（加载更多的底部）之后不画
 */
public class GroupDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private Drawable mDivider;
    private final Rect mBounds = new Rect();

    /**
     * @param orientation LinearLayoutManager.VERTICAL 或 LinearLayoutManager.HORIZONTAL
     */
    public GroupDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) {
                continue;
            }
            // Decorated bounds include the gap added by getItemOffsets, so the divider lands in
            // it, and the translation term makes it follow items during animations. Example: in a
            // vertical list with a 2px divider, a bounds bottom of 200 gives a line from 198 to
            // 200.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - size(), parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), bottom - size(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || isLast(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, size(), 0);
        } else {
            outRect.set(0, 0, 0, size());
        }
    }

    /**
     * Both callers check mDivider for null first. The result must be the same in getItemOffsets
     * and onDraw so that the line fills the reserved gap exactly.
     */
    private int size() {
        int size = mOrientation == LinearLayoutManager.HORIZONTAL ? mDivider.getIntrinsicWidth()
                : mDivider.getIntrinsicHeight();
        // a colour drawable has no intrinsic size: draw a 1px line
        return size > 0 ? size : 1;
    }

    /**
     * Compares adapter positions, not child indexes. A child whose position is unknown (-1) counts
     * as last only when the adapter is empty, and with no adapter no child is last.
     */
    private boolean isLast(RecyclerView parent, View child) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        return adapter != null && position == adapter.getItemCount() - 1;
    }
}
