/*
 * Serializable gift record holding an icon URL, a message, and a staff member's app user id and
 * image URL, read through getters only.
 */
package com.solnonor.enterprise.stylist.ui.common;

import java.io.Serializable;

/**
 * 礼物
 */
public class GiftItemBean implements Serializable {

    private String icoUrl;
    private String message;
    private String staffAppUserId;
    private String staffImgUrl;

    public String getIcoUrl() {
        return icoUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getStaffAppUserId() {
        return staffAppUserId;
    }

    public String getStaffImgUrl() {
        return staffImgUrl;
    }
}
