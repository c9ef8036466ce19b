/*
 * Plain Serializable holder for a staff member's level name, nickname, image URL, app user id and
 * rank, each a String with its own getter and setter. It contains no logic, and every field stays
 * null until it is set.
 */
package com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail;

import java.io.Serializable;

public class AdmirBean implements Serializable {

    private String staffLvName;
    private String staffNickName;
    private String imgUrl;
    private String appuserId;
    /**
     * Rank is kept as text, so any ordering or arithmetic on it needs parsing first.
     */
    private String rank;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAppuserId() {
        return appuserId;
    }

    public void setAppuserId(String appuserId) {
        this.appuserId = appuserId;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

}
