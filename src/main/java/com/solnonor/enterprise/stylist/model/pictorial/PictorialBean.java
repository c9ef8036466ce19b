/*
 * Describes one picture post for display, with ids, image urls, title, summary, author nickname,
 * publish time and a type code, as a serializable bean with no logic.
 */
package com.solnonor.enterprise.stylist.model.pictorial;

import java.io.Serializable;

/**
 *
 * 图片
 */

public class PictorialBean implements Serializable {
    /**
     * blogId and blogOriginalId are boxed Long values, so they can be null as well as a number;
     * unboxing a null one into a long throws NullPointerException.
     */
    private Long blogId;
    private Long blogOriginalId;
    /**
     * imgUrl and showImg are separate strings, and setting one leaves the other unchanged.
     */
    private String imgUrl;
    private String showSummary;
    private String staffNickName;
    private String showTitle;
    /**
     * id is a String while blogId is a Long; they are separate fields and nothing here links them.
     */
    private String id;
    private String createTime;  // 发布时间
    /**
     * blogType is a primitive int that defaults to 0 when never set, and this class does not
     * interpret its codes.
     */
    private int blogType;
    private String showImg;// 封面图片

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public int getBlogType() {
        return blogType;
    }

    public void setBlogType(int blogType) {
        this.blogType = blogType;
    }

    public Long getBlogId() {
        return blogId;
    }

    public void setBlogId(Long blogId) {
        this.blogId = blogId;
    }

    public Long getBlogOriginalId() {
        return blogOriginalId;
    }

    public void setBlogOriginalId(Long blogOriginalId) {
        this.blogOriginalId = blogOriginalId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShowSummary() {
        return showSummary;
    }

    public void setShowSummary(String showSummary) {
        this.showSummary = showSummary;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
