/*
 * Holds one customer reminder a staff member has handled: the member's name and image URL, the
 * reminder type, item, text and content, and its time, all as strings behind plain getters and
 * setters.
 */
package com.solnonor.enterprise.manager.storeinfo.bean;

import java.io.Serializable;

/**
 * 员工处理过的一条顾客提醒
 */
public class StaffDealedItem implements Serializable {

    private String memberName;
    private String imgUrl;
    private String staffRemindType;
    private String remindItem;
    private String remindText;
    private String remindContext;
    /**
     * The time is a plain string, so no date parsing or formatting happens in this class.
     */
    private String remindTime;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStaffRemindType() {
        return staffRemindType;
    }

    public void setStaffRemindType(String staffRemindType) {
        this.staffRemindType = staffRemindType;
    }

    public String getRemindItem() {
        return remindItem;
    }

    public void setRemindItem(String remindItem) {
        this.remindItem = remindItem;
    }

    public String getRemindText() {
        return remindText;
    }

    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }

    public String getRemindContext() {
        return remindContext;
    }

    public void setRemindContext(String remindContext) {
        this.remindContext = remindContext;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }
}
