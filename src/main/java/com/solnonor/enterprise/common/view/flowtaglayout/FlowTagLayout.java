/*
 * Builds its children from a ListAdapter and places them left to right, wrapping to a new line
 * when the next child would not fit. setAdapter registers a data-set observer, so each
 * notifyDataSetChanged rebuilds every child from scratch through reloadData, with no view
 * recycling. The check mode is read only during reloadData, so setTagCheckedMode must come before
 * setAdapter or be followed by a data change. Selection lives only in each child's selected state.
 * onMeasure and onLayout apply the same wrapping rule and must stay in step.
 */
package com.solnonor.enterprise.common.view.flowtaglayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 流式标签布局：子项来自Adapter，一行放不下时换行。
 * 选择模式：0 不可选，1 单选，2 多选；Adapter实现OnInitSelectedPosition时按它设置初始选中项。
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    /**
     * With the default mode, tags get no click listener and no initial selection.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;

    /**
     * Only onChanged is overridden, so notifyDataSetInvalidated does not trigger a rebuild.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int tagMode) {
        this.mTagCheckMode = tagMode;
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaching the old adapter stops its later changes from rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Runs even for a null adapter, which leaves the layout empty.
        reloadData();
    }

    private void reloadData() {
        // Every child is discarded, so selections made by tapping are lost on each reload unless
        // the adapter reports them through OnInitSelectedPosition.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        boolean initSelected = mAdapter instanceof OnInitSelectedPosition;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convertView is passed, so the adapter must create a new view for every position.
            final View child = mAdapter.getView(i, null, this);
            if (initSelected && mTagCheckMode != FLOW_TAG_CHECKED_NONE) {
                // The adapter's answers are applied as given, even several true positions in
                // single mode, until the first tap.
                child.setSelected(((OnInitSelectedPosition) mAdapter).isSelectedPosition(i));
            }
            if (mTagCheckMode != FLOW_TAG_CHECKED_NONE) {
                // Replaces any click listener the adapter set on the child view.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTagClick(v);
                    }
                });
            }
            // New params replace whatever the child was inflated with, so its margins become zero;
            // spacing between tags must come from the child's own padding or background.
            addView(child, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onTagClick(View clicked) {
        // In single mode the tapped child becomes the only selected one, and tapping it again
        // keeps it selected; multi mode toggles only the tapped child.
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(getChildAt(i) == clicked);
            }
        } else {
            clicked.setSelected(!clicked.isSelected());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means there is no limit, so every child stays on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width has been counted as used yet, so each child may measure up to the full
            // width available to this layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new line starts only if the current line already holds a child, so a child wider
            // than maxWidth still gets a line of its own. Example: maxWidth 300 and children 120,
            // 120, 100 give 240 on line one; 240+100 > 300, so the third child starts line two,
            // and the height becomes the tallest child of each line added together.
            if (lineWidth + cw > maxWidth && lineWidth > 0) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // An EXACTLY width is used as given; otherwise the width is the widest line plus
        // horizontal padding.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(measuredWidth,
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This right limit in local coordinates matches the maxWidth used by onMeasure, offset by
        // the left padding, so lines break where the height was measured.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure: x beyond the left padding means the line already has a
            // child, so an oversized child is not pushed to an empty line.
            if (x + cw > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The child sits inside its margin box, and x then advances by the full box width.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // The casts in onMeasure and onLayout rely on every child carrying MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }
}
