/*
 * Holds an SMS package entry for a staff member, with message count, charged fee and creation time
 * all stored as strings in a serializable bean.
 */
package com.solnonor.enterprise.stylist.model.sms;

import java.io.Serializable;

public class SmsPackage implements Serializable {
    private String staffId;                          //员工id
    /**
     * Count and fee are strings, so they must be parsed before arithmetic; Integer.parseInt on
     * null or on text such as "abc" throws NumberFormatException.
     */
    private String smsCount;                         //数量
    private String chargeFee;                        //金额
    private String createTime;                       //创建时间

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(String smsCount) {
        this.smsCount = smsCount;
    }

    public String getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(String chargeFee) {
        this.chargeFee = chargeFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
