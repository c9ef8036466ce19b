/*
 * Serializable holder for one staff member's reminder summary: name, image URL, position, store
 * name, an int count named totle, and the list of StaffDealedItem reminders. StaffDealAdapter
 * displays that same element type. Fields stay null or 0 until their setters run.
 */
package com.solnonor.enterprise.manager.storeinfo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StaffRemindDealBean implements Serializable {
    private String staffName;
    private String staffImgUrl;
    private String position;
    private String storeName;
    private int totle;

    /**
     * The getter returns this list itself, not a copy, so changes made through it show up in the
     * bean.
     */
    private ArrayList<StaffDealedItem> staffRemindVOs;

    public void setStaffRemindVOs(ArrayList<StaffDealedItem> staffRemindVOs) {
        this.staffRemindVOs = staffRemindVOs;
    }

    public ArrayList<StaffDealedItem> getStaffRemindVOs() {
        return staffRemindVOs;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffImgUrl() {
        return staffImgUrl;
    }

    public void setStaffImgUrl(String staffImgUrl) {
        this.staffImgUrl = staffImgUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getTotle() {
        return totle;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }
}
