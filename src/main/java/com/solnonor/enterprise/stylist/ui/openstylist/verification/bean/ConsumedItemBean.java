/*
 * Holds one consumed verification record as returned by the consumed-list request and read by the
 * list adapter. It is Serializable, so it can be put into a Bundle or Intent.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification.bean;

import java.io.Serializable;

public class ConsumedItemBean implements Serializable  {

    private String tradeNo;
    private String checkTime;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    private String activityName;
    private String billingNo;
    /**
     * Stored as a double, so an unset value reads as 0.0; the adapter prints it through
     * String.valueOf, e.g. 10.0 shows as "10.0".
     */
    private double refundPrice;
    private String imgUrl;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getBillingNo() {
        return billingNo;
    }

    public void setBillingNo(String billingNo) {
        this.billingNo = billingNo;
    }

    public double getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(double refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
