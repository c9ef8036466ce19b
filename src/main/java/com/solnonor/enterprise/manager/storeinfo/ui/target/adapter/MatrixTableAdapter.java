/*
 * Table adapter that serves cells from a list of rows. Row 0 of the data is the header, and column
 * 0 of each row is left out, since indexes are shifted by one on the way in. Every cell shares one
 * width, set from the screen width, and one height, set by the type flag. Cells are formatted by
 * column: percent, formatted amount, or "--" for zero, and percentages under 90 get a different
 * text colour.
 */
package com.solnonor.enterprise.manager.storeinfo.ui.target.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.tableview.BaseTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableItemView;

import java.util.ArrayList;
import java.util.List;

public class MatrixTableAdapter<T> extends BaseTableAdapter {
    private List<List<T>> tableData = new ArrayList<>();
    private Context context;
    private int height; //自定义控件的高度
    private int width;//自定义控件的宽度

    public MatrixTableAdapter(Context context, List<List<T>> tableData) {
        this.context = context;
        this.tableData = tableData;
        setInformation(tableData);
        // Must run after tableData is assigned, because the column divisor is read from the first
        // row.
        initWidthAndHeight(context, 1);
    }

    public MatrixTableAdapter(Context context, List<List<T>> tableData, int type) {
        this.context = context;
        this.tableData = tableData;
        setInformation(tableData);
        initWidthAndHeight(context, type);
    }

    private void initWidthAndHeight(Context context, int type) {
        // At most four columns share the screen width. A first row with fewer entries lowers the
        // divisor: a 1080-pixel screen and a 3-entry first row give cells 360 pixels wide.
        int max_in_table = 4;
        if (tableData.size() > 0) {
            if (tableData.get(0).size() < 4) {
                max_in_table = tableData.get(0).size();
            }
        }
        Resources resources = context.getResources();
        width = DisplayUtil.getWindowDisplayWidth(context) / max_in_table;
        // Type 1 (the default constructor) uses the y125 dimension, and any other value uses y175.
        if (type == 1) {
            height = (int) resources.getDimension(R.dimen.y125);
        } else {
            height = (int) resources.getDimension(R.dimen.y175);
        }
    }

    public void setInformation(List<List<T>> informationList) {
        this.tableData = informationList;
    }

    @Override
    public int getRowCount() {
        // The first data row is the header, so it is not counted as a body row: 5 rows in the data
        // give 4.
        if (tableData.size() > 0) {
            return tableData.size() - 1;
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        if (tableData.size() > 0) {
            return tableData.get(0).size() - 1;
        }
        return 0;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new TableItemView(context);
            ((TableItemView) convertView).setGravity(Gravity.CENTER);
        }
        if (tableData.isEmpty()) {
            return convertView;
        }
        // Indexes are shifted by one, so row -1 reads data row 0 (the header) and column 0 reads
        // the second entry of each row.
        String text = tableData.get(row + 1).get(column + 1).toString();
        if (row == -1) {  //表头数据
            ((TableItemView) convertView).setText(text, true, column);
        } else {
            // Column 0 holds a rate and gets a "%" appended, so "85.5" becomes "85.5%".
            if (column == 0 && "0.00".equals(text)) {
                text = "0.00%";
            } else if (column == 0) {
                text = text + "%";
            }
            if (column == 1) {
                text = CommonUtils.getStringFormatString(text);
            }
            if (column == 2 && "0".equals(text)) {
                text = "--";
            }
            ((TableItemView) convertView).setText(text, false, column);
            // Any cell ending in "%" is parsed without its last character. A value below 90, such
            // as "85.5%", switches the text to c33; at 90 or above the colour is left unchanged.
            if (text.contains("%")) {
                float per = Float.parseFloat(text.substring(0, text.length() - 1));
                if (per - 90 < 0) {
                    ((TableItemView) convertView).setContentTvColor(R.color.c33);
                }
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
