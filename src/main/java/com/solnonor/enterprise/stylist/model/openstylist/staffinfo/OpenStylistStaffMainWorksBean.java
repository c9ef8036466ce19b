/*
 * Wraps the main image of one work shown on a home page; the setter lets callers replace that
 * image.
 */
package com.solnonor.enterprise.stylist.model.openstylist.staffinfo;

import java.io.Serializable;

/**
 * 主页的作品
 */
public class OpenStylistStaffMainWorksBean implements Serializable {

    private String mainImage;

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }
}
