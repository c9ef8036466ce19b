/*
 * Lays out a grid whose first row and first column stay pinned while the rest scrolls under them.
 * reload asks the adapter for every size and cell view up front, stored shifted by one so adapter
 * row and column -1 land at index 0. onMeasure sizes each cell exactly to its row height and
 * column width, and onLayout places cells from running sums minus the scroll offsets. A drag past
 * the touch slop is taken from the children and turned into scrollBy calls, and clampOffsets keeps
 * both offsets between zero and the overflow of content over the view.
 */
package com.solnonor.enterprise.manager.common.tableview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 表头和首列固定的表格: 单元格由 TableAdapter 提供, 第 -1 行是表头, 第 -1 列是首列(如排名、名称),
 * 其余单元格可横向、纵向拖动。点击数据行时回调 OnRowClickListener, 行号从 1 开始(0 为表头)。
 */
public class TableFixHeaders extends ViewGroup {

    /**
     * 行点击回调
     */
    public interface OnRowClickListener {
        /**
         * @param row 被点击的行, 表头为第 0 行, 数据从第 1 行开始
         */
        void itemRowClick(int row);
    }

    private TableAdapter adapter;
    private OnRowClickListener onRowClickListener;
    /**
     * Any adapter data change rebuilds every cell; there is no partial update.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    /**
     * 单元格视图, cells[row + 1][column + 1]
     */
    private View[][] cells = new View[0][0];
    /**
     * widths[c] is the adapter width of column c - 1 and heights[r] the height of row r - 1, so
     * index 0 holds the first column and the header.
     */
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    private int offsetX;
    private int offsetY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    /**
     * Minimum finger travel before a gesture counts as a drag and not a tap.
     */
    private final int touchSlop;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TableAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offsetX = 0;
        offsetY = 0;
        reload();
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.onRowClickListener = listener;
    }

    /**
     * 重新向适配器取全部单元格; 绘制顺序: 数据区、首列、表头、左上角, 后加的盖在上面
     */
    private void reload() {
        // Old cell views are dropped and new ones are always requested with a null convertView, so
        // none are recycled.
        removeAllViews();
        if (adapter == null) {
            cells = new View[0][0];
            widths = new int[0];
            heights = new int[0];
            requestLayout();
            return;
        }
        // The +1 makes room for the header row and first column, e.g. 10 data rows and 4 data
        // columns give an 11 x 5 grid.
        int rows = adapter.getRowCount() + 1;
        int columns = adapter.getColumnCount() + 1;
        cells = new View[rows][columns];
        widths = new int[columns];
        heights = new int[rows];
        for (int c = 0; c < columns; c++) {
            widths[c] = adapter.getWidth(c - 1);
        }
        for (int r = 0; r < rows; r++) {
            heights[r] = adapter.getHeight(r - 1);
        }
        // The adding order sets drawing order: scrolled data cells go under the first column,
        // which goes under the header, with the corner cell on top.
        for (int r = 1; r < rows; r++) {
            for (int c = 1; c < columns; c++) {
                addCell(r, c);
            }
        }
        for (int r = 1; r < rows; r++) {
            addCell(r, 0);
        }
        for (int c = 1; c < columns; c++) {
            addCell(0, c);
        }
        if (rows > 0 && columns > 0) {
            addCell(0, 0);
        }
        clampOffsets();
        requestLayout();
        invalidate();
    }

    /**
     * Data and first-column cells get a row click handler unless the adapter view already has one;
     * header cells in row 0 never do. The captured r is the grid row, so the first data row
     * reports 1.
     */
    private void addCell(final int r, int c) {
        View view = adapter.getView(r - 1, c - 1, null, this);
        if (r > 0 && !view.hasOnClickListeners()) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRowClickListener != null) {
                        onRowClickListener.itemRowClick(r);
                    }
                }
            });
        }
        cells[r][c] = view;
        addView(view);
    }

    private static int sum(int[] values, int from, int to) {
        int total = 0;
        for (int i = from; i < to; i++) {
            total += values[i];
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = sum(widths, 0, widths.length);
        int contentHeight = sum(heights, 0, heights.length);
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                // Each cell is measured at exactly its column width and row height, whatever its
                // own content asks for.
                cells[r][c].measure(MeasureSpec.makeMeasureSpec(widths[c], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heights[r], MeasureSpec.EXACTLY));
            }
        }
        // resolveSize lets the parent's spec cap or fix the size; the full content size is only a
        // request.
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
        // Clamped again because the view size may have changed since the last scroll.
        clampOffsets();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int firstWidth = widths.length > 0 ? widths[0] : 0;
        int headerHeight = heights.length > 0 ? heights[0] : 0;
        for (int row = 0; row < cells.length; row++) {
            // Row 0 stays at the top; other rows sit below the header at the sum of the data row
            // heights above them, moved up by offsetY.
            int top = row == 0 ? 0 : headerHeight + sum(heights, 1, row) - offsetY;
            for (int column = 0; column < cells[row].length; column++) {
                // Example: widths {80, 100, 120} and offsetX 30 put column 2 at 80 + 100 - 30 =
                // 150, while column 0 stays at 0.
                int left = column == 0 ? 0 : firstWidth + sum(widths, 1, column) - offsetX;
                cells[row][column].layout(left, top, left + widths[column], top + heights[row]);
            }
        }
    }

    private void clampOffsets() {
        // Example: content 300 px wide in a 200 px view allows offsetX from 0 to 100; content
        // narrower than the view allows only 0.
        int maxX = Math.max(0, sum(widths, 0, widths.length) - getMeasuredWidth());
        int maxY = Math.max(0, sum(heights, 0, heights.length) - getMeasuredHeight());
        offsetX = Math.max(0, Math.min(offsetX, maxX));
        offsetY = Math.max(0, Math.min(offsetY, maxY));
    }

    /**
     * 滚动数据区; 表头和首列不动
     */
    @Override
    public void scrollTo(int x, int y) {
        // Only the offsets change; cells move in the next layout pass rather than by scrolling the
        // canvas.
        offsetX = x;
        offsetY = y;
        clampOffsets();
        requestLayout();
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(offsetX + x, offsetY + y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once either axis moves past touchSlop, returning true takes the rest of the
                // gesture from the child, so a drag begun on a cell does not fire its click.
                if (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger 20 px left gives lastX - x = 20, raising offsetX by 20 so the
                // cells follow the finger.
                scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                // Up and cancel end the drag; returning true keeps the gesture coming here from
                // its down event.
                dragging = false;
                return true;
        }
    }
}
