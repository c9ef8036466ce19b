package com.solnonor.enterprise.stylist.model.gift;

import java.io.Serializable;

/**
 * 收到的礼物
 */
public class MyGiftBean implements Serializable {

    private String giftId;
    private String giftName;
    private String giftIcoUrl;
    private String giftNum;
    private String message;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcoUrl() {
        return giftIcoUrl;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getMessage() {
        return message;
    }
}
