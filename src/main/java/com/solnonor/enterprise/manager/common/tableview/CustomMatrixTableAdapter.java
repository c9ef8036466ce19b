/*
 * Turns a list of rows into a table of CombinationTableItemView cells. Row 0 is the header, and
 * each row's first two values share one double-width left column. The table addresses the header
 * row and the left column as index -1, so getView adds 1 to the row and 2 to the column to reach
 * tableData. Column width and row height are computed once in the constructor from the screen
 * width and a fixed dimension.
 */
package com.solnonor.enterprise.manager.common.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.manager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表格
 */
public class CustomMatrixTableAdapter<T> extends BaseTableAdapter {

    private List<List<T>> tableData = new ArrayList<>();
    private Context context;

    /**
     * 表格的宽
     */
    private int width;
    /**
     * 表格的高
     */
    private int height;

    public CustomMatrixTableAdapter(Context context, List<List<T>> tableData) {
        this.context = context;
        this.tableData = tableData;
        // This adapter always uses version 1, the default row height.
        initWidthAndHeight(context, 1);
    }

    /**
     * 设置表格的宽高
     *
     * @param version 表格样式，version = 1 为默认行高，其他值使用较高的行高
     */
    private void initWidthAndHeight(Context context, int version) {
        // With no context, width and height stay 0.
        if (context == null) {
            return;
        }
        // Screen width is divided by at most four columns, or fewer when the header row is
        // shorter. For example, a 1080-pixel screen with a 6-value header gives 1080 / 4 = 270
        // pixels, and a 3-value header gives 360.
        int column = 4;
        if (tableData.size() > 0) {
            if (tableData.get(0).size() < 4) {
                column = tableData.get(0).size();
            }
        }

        Resources res = context.getResources();
        this.width = DisplayUtil.getWindowDisplayWidth(context) / column;
        if (version == 1) {
            this.height = (int) res.getDimension(R.dimen.y125);
        } else {
            this.height = (int) res.getDimension(R.dimen.y175);
        }
    }

    @Override
    public int getRowCount() {
        //去掉表头
        if (tableData.size() > 0) {
            // The header row is drawn as row -1, so it is not counted here.
            return tableData.size() - 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        //去掉最前面的排名列，并把接下来的两列合并为一列显示
        if (tableData.size() > 0) {
            // This is two less than the header length, because indexes 0 and 1 are drawn together
            // in the left column (-1) and columns 0 and up map to indexes 2 and up.
            return tableData.get(0).size() - 2;
        } else {
            return 0;
        }
    }


    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            CombinationTableItemView combinationTableItemView = new CombinationTableItemView(context);
            combinationTableItemView.setGravity(Gravity.CENTER);
            convertView = combinationTableItemView;
        }
        if (tableData.isEmpty()) {
            return convertView;
        }


        // For example, row 0, column 0 reads tableData[1][2], and the header row -1 reads
        // tableData[0].
        String value = tableData.get(row + 1).get(column + 2).toString();
        if (row == -1 && column == -1) {//左上角单元格
            // The left cell puts index 0 in the first view and index 1 in the second. setText runs
            // before setOtherText so the second view stays visible.
            String otherValue = tableData.get(row + 1).get(column + 1).toString();
            ((CombinationTableItemView) convertView).setText(otherValue, true, column);
            ((CombinationTableItemView) convertView).setOtherText(value, true, column);
        } else if (row == -1) {//第一行
            ((CombinationTableItemView) convertView).setText(value, true, column);
        } else if (column == -1) {//最前面的人名单元格
            String otherValue = tableData.get(row + 1).get(column + 1).toString();
            ((CombinationTableItemView) convertView).setText(otherValue, true, column);
            ((CombinationTableItemView) convertView).setOtherText(value, false, column);
        } else {//其他所有的单元格
            ((CombinationTableItemView) convertView).setText(value, false, column);
        }
        return convertView;
    }

    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public int getWidth(int column) {
        if (column == -1) {
            // The left column holds two values, so it gets twice the normal width.
            return width * 2;
        } else {
            return width;
        }
    }

    @Override
    public int getItemViewType(int row, int column) {
        // There is only one view type, so every recycled convertView is a
        // CombinationTableItemView, which the casts in getView rely on.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
