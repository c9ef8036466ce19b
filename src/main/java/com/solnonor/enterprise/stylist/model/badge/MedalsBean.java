package com.solnonor.enterprise.stylist.model.badge;

import java.io.Serializable;

/**
 * 勋章
 */
public class MedalsBean implements Serializable {

    private String name;
    private String image;  // 点亮的图标
    private String greyImage;  // 没有获得时的图标
    private String description;
    private String defaultDescription;
    private String time;  // 获得的时间
    private Integer background;  // 背景的样式

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGreyImage() {
        return greyImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefaultDescription() {
        return defaultDescription;
    }

    public String getTime() {
        return time;
    }

    public Integer getBackground() {
        return background;
    }

    public void setBackground(Integer background) {
        this.background = background;
    }
}
