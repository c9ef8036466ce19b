/*
 * Serializable entry for one staff member in a fans or follows list. It holds identity and display
 * fields, an auth status, a rank, a fan count, a followed flag, and a target type and id pair.
 * Getters and setters only copy values in and out, and no check ties targetType to targetId.
 */
package com.solnonor.enterprise.stylist.model.hotcircle.staffmain;

import java.io.Serializable;

public class StaffFansAndFollowsBean implements Serializable {
    private String authStatus;
    /**
     * This is a primitive int, so a missing count reads as 0, not null.
     */
    private int fansCount;
    /**
     * The flag is a String, not a boolean, so callers compare its text and must allow for null.
     */
    private String isFollowed;
    private String staffImgUrl;
    private String staffAppUserId;
    private String staffNickName;
    private String staffLvName;
    private String rank;
    /**
     * Defaults to 0 when unset while targetId defaults to null, so an unset pair looks like type 0
     * with no id.
     */
    private int targetType;
    private String targetId;

    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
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

    public String getStaffAppUserId() {
        return staffAppUserId;
    }

    public void setStaffAppUserId(String staffAppUserId) {
        this.staffAppUserId = staffAppUserId;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getStaffImgUrl() {
        return staffImgUrl;
    }

    public void setStaffImgUrl(String staffImgUrl) {
        this.staffImgUrl = staffImgUrl;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
