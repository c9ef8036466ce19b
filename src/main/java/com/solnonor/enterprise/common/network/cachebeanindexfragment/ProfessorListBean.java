/*
 * Pairs a lecturer with whether the viewer follows them, stored as a string flag. isFollow and
 * setFollow convert that flag to and from a boolean, so callers need not handle the raw string.
 */
package com.solnonor.enterprise.common.network.cachebeanindexfragment;

import java.io.Serializable;

/**
 * 课程的讲师：professor 讲师信息，isFollowedStaffApp 是否已关注（1：已关注）
 */
public class ProfessorListBean implements Serializable {

    private ProfessorBean professor;
    private String isFollowedStaffApp;

    public ProfessorBean getProfessor() {
        return professor;
    }

    public String getIsFollowedStaffApp() {
        return isFollowedStaffApp;
    }

    public void setIsFollowedStaffApp(String isFollowedStaffApp) {
        this.isFollowedStaffApp = isFollowedStaffApp;
    }

    public boolean isFollow() {
        // Only the exact string "1" counts as followed; null or any other value reads as not
        // followed.
        return "1".equals(isFollowedStaffApp);
    }

    public void setFollow(boolean follow) {
        // False is written as "0", so after setFollow the flag is never null.
        isFollowedStaffApp = follow ? "1" : "0";
    }
}
