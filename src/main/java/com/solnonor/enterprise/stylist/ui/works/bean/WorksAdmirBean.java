/*
 * Serializable record for one entry in a works reward listing, holding who gave it, a gift icon, a
 * message, a creation time and a coin amount. It only stores values through getter and setter
 * pairs; no field is checked or derived.
 */
package com.solnonor.enterprise.stylist.ui.works.bean;

import java.io.Serializable;

public class WorksAdmirBean implements Serializable {

    private String giftIco;

    private String staffLvName;
    private String staffNickName;
    /**
     * Kept as a String, so any time formatting or parsing happens outside this class.
     */
    private String createTime;
    private String staffAppUserId;
    /**
     * The one numeric field; it defaults to 0 when never set, unlike the String fields, which
     * default to null.
     */
    private int coinNum;
    private String staffImgUrl;
    private String message;

    public String getGiftIco() {
        return giftIco;
    }

    public void setGiftIco(String giftIco) {
        this.giftIco = giftIco;
    }

    public String getStaffLvName() {
        return staffLvName;
    }

    public void setStaffLvName(String staffLvName) {
        this.staffLvName = staffLvName;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStaffAppUserId() {
        return staffAppUserId;
    }

    public void setStaffAppUserId(String staffAppUserId) {
        this.staffAppUserId = staffAppUserId;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getStaffImgUrl() {
        return staffImgUrl;
    }

    public void setStaffImgUrl(String staffImgUrl) {
        this.staffImgUrl = staffImgUrl;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
