/*
 * Holds one cash-exchange record and lets it be written into and rebuilt from a Parcel. The Parcel
 * constructor and writeToParcel handle the nine fields in the same order: id, statusMessage,
 * accountInfo, payTime, expectTime, accountType, cashAmount, auditStatus, applyTime. CREATOR
 * rebuilds instances from that stream, so a field that is added, removed or moved must change in
 * both methods together.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Function: 兑换历史item 实体类
 */
public class RequestCashHistoryBean implements Parcelable{

    /**编号*/
    private long id;

    /**审核状态*/
    private String statusMessage;

    /**账户*/
    private String accountInfo;

    /**兑换时间*/
    private String payTime;

    /**预期时间*/
    private String expectTime;

    /**账户分类 0为微信, 其他为支付宝*/
    private int accountType;

    /**兑换金额*/
    private String cashAmount;

    /*审核状态*/
    private int auditStatus;

    /*申请时间*/
    private String applyTime;


    /**
     * Reads must mirror writeToParcel exactly, because a Parcel has no field names. Swapping two
     * readString calls would, for example, silently put the payTime value into accountInfo, and a
     * type mismatch shifts every later field.
     */
    protected RequestCashHistoryBean(Parcel in) {
        id = in.readLong();
        statusMessage = in.readString();
        accountInfo = in.readString();
        payTime = in.readString();
        expectTime = in.readString();
        accountType = in.readInt();
        cashAmount = in.readString();
        auditStatus = in.readInt();
        applyTime = in.readString();

    }

    /**
     * Android finds this factory through the static CREATOR field when unparcelling. newArray only
     * allocates an empty typed array of the requested size.
     */
    public static final Creator<RequestCashHistoryBean> CREATOR = new Creator<RequestCashHistoryBean>() {
        @Override
        public RequestCashHistoryBean createFromParcel(Parcel in) {
            return new RequestCashHistoryBean(in);
        }

        @Override
        public RequestCashHistoryBean[] newArray(int size) {
            return new RequestCashHistoryBean[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    /**
     * RequestCashHistoryItemAdapter treats 0 as Weixin and every other value as Zhifubao.
     */
    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    /**
     * This is separate from statusMessage, and the history adapter displays only the text, not
     * this code.
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, which also accepts null and restores it as null on read.
        dest.writeLong(id);
        dest.writeString(statusMessage);
        dest.writeString(accountInfo);
        dest.writeString(payTime);
        dest.writeString(expectTime);
        dest.writeInt(accountType);
        dest.writeString(cashAmount);
        dest.writeInt(auditStatus);
        dest.writeString(applyTime);
    }
}
