/*
 * Turns a list of rows into a table of TableItemView cells. Row 0 is the header, and index 0 of
 * each row fills the left column. The table asks for cells with indexes starting at -1, so getView
 * adds 1 to both the row and the column to reach tableData. An optional formWhere tag, set through
 * a constructor or setFormWhere, is passed to each body cell on every bind so TableItemView can
 * choose its text color. Sizes are fixed at construction.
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
public class MatrixTableAdapter<T> extends BaseTableAdapter {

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
    //标识
    private String mFormWhere;

    public MatrixTableAdapter(Context context, List<List<T>> tableData) {
        this.context = context;
        this.tableData = tableData;
        // This runs before initWidthAndHeight, which reads tableData to count the header columns.
        setInformation(this.tableData);
        initWidthAndHeight(context, 1);

    }

    /**
     * Any version other than 1 selects the taller y175 row height.
     */
    public MatrixTableAdapter(Context context, List<List<T>> tableData, int version) {
        this.context = context;
        this.tableData = tableData;
        setInformation(this.tableData);
        initWidthAndHeight(context, version);
    }

    public MatrixTableAdapter(Context context, List<List<T>> tableData, String formWhere) {
        this.context = context;
        this.mFormWhere = formWhere;
        this.tableData = tableData;
        setInformation(this.tableData);
        initWidthAndHeight(context, 1);
    }
    /**
     * 设置表格的宽高
     *
     * @param version 表格样式，version = 1 为默认行高，其他值使用较高的行高
     */
    private void initWidthAndHeight(Context context, int version) {
        if (context == null) {
            return;
        }
        // Width is the screen width divided by min(4, header length). For example, a 1080-pixel
        // screen with a 3-value header gives 360 pixels per column.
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


    /**
     * 设置待装载的数据集
     */
    public void setInformation(List<List<T>> tableData) {
        // Replacing the list does not recompute width, so column width stays based on the list
        // given at construction. No observer is notified here.
        this.tableData = tableData;
    }

    @Override
    public int getRowCount() {
        //去掉表头
        if (tableData.size() > 0) {
            return tableData.size() - 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        //去掉最前面的排名列,注意所有数据必须都有排名列
        if (tableData.size() > 0) {
            // This is the header length minus one, because index 0 is drawn in the left column -1
            // and columns 0 to n-2 map to indexes 1 to n-1.
            return tableData.get(0).size() - 1;
        } else {
            return 0;
        }
    }


    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {

        if (convertView == null) {


            TableItemView tableItemView = new TableItemView(context);
            tableItemView.setGravity(Gravity.CENTER);
            convertView = tableItemView;

        }
        if (tableData.isEmpty()) {
            return convertView;
        }
        // For example, row -1, column 2 reads tableData[0][3], which is a header title.
        String value = tableData.get(row + 1).get(column + 1).toString();

        if (row == -1) {//第一行
            ((TableItemView) convertView).setText(value, true, column);
        } else {//其他所有的单元格
            TableItemView itemView = (TableItemView) convertView;
            // Only body cells get the tag; header cells are always styled as titles.
            itemView.setFormWhere(mFormWhere);
            itemView.setText(value, false, column);
        }
        return convertView;
    }

    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public int getWidth(int column) {
        // Every column, including the left column -1, gets the same width.
        return width;
    }


    /**
     * 设置标识 统计-销售排行使用
     * <p/>
     * SalesRankingFragment
     */
    public void setFormWhere(String formWhere) {
        // The tag is copied into each cell during getView, so a change affects only cells bound
        // afterwards.
        this.mFormWhere = formWhere;
    }
    @Override
    public int getItemViewType(int row, int column) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
