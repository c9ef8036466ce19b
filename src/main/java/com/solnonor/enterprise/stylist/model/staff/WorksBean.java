/*
 * Holds one staff work's name, main image and like count; the count is a string, so parse it
 * before arithmetic.
 */
package com.solnonor.enterprise.stylist.model.staff;

import java.io.Serializable;

/**
 * 员工的作品
 */
public class WorksBean implements Serializable {

    private String worksName;
    private String mainImage;
    private String likeCount;

    public String getWorksName() {
        return worksName;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getLikeCount() {
        return likeCount;
    }
}
