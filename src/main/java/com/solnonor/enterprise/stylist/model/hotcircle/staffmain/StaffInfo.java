/*
 * Holds a staff member's home page profile: display name, avatar, verification status, rank,
 * level, company, position, follow state, three counters, and lists of disabled tabs, medals and
 * personal tags. The counters are ints, so they read 0 if never filled, while the strings and
 * lists read null. Only fansCount has a setter, so a follow or unfollow can adjust the shown fan
 * count without reloading.
 */
package com.solnonor.enterprise.stylist.model.hotcircle.staffmain;

import com.solnonor.enterprise.stylist.model.badge.MedalsBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 员工主页的信息
 */
public class StaffInfo implements Serializable {

    private String nickName;
    private String imgUrl;
    private String authStatus;  // 3：蓝V认证
    private String rank;
    private String staffLvName;
    private String companyName;
    private String positionName;
    private String isFollowed;
    private int blogCount;
    private int fansCount;
    private int followCount;
    /**
     * A list of strings that stays null unless filled, so check it before iterating.
     */
    private ArrayList<String> disableTab;
    private ArrayList<MedalsBean> medalInfo;
    private ArrayList<PersonalTagsBean> personalTags;

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getRank() {
        return rank;
    }

    public String getStaffLvName() {
        return staffLvName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public int getBlogCount() {
        return blogCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public ArrayList<String> getDisableTab() {
        return disableTab;
    }

    public ArrayList<MedalsBean> getMedalInfo() {
        return medalInfo;
    }

    public ArrayList<PersonalTagsBean> getPersonalTags() {
        return personalTags;
    }

    /**
     * One personal tag, holding only its name.
     */
    public static class PersonalTagsBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
