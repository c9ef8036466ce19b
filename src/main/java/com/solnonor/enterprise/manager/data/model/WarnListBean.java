/*
 * Holds a warning table response: columns gives each column's header text and field key, and each
 * dataSource entry carries one staff member's warning values for those fields.
 */
package com.solnonor.enterprise.manager.data.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 预警列表: columns 为表头(title 表头文字, field 对应 dataSource 中的字段), dataSource 为每位员工的预警数据
 */
public class WarnListBean implements Serializable {

    private List<Map<String, String>> columns;
    private List<WarningDataSourceBean> dataSource;

    public List<Map<String, String>> getColumns() {
        return columns;
    }

    public void setColumns(List<Map<String, String>> columns) {
        this.columns = columns;
    }

    public List<WarningDataSourceBean> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<WarningDataSourceBean> dataSource) {
        this.dataSource = dataSource;
    }
}
