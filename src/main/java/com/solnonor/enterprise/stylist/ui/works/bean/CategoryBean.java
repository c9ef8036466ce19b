/*
 * Describes one small work category with id, name and icon from the server, plus a selected flag
 * for the publish screen.
 */
package com.solnonor.enterprise.stylist.ui.works.bean;

import java.io.Serializable;

/**
 * 作品小分类：分类id、名称、图标，selected 为发布作品时的选中状态
 */
public class CategoryBean implements Serializable {

    private int id;
    private String miniName;
    private String imgUrl;
    /**
     * The only field with a setter, so it is the one value the UI changes; it defaults to false.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getMiniName() {
        return miniName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
