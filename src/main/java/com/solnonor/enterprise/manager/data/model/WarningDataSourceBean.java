/*
 * Describes one staff member's complaint and review figures. Alongside the store, name, position,
 * photo and id, it holds service, bad-review, pending and processed counts and a rate. Each is
 * exposed through a plain getter and setter, and the object is Serializable so it can be passed
 * around whole.
 */
package com.solnonor.enterprise.manager.data.model;

import java.io.Serializable;

public class WarningDataSourceBean implements Serializable {

    /**
     * totalCountOfBilling : 12
     * positionName : 店员
     * pendingNum : 11
     * staffId : 3922
     * rate : 0.15
     * processedNum : 0
     * badCount :12
     */
    private String pendingNum;      //未处理投诉单数量
    private String staffName;       //员工名字
    private String positionName;    //员工职位名
    /**
     * badCount is the only numeric field, so one that is never set reads as 0 rather than null.
     * Every other count, and the rate, stays a String and needs parsing before any arithmetic.
     */
    private int badCount;           //  差评单数量
    private String totalCountOfBilling;  //  服务单总数量
    /**
     * The header sample shows rate as a decimal string. This class neither computes it nor checks
     * it against badCount and totalCountOfBilling.
     */
    private String rate;
    private String processedNum;    //已处理投诉单数量
    private String staffId;         //员工Id
    /**
     * staffName, staffPhoto and storeName do not appear in the header sample, and any field that
     * is never set stays null.
     */
    private String staffPhoto;      //员工头像
    private String storeName;       //门店名称

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTotalCountOfBilling() {
        return totalCountOfBilling;
    }

    public void setTotalCountOfBilling(String totalCountOfBilling) {
        this.totalCountOfBilling = totalCountOfBilling;
    }

    public int getBadCount() {
        return badCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPendingNum() {
        return pendingNum;
    }

    public void setPendingNum(String pendingNum) {
        this.pendingNum = pendingNum;
    }

    public String getProcessedNum() {
        return processedNum;
    }

    public void setProcessedNum(String processedNum) {
        this.processedNum = processedNum;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffPhoto() {
        return staffPhoto;
    }

    public void setStaffPhoto(String staffPhoto) {
        this.staffPhoto = staffPhoto;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
