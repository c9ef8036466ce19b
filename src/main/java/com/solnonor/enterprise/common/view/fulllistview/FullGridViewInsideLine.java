/*
 * Draws light gray one-pixel lines between the cells of a fully expanded grid after the cells
 * themselves are drawn. Only the shared edges are drawn: the right edge of cells outside the last
 * column and the bottom edge of cells outside the last row. No outer border is drawn.
 */
package com.solnonor.enterprise.common.view.fulllistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solnonor.enterprise.common.R;

/**
 * 展开全部内容、格子之间画内分隔线（外框不画）的GridView
 */
public class FullGridViewInsideLine extends FullGridView {

    private final Paint mLinePaint = new Paint();

    public FullGridViewInsideLine(Context context) {
        // Chains to the two-argument constructor so that the line paint is always set up.
        this(context, null);
    }

    public FullGridViewInsideLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(context.getResources().getColor(R.color.light_gray));
        mLinePaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        int columns = getNumColumns();
        if (childCount == 0 || columns <= 0) {
            return;
        }
        // Rows are found by ceiling division: 7 children in 3 columns give 3 rows.
        int rows = (childCount + columns - 1) / columns;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Child index is used as the item position, which holds because the expanded grid lays
            // out every item as a child.
            int row = i / columns;
            // 不是最后一列：画右边线
            if ((i + 1) % columns != 0) {
                // With 3 columns, indices 2, 5 and 8 close a row and get no right line.
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), mLinePaint);
            }
            // 不是最后一行：画下边线
            if (row < rows - 1) {
                // Every cell in the last row is skipped, including a partly filled row: with 7
                // items in 3 columns, item 6 is in row 2, which equals rows - 1.
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), mLinePaint);
            }
        }
    }
}
