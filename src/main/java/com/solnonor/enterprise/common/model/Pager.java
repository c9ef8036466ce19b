package com.solnonor.enterprise.common.model;

import java.util.List;

/**
 * 分页数据：result 当前页的数据，pageNo 页码，pageSize 单页条数，totalItems 总条数
 */
public class Pager<T> {

    private List<T> result;

    private int pageNo;

    private int pageSize;

    private int totalItems;

    private int total;

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public int getTotal() {
        return total;
    }
}
