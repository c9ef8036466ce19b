package com.solnonor.enterprise.stylist.model.salary;

import java.io.Serializable;

/**
 * 工资：month 月份，payAmount 应发，finalPayAmount 实发
 */
public class SalaryBean implements Serializable {

    private String month;
    private DetailBean payAmount;
    private DetailBean finalPayAmount;

    public String getMonth() {
        return month;
    }

    public DetailBean getPayAmount() {
        return payAmount;
    }

    public DetailBean getFinalPayAmount() {
        return finalPayAmount;
    }
}
