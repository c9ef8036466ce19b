/*
 * Pairs one page of reminders with an int total; total reads 0 and result reads null until
 * something fills them.
 */
package com.solnonor.enterprise.stylist.model.customer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 顾客提醒列表：result 这一页的提醒，total 总数
 */
public class CustomerReminds implements Serializable {

    private ArrayList<CustomerRemindItem> result;
    private int total;

    public ArrayList<CustomerRemindItem> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
