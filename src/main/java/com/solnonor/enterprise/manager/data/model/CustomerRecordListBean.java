/*
 * Holds a table response for customer records: columns gives each column's header text and field
 * key, and each dataSource entry supplies the values of one staff row, read through plain getters
 * and setters.
 */
package com.solnonor.enterprise.manager.data.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 顾客记录列表: columns 为表头(title 表头文字, field 对应 dataSource 中的字段), dataSource 为每位员工的顾客记录
 */
public class CustomerRecordListBean implements Serializable {

    private List<Map<String, String>> columns;
    private List<CustomerRecordSourceBean> dataSource;

    public List<Map<String, String>> getColumns() {
        return columns;
    }

    public void setColumns(List<Map<String, String>> columns) {
        this.columns = columns;
    }

    public List<CustomerRecordSourceBean> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<CustomerRecordSourceBean> dataSource) {
        this.dataSource = dataSource;
    }
}
