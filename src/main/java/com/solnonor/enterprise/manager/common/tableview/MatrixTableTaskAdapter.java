/*
 * Lays out rows like MatrixTableAdapter, with row 0 as the header and index 0 in the left column,
 * but fits up to five columns per screen and formats numeric values by column. Column 1 becomes a
 * percentage, '--' or '0.00%', column 2 goes through CommonUtils.numberFormat, and column 3
 * becomes '--' for 0.0 or loses its decimal part. Body percentages under 90 are recolored.
 * initWidthAndHeight has no null check, so context must be non-null.
 */
package com.solnonor.enterprise.manager.common.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.manager.R;

import java.util.List;

/**
 * 自定义表格
 */
public class MatrixTableTaskAdapter<T> extends BaseTableAdapter {

    private List<List<T>> tableData;
    private Context context;

    /**
     * 表格的宽
     */
    private int width;
    /**
     * 表格的高
     */
    private int height;

    public MatrixTableTaskAdapter(Context context, List<List<T>> tableData) {
        this.context = context;
        this.tableData = tableData;
        setInformation(this.tableData);
        initWidthAndHeight(context, 1);
    }

    public MatrixTableTaskAdapter(Context context, List<List<T>> tableData, int version) {
        this.context = context;
        this.tableData = tableData;
        setInformation(this.tableData);
        initWidthAndHeight(context, version);
    }

    /**
     * 设置表格的宽高
     *
     * @param version 表格样式，version = 1 为默认行高，其他值使用较高的行高
     */
    private void initWidthAndHeight(Context context, int version) {
        // Width is the screen width divided by min(5, header length). For example, a 1080-pixel
        // screen with a 7-value header gives 216 pixels per column.
        int column = 5;
        if (tableData.size() > 0) {
            if (tableData.get(0).size() < 5) {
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
        //去掉最前面的排名列
        if (tableData.size() > 0) {
            // Index 0 of each row is drawn in the left column -1, so column c reads data index
            // c+1.
            return tableData.get(0).size() -1;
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
        String value = tableData.get(row + 1).get(column + 1).toString();
        // Only values that CommonUtils.isNumber accepts are formatted, and this also applies to
        // the header row; other text passes through unchanged.
        if (CommonUtils.isNumber(value)) {
            //数字格式化
            if (column == 1) {
                // A non-zero value goes through strToPercent. A 0.0 becomes '--' when the value
                // read at column + 3, which is display column 3 of the same row, is also 0.0;
                // otherwise it becomes '0.00%'.
                if (!"0.0".equals(value)) {
                    value = CommonUtils.strToPercent(value);
                } else if ("0.0".equals(tableData.get(row + 1).get(column + 3).toString())) {
                    value = "--";
                } else if ("0.0".equals(tableData.get(row + 1).get(column + 3).toString())) {
                    value = "--";
                } else {
                    value = "0.00%";
                }
            }else if (column ==2) {
                // The value is parsed as a double before formatting.
                value = CommonUtils.numberFormat(Double.parseDouble(value));
            }else  if (column == 3) {
                // A value of 0.0 shows as '--'. Any other value has its fraction cut off, not
                // rounded, so '12.7' becomes '12'.
                if (value!=null&&"0.0".equals(value)) {
                    value = "--";
                }else{
                    if(value!=null&&value.contains(".")){
                        value = value.substring(0,value.indexOf("."));
                    }
                }
            }
        }
        if (row == -1) {//第一行
            ((TableItemView) convertView).setText(value, true, column);
        } else {//其他所有的单元格
            TableItemView itemView = (TableItemView) convertView;
            //  百分比小于90时换用另一种文字颜色
            itemView.setText(value, false, column);
            // The percentage is read back by splitting at '%', so '85.5%' gives 85.5, which is
            // below 90 and gets color c33. setText resets the color on each bind, so a recycled
            // cell does not keep c33.
            if (value.contains("%") && Double.parseDouble(value.split("%")[0]) < 90) {
                itemView.setContentTvColor(R.color.c33);
            }
        }
        return convertView;
    }

    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public int getWidth(int column) {
        // Every column, including the left column -1, has the same width.
        return width;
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
