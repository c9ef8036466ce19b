/*
 * Feeds a table widget from a grid of values in which the first inner list is the header row and
 * the first entry of each list is that row's leading cell. Row and column counts are therefore one
 * less than the list sizes, and cell lookups add one to each index. Each cell is a TableItemView
 * whose text is formatted by column, and a cell showing a percentage below 90 is recoloured. All
 * cells share one width, a quarter of the window or wider, and one fixed height.
 */
package com.solnonor.enterprise.stylist.common.weight;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.manager.common.tableview.BaseTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableItemView;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 *@描述：矩阵表格适配器
 */
public class MatrixTableAdapter<T> extends BaseTableAdapter {

    private Context context;
    /**
     * Replaced by the constructor argument, so this empty list only matters until then.
     */
    private List<List<T>> tableData = new ArrayList<>();

    private int width;
    private int height;

    public MatrixTableAdapter(Context context, List<List<T>> tableData) {
        this.context = context;
        this.tableData = tableData;
        setInformation(this.tableData);
        // Must run after tableData is set, because the width depends on the size of the first row;
        // type 1 picks the shorter y125 height.
        initWidthAndHeight(context, 1);
    }

    /**
     * 设置表格的宽高
     */
    private void initWidthAndHeight(Context context, int type) {
        // At most four columns share the screen width. With a 1080-pixel window and a first row of
        // 3 entries, width is 1080 / 3 = 360; with 6 entries it stays 1080 / 4 = 270.
        int itemNum = 4;
        if (tableData.size() > 0 && tableData.get(0).size() < 4) {
            itemNum = tableData.get(0).size();
        }
        Resources res = context.getResources();
        width = DisplayUtil.getWindowDisplayWidth(context) / itemNum;
        if (type == 1) {
            height = (int) res.getDimension(R.dimen.y125);
        } else {
            height = (int) res.getDimension(R.dimen.y175);
        }
    }

    //初始化表格数据
    public void setInformation(List<List<T>> tableData) {
        this.tableData = tableData;
    }

    @Override
    public int getRowCount() {
        if (tableData.size() > 0) {
            // The first list is the header row, so three lists give two body rows.
            return tableData.size() - 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        if (tableData.size() > 0) {
            // The first entry of each row is the leading cell, so a first row of 5 entries gives 4
            // columns.
            return tableData.get(0).size() - 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int row, final int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new TableItemView(context);
            ((TableItemView) convertView).setGravity(Gravity.CENTER);
        }

        if (tableData.isEmpty()) {
            return convertView;
        }

        // The index is shifted by one, so row -1 and column -1 read the header row and the leading
        // column at index 0.
        String str = tableData.get(row + 1).get(column + 1).toString();
        if (row == -1) {//表头行
            ((TableItemView) convertView).setText(str, true, column);
        } else {
            // Column 0 holds percentages, so "87.5" becomes "87.5%". The check further down then
            // colours it c33 because 87.5 is under 90, while 90 and above keep the default colour.
            // That check needs the text before the last character to parse as a float.
            if (0 == column) {
                if ("0.00".equals(str)) {
                    str = "0.00%";
                } else {
                    str = str + "%";
                }
            }
            if (1 == column) {
                // Column 1 text is reformatted by CommonUtils before display.
                str = CommonUtils.getStringFormatString(str);
            }
            // A zero in column 2 is shown as "--" instead of the digit.
            if (2 == column && "0".equals(str)) {
                str = "--";
            }
            ((TableItemView) convertView).setText(str, false, column);//普通行
            //百分比低于90%标红
            if (str.contains("%") && Float.parseFloat(str.substring(0, str.length() - 1)) - (float) 90 < 0) {
                ((TableItemView) convertView).setContentTvColor(R.color.c33);
            }
        }

        return convertView;
    }


    /**
     * Every row, the header included, uses the one height chosen at construction.
     */
    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public int getWidth(int column) {
        return width;
    }

    /**
     * With a single view type, every recycled convertView is a TableItemView, which the casts
     * above rely on.
     */
    @Override
    public int getItemViewType(int row, int column) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }


}
