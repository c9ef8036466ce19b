/*
 * Carries one topic category's display name and icon URL as plain serializable fields.
 */
package com.solnonor.enterprise.stylist.ui.topic.bean;

import java.io.Serializable;

/**
 * 话题分类：名称和图标
 */
public class TopicCategoryItemBean implements Serializable {
    private String name;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
