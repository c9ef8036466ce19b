/*
 * Read-only, serializable record of one work: its name, images, description, category, linked blog
 * ids, like counts, like details and review state. The class has getters only, so every value
 * comes from whatever fills the fields when the object is created.
 */
package com.solnonor.enterprise.common.network.cachebeanindexfragment;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Works implements Serializable {

    private String id;
    private String worksName;
    private String mainImage;
    /**
     * This is one string, not a list. Callers split it on commas; for example, "a.jpg,b.jpg"
     * yields two URLs.
     */
    private String imageUrls;  // 图片地址，逗号隔开
    private String description;
    private String categoryId;
    private String blogId;
    private String syncBlogId;
    /**
     * Both like counts are strings and must be parsed before any arithmetic. A non-numeric value
     * makes that parse fail.
     */
    private String likeCount;
    private String staffLikeCount;
    /**
     * Each like entry is a map from string keys to string values; this class does not fix which
     * keys are present.
     */
    private List<Map<String, String>> likeInfoList;
    /**
     * Compared as a string; per the comment, "1" marks a work that failed review.
     */
    private String verifyStatus;  // 1：审核没有通过
    private String verifyRemark;

    public String getId() {
        return id;
    }

    public String getWorksName() {
        return worksName;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getBlogId() {
        return blogId;
    }

    public String getSyncBlogId() {
        return syncBlogId;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getStaffLikeCount() {
        return staffLikeCount;
    }

    public List<Map<String, String>> getLikeInfoList() {
        return likeInfoList;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public String getVerifyRemark() {
        return verifyRemark;
    }
}
