/*
 * Holds a course ad's image URL and its click parameter string, both read-only.
 */
package com.solnonor.enterprise.stylist.model.vedio;

import java.io.Serializable;

/**
 * 课程的广告：silderParams 点击后的参数
 */
public class CourseAdsBean implements Serializable {

    private String imgUrl;
    private String silderParams;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSilderParams() {
        return silderParams;
    }
}
