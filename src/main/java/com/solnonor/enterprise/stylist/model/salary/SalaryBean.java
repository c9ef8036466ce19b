/*
 * Nests salary data in three levels. SalaryBean holds the month and two AmountBean totals, each
 * AmountBean holds a total value and a list of DetailBean items, and each DetailBean holds its own
 * DetailBeanX rows.
 */
package com.solnonor.enterprise.stylist.model.salary;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 工资：month 月份，payAmount 应发，finalPayAmount 实发，各有总数和明细
 */
public class SalaryBean implements Serializable {

    private String month;
    private AmountBean payAmount;
    private AmountBean finalPayAmount;

    public String getMonth() {
        return month;
    }

    public AmountBean getPayAmount() {
        return payAmount;
    }

    public AmountBean getFinalPayAmount() {
        return finalPayAmount;
    }

    /**
     * The same shape serves for both the payable amount and the actual amount.
     */
    public static class AmountBean implements Serializable {

        private String value;
        private ArrayList<DetailBean> detail;

        public String getValue() {
            return value;
        }

        public ArrayList<DetailBean> getDetail() {
            return detail;
        }
    }
}
