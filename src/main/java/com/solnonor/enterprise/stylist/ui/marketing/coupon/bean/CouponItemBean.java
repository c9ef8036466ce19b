/*
 * Plain data holder for one coupon activity, as returned in the Pager from
 * CouponContract.Service.queryCouponList. It has no logic beyond getters and setters. Implementing
 * Serializable lets instances go through Java serialization as a whole, which requires every
 * field, including operateUser, to be serializable at that time.
 */
package com.solnonor.enterprise.stylist.ui.marketing.coupon.bean;

import java.io.Serializable;

public class CouponItemBean implements Serializable {

    private int id;
    private int companyId;
    private String activityName;
    /**
     * This is the name CouponListAdapter puts on each row; activityName is not shown there.
     */
    private String activityNameShow;
    /**
     * Kept as one String, not as a list, so any splitting is left to the reader.
     */
    private String couponFromIds;
    private int totalNumber;
    private int numberLimit;
    /**
     * This flag, like shareTag and appTag, is held as an int and not a boolean, so values other
     * than 0 and 1 are kept as received.
     */
    private int isRandom;
    private int shareTag;
    private String shareBanUrl;
    private String ruleContent;
    private String htmlImgUrl;
    private String htmlImgUrlPre;
    private String htmlImgUrlEnd;
    /**
     * showStart, showEnd, createTime and updateTime are longs, so time values beyond the int range
     * fit without overflow.
     */
    private long showStart;
    private long showEnd;
    private int appTag;
    private int status;
    private long createTime;
    private long updateTime;
    /**
     * Typed as Object, so whatever value the loader puts here is kept without a fixed shape.
     * Callers must check its type before casting.
     */
    private Object operateUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityNameShow() {
        return activityNameShow;
    }

    public void setActivityNameShow(String activityNameShow) {
        this.activityNameShow = activityNameShow;
    }

    public String getCouponFromIds() {
        return couponFromIds;
    }

    public void setCouponFromIds(String couponFromIds) {
        this.couponFromIds = couponFromIds;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getNumberLimit() {
        return numberLimit;
    }

    public void setNumberLimit(int numberLimit) {
        this.numberLimit = numberLimit;
    }

    public int getIsRandom() {
        return isRandom;
    }

    public void setIsRandom(int isRandom) {
        this.isRandom = isRandom;
    }

    public int getShareTag() {
        return shareTag;
    }

    public void setShareTag(int shareTag) {
        this.shareTag = shareTag;
    }

    public String getShareBanUrl() {
        return shareBanUrl;
    }

    public void setShareBanUrl(String shareBanUrl) {
        this.shareBanUrl = shareBanUrl;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public String getHtmlImgUrl() {
        return htmlImgUrl;
    }

    public void setHtmlImgUrl(String htmlImgUrl) {
        this.htmlImgUrl = htmlImgUrl;
    }

    public String getHtmlImgUrlPre() {
        return htmlImgUrlPre;
    }

    public void setHtmlImgUrlPre(String htmlImgUrlPre) {
        this.htmlImgUrlPre = htmlImgUrlPre;
    }

    public String getHtmlImgUrlEnd() {
        return htmlImgUrlEnd;
    }

    public void setHtmlImgUrlEnd(String htmlImgUrlEnd) {
        this.htmlImgUrlEnd = htmlImgUrlEnd;
    }

    public long getShowStart() {
        return showStart;
    }

    public void setShowStart(long showStart) {
        this.showStart = showStart;
    }

    public long getShowEnd() {
        return showEnd;
    }

    public void setShowEnd(long showEnd) {
        this.showEnd = showEnd;
    }

    public int getAppTag() {
        return appTag;
    }

    public void setAppTag(int appTag) {
        this.appTag = appTag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(Object operateUser) {
        this.operateUser = operateUser;
    }
}
