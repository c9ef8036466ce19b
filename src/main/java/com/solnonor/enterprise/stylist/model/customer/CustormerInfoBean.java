/*
 * Mirrors a customer-list reply: a result code plus a nested DataBean holding the member list.
 * Read data first, then result; either stays null if never filled.
 */
package com.solnonor.enterprise.stylist.model.customer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 顾客列表的回复：code 结果码，data 数据
 */
public class CustormerInfoBean implements Serializable {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private ArrayList<MemberBean> result;

        public ArrayList<MemberBean> getResult() {
            return result;
        }
    }
}
