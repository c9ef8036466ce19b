/*
 * Serializable holder for one staff score entry: level name, score, nickname, creation time, app
 * user id and image URL, each kept as a String with a plain getter and setter.
 */
package com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail;

import java.io.Serializable;

public class WorkDetailScoreBean implements Serializable {

    private String staffLvName;
    /**
     * The score is text, so compare or average it only after parsing, and expect null when it was
     * never set.
     */
    private String score;
    private String staffNickName;
    /**
     * This time is a String, unlike the long creation time in RelationDetailBean, so the two beans
     * can't share time-handling code without a conversion.
     */
    private String createTime;
    private String staffAppUserId;
    private String staffImgUrl;


    public String getStaffLvName() {
        return staffLvName;
    }

    public void setStaffLvName(String staffLvName) {
        this.staffLvName = staffLvName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public String getStaffImgUrl() {
        return staffImgUrl;
    }

    public void setStaffImgUrl(String staffImgUrl) {
        this.staffImgUrl = staffImgUrl;
    }

}
