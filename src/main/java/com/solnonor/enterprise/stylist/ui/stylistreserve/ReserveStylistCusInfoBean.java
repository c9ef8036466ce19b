/*
 * Describes one customer booking with a stylist: who booked, when, where, its status and the
 * customer's spending and impression notes. There are no setters and no constructor that takes
 * values, so the fields can only be filled by code that writes fields directly, such as
 * reflection-based JSON parsing or Java deserialization. Codes, counts and money are all kept as
 * strings and must be parsed or compared as text.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import java.io.Serializable;

/**
 * 发型师的预约（顾客信息）
 */
public class ReserveStylistCusInfoBean implements Serializable {

    private String id;//预约id
    private String appUserId;//预约顾客的app用户id
    private String memberId;//门店会员id
    /**
     * The primitive boolean defaults to false when the source data has no value for it.
     */
    private boolean isStoreMember;//是否门店会员
    private String customerName;
    private String customerMobile;
    private String customerPhoto;
    /**
     * Compare as text, for example "1".equals(getCustomerSex()) for a male customer.
     */
    private String customerSex;//0 女 1 男
    private String reserveTime;//yyyy-MM-dd HH:mm:ss
    private String remark;//预约项目/备注
    private String storeName;
    /**
     * Compare as text, for example "2".equals(getStatus()) for a completed booking; 1 means
     * cancelled and 2 means completed, so the numbers do not follow the order of a booking's life.
     */
    private String status;//0已预约 2已完成 1已取消
    private String operateUser;//帮顾客预约的员工id
    /**
     * Both consumption values are strings, so parse them before doing arithmetic or comparing
     * sizes.
     */
    private String consumeCount;//消费次数
    private String avgConsumeMoney;//平均消费
    private String evernoteContents;//印象备注
    /**
     * Split on "," to get the individual tag names.
     */
    private String imperessNames;//印象标签，逗号分隔

    public String getId() {
        return id;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * The getter is named getIsStoreMember and not isStoreMember, so anything that looks up the
     * getter by name must use this form.
     */
    public boolean getIsStoreMember() {
        return isStoreMember;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerPhoto() {
        return customerPhoto;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStatus() {
        return status;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public String getConsumeCount() {
        return consumeCount;
    }

    public String getAvgConsumeMoney() {
        return avgConsumeMoney;
    }

    public String getEvernoteContents() {
        return evernoteContents;
    }

    public String getImperessNames() {
        return imperessNames;
    }
}
