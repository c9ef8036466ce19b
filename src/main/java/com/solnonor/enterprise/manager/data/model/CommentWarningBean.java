/*
 * Serializable value object carrying a total staff count, a count of staff with bad receptions,
 * and their rate, each read and written through plain accessors.
 */
package com.solnonor.enterprise.manager.data.model;

import java.io.Serializable;

public class CommentWarningBean implements Serializable {

    private int allStaffCount;   //  全部员工
    private int badStaffCount;   //  员工不良接待
    private double rate;         //不良接待率

    public int getBadStaffCount() {
        return badStaffCount;
    }

    public void setBadStaffCount(int badStaffCount) {
        this.badStaffCount = badStaffCount;
    }

    public int getAllStaffCount() {
        return allStaffCount;
    }

    public void setAllStaffCount(int allStaffCount) {
        this.allStaffCount = allStaffCount;
    }

    /**
     * Nothing checks the rate against the two counts, so a caller that sets them must keep all
     * three consistent itself.
     */
    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
