/*
 * Event for profile changes, built one of two ways: with only a price, or with an image key and a
 * nickname. Fields not given stay null, so subscribers must check which ones are set.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：个人资料改了（头像、昵称，或者价格）
 */
public class ProfileEvent {
    private String imageKey;
    private String nickName;
    private String price;

    public ProfileEvent(String price) {
        this.price = price;
    }

    public ProfileEvent(String imageKey, String nickName) {
        this.imageKey = imageKey;
        this.nickName = nickName;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPrice() {
        return price;
    }
}
