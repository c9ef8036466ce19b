/*
 * Holds one entry of a staff member's photo blog album as a serializable data holder with plain
 * getters and setters. It is the element type that the album API returns inside a pager.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.bean;

import java.io.Serializable;

public class StaffAlbumItemBean implements Serializable {

    /**
     * Kept as a single string. This class does no splitting into separate URLs.
     */
    private String imgUrls;
    //是否展示多张图片的图标
    private boolean isMultiImg;
    private long blogId;
    private int blogType;
    private String showImg;

    private boolean isVideo;

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    /**
     * Under JavaBean rules this getter, with its doubled "isIs" prefix, defines a property named
     * isMultiImg. Renaming it changes that property name.
     */
    public boolean isIsMultiImg() {
        return isMultiImg;
    }

    public void setIsMultiImg(boolean isMultiImg) {
        this.isMultiImg = isMultiImg;
    }

    public long getBlogId() {
        return blogId;
    }

    public void setBlogId(long blogId) {
        this.blogId = blogId;
    }

    public int getBlogType() {
        return blogType;
    }

    public void setBlogType(int blogType) {
        this.blogType = blogType;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    /**
     * Uses the same doubled prefix as isIsMultiImg, so it defines a property named isVideo.
     */
    public boolean isIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }
}
