/*
 * Carries one coupon's data as strings: issuer, tag, price, remaining count, validity window and
 * where and how it applies. Every field has a getter, but only hasSelected also has a setter, so a
 * screen can mark a coupon as picked without changing anything else. Prices, counts and dates stay
 * as strings, so callers parse them before any arithmetic or comparison.
 */
package com.solnonor.enterprise.stylist.model.coupon;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponType implements Serializable {

    private String id;
    private String companyName;
    private String tagName;
    private String couponPrice;
    private String couponCount;  // 剩余张数
    private String activityTime;  // 领取后有效天数
    private String activityStart;
    private String activityEnd;
    private String bindEndTime;
    private String applyProject;
    private String useStoreNames;
    private String useType;
    private String hasSelected;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTagName() {
        return tagName;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getActivityStart() {
        return activityStart;
    }

    public String getActivityEnd() {
        return activityEnd;
    }

    public String getBindEndTime() {
        return bindEndTime;
    }

    public String getApplyProject() {
        return applyProject;
    }

    public String getUseStoreNames() {
        return useStoreNames;
    }

    public String getUseType() {
        return useType;
    }

    public String getHasSelected() {
        return hasSelected;
    }

    /**
     * This is the only mutable field; its value is whatever string the caller chooses.
     */
    public void setHasSelected(String hasSelected) {
        this.hasSelected = hasSelected;
    }
}
