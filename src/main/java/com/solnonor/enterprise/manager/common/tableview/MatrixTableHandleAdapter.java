/*
 * Table adapter whose data is a list of rows, where row 0 holds the column headers and column 0 of
 * each row holds the row label. The counts exclude these, and getView shifts row and column by one
 * so that index -1 reaches them. Cell width is the screen width divided by up to four columns, and
 * height comes from one of two dimension resources. Below the header, non-empty cells in column 2
 * and in the label column open staff pages, using the WarningDataSourceBean at the same data row
 * index.
 */
package com.solnonor.enterprise.manager.common.tableview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.data.model.WarningDataSourceBean;
import com.solnonor.enterprise.manager.storeinfo.ui.StaffDealInfoActivity;

import java.util.List;

/**
 * 矩阵表格(自定义表格宽和高的基础上增加了点击事件)
 */
public class MatrixTableHandleAdapter<T> extends BaseTableAdapter {

    private Context context;
    private List<List<T>> tableDatas;
    /**
     * Entries line up with data rows: clickData.get(row) serves tableDatas row row+1. Only the
     * four-argument constructor sets this list or remindItem, and the click handlers read both.
     */
    private List<WarningDataSourceBean> clickData;
    private String remindItem;

    public MatrixTableHandleAdapter(Context context, List<List<T>> dataSource,List<WarningDataSourceBean> data,String remindItem) {
        this.context = context;
        tableDatas = dataSource;
        this.clickData= data;
        this.remindItem= remindItem;
        setInformation(tableDatas);
        // This constructor always uses the single-row height.
        initWidthAndHeight(context, 1);
    }


    public MatrixTableHandleAdapter(Context context, List<List<T>> dataSource, int rowNum) {
        this.context = context;
        tableDatas = dataSource;
        setInformation(tableDatas);
        initWidthAndHeight(context, rowNum);
    }


    private int width;
    private int height;

    /**
     * 初始化表格每个单元格的宽度和高度
     */
    private void initWidthAndHeight(Context context, int rowNum) {
        // The column count is the first row's size capped at four; e.g. a first row of 3 cells on
        // a 1080-pixel-wide screen gives cells 360 pixels wide, while 6 cells gives 270.
        int definitionColumnNum = 4;
        // 根据数据源确定列数,最多4列
        if (tableDatas.size() > 0 && tableDatas.get(0).size() < definitionColumnNum) {
            definitionColumnNum = tableDatas.get(0).size();
        }

        Resources r = context.getResources();
        width = DisplayUtil.getWindowDisplayWidth(context) / (definitionColumnNum);
        // rowNum 1 picks the y113 dimension; any other value picks y175.
        if (rowNum == 1) {
            height = (int) r.getDimension(R.dimen.y113);
        } else {
            height = (int) r.getDimension(R.dimen.y175);
        }
    }

    /**
     * 设置数据源
     */
    public void setInformation(List<List<T>> table) {
        tableDatas = table;
    }

    @Override
    public int getRowCount() {
        // One less than the list sizes because the header row and label column are drawn through
        // index -1 rather than counted; e.g. a 5 by 4 list yields 4 rows and 3 columns.
        return tableDatas.size() - 1;
    }

    @Override
    public int getColumnCount() {
        return tableDatas.size() > 0 ? tableDatas.get(0).size() - 1 : 0;
    }

    @Override
    public View getView(final int row, final int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new TableItemView(context);
            ((TableItemView) convertView).setGravity(Gravity.CENTER);
        }
        // 获取tableDatas中的数据源显示在表格中
        String lab = tableDatas.get(row + 1).get(column + 1).toString();

        // 前一列为0时不显示该单元格内容
        if (column==2&&tableDatas.get(row + 1).get(column).toString().equals("0")){
            lab="";
        }

        // Row -1 is the header row; the boolean tells TableItemView to draw it as a header, and no
        // listeners are attached there.
        convertView.setOnClickListener(null);
        if (row == -1) {
            ((TableItemView) convertView).setText(lab, true, column);
        } else {
            ((TableItemView) convertView).setText(lab, false, column);

            //给待办消息的表格设置点击
            if (column==2&&!lab.equals("")&&clickData!=null){
                ((TableItemView) convertView).setContentTvColor(R.color.c37);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //传递员工信息跳转到对应的页面
                        WarningDataSourceBean dataSourceBean = clickData.get(row);
                        String staffId = dataSourceBean.getStaffId();
                        String staffName = dataSourceBean.getStaffName();
                        String staffPhoto = dataSourceBean.getStaffPhoto();
                        String storeName = dataSourceBean.getStoreName();
                        String positionName = dataSourceBean.getPositionName();
                        Intent intent = new Intent(context, StaffDealInfoActivity.class);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("staffName", staffName);
                        intent.putExtra("staffPhoto", staffPhoto);
                        intent.putExtra("storeName", storeName);
                        intent.putExtra("positionName", positionName);
                        intent.putExtra("remindItem", remindItem);
                        context.startActivity(intent);
                    }
                });
            }


            //员工昵称 让其点击跳转
            if (column==-1&&!lab.equals("")&&clickData!=null){
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WarningDataSourceBean dataSourceBean = clickData.get(row);
                        String staffId = dataSourceBean.getStaffId();
                        String title = dataSourceBean.getStaffName();
                        Intent intentStaff = new Intent(context, TabActivity.class);
                        intentStaff.putExtra("flag", "staffAnalysis");
                        intentStaff.putExtra("staffId", staffId);
                        String storeId = CommonResources.currentStoreId;
                        intentStaff.putExtra("storeId", storeId);
                        String companyId = CommonResources.getCurrentLoginUser().getCompanyId();
                        intentStaff.putExtra("companyId", companyId);
                        intentStaff.putExtra("title", title);
                        context.startActivity(intentStaff);
                    }
                });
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
        // A single view type lets any recycled TableItemView serve any cell.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
