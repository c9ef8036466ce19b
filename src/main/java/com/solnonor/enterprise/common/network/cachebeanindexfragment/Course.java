/*
 * Serializable holder for a video course: details, pricing, engagement counts, professor info and
 * lists of professors and videos. Values come from outside and are mostly read-only.
 */
package com.solnonor.enterprise.common.network.cachebeanindexfragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 教学视频课程
 */
public class Course implements Serializable {

    private String id;
    private String name;
    private String imgUrl;
    private String description;
    private String categoryName;
    private String updateTime;
    /**
     * Prices, discounts and coin amounts are strings and must be parsed before they are compared
     * or used in arithmetic.
     */
    private String price;
    private String discountPrice;  // 会员价
    private String discount;
    private String coin;  // 所需美币
    private String coinBalance;  // 自己的美币余额
    private String isFree;
    private String hasResource;  // 1：已购买
    private String isCrawler;
    private String previewTag;
    private String isLike;
    private String likeCount;
    private String shareCount;
    private String staffCommentCount;
    private String courseBrowseRecords;
    private String staffLvName;
    private String professorName;
    private String professorPhoto;
    private String professorResume;
    private ArrayList<ProfessorListBean> professorList;
    private ArrayList<CourseVideo> videoList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getCoin() {
        return coin;
    }

    public String getCoinBalance() {
        return coinBalance;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getHasResource() {
        return hasResource;
    }

    /**
     * Purchase state, like state and like count are the only fields with setters, so only these
     * can be updated on a cached instance.
     */
    public void setHasResource(String hasResource) {
        this.hasResource = hasResource;
    }

    public String getIsCrawler() {
        return isCrawler;
    }

    public String getPreviewTag() {
        return previewTag;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikeCount() {
        return likeCount;
    }

    /**
     * The count is text, so a caller that increments it must parse it, add one and convert it
     * back.
     */
    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getStaffCommentCount() {
        return staffCommentCount;
    }

    public String getCourseBrowseRecords() {
        return courseBrowseRecords;
    }

    public String getStaffLvName() {
        return staffLvName;
    }

    public String getProfessorName() {
        return professorName;
    }

    public String getProfessorPhoto() {
        return professorPhoto;
    }

    public String getProfessorResume() {
        return professorResume;
    }

    public ArrayList<ProfessorListBean> getProfessorList() {
        return professorList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it alter this
     * course.
     */
    public ArrayList<CourseVideo> getVideoList() {
        return videoList;
    }
}
