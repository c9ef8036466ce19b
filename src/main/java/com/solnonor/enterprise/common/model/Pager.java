/*
 * Holds one page of results and its paging numbers. Only the result list can be replaced after the
 * object is built.
 */
package com.solnonor.enterprise.common.model;

import java.util.ArrayList;

/**
 * 分页数据：result 当前页的数据，pageNo 页码，pageSize 单页条数，totalItems 总条数
 */
public class Pager<T> {

    private ArrayList<T> result;

    private int pageNo;

    private int pageSize;

    private int totalItems;

    /**
     * A separate count from totalItems; this class neither relates nor checks the two.
     */
    private int total;

    /**
     * Returns the stored list itself, so appending to it changes this page.
     */
    public ArrayList<T> getResult() {
        return result;
    }

    public void setResult(ArrayList<T> result) {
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
