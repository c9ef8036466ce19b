/*
 * Holds one topic: its id, name, image and three flag strings for followed, visible and custom
 * attention. The flags have setters, so screens can change them in place without reloading the
 * topic.
 */
package com.solnonor.enterprise.stylist.model.hotcircle;

import java.io.Serializable;

/**
 * 话题信息
 */
public class TopicInfoBean implements Serializable {

    private String id;
    private String name;
    private String imgUrl;
    private String isFollowed;
    private String isVisiable;
    private String isCustomAttention;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    /**
     * Changes the follow flag locally; the stored string is whatever the caller passes.
     */
    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }

    public String getIsVisiable() {
        return isVisiable;
    }

    public void setIsVisiable(String isVisiable) {
        this.isVisiable = isVisiable;
    }

    public void setIsCustomAttention(String isCustomAttention) {
        this.isCustomAttention = isCustomAttention;
    }
}
