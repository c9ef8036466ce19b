/*
 * Holds one customer impression note: tag id lists, free text, creation time, image URLs, the
 * chosen haircut, perm and dye entries, and tag names. The comment screen reads impressIds and
 * stylingImpressIds back as comma-separated lists to preselect tags, and parses the three photo
 * fields as indexes into its picture groups. Setters exist only for the text, the time and the
 * three photo fields.
 */
package com.solnonor.enterprise.stylist.model.customer;

import java.io.Serializable;

/**
 * 顾客印象
 */
public class ImpressionBean implements Serializable {

    private String id;
    private String impressIds;//印象标签id，逗号分隔
    private String stylingImpressIds;//造型标签id
    private String contents;
    private String createTime;
    private String imgUrls;
    private String haircutPhoto;
    private String hairpermPhoto;
    private String hairdyePhoto;
    private String impressNames;
    private String stylingImpressNames;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    /**
     * The comment screen parses this with parseIndex, so an empty or non-numeric value means no
     * haircut is chosen (-1).
     */
    public String getHaircutPhoto() {
        return haircutPhoto;
    }

    public void setHaircutPhoto(String haircutPhoto) {
        this.haircutPhoto = haircutPhoto;
    }

    public String getHairpermPhoto() {
        return hairpermPhoto;
    }

    public void setHairpermPhoto(String hairpermPhoto) {
        this.hairpermPhoto = hairpermPhoto;
    }

    public String getHairdyePhoto() {
        return hairdyePhoto;
    }

    public void setHairdyePhoto(String hairdyePhoto) {
        this.hairdyePhoto = hairdyePhoto;
    }

    public String getImpressNames() {
        return impressNames;
    }

    public String getStylingImpressNames() {
        return stylingImpressNames;
    }

    public String getId() {
        return id;
    }

    public String getImpressIds() {
        return impressIds;
    }

    public String getStylingImpressIds() {
        return stylingImpressIds;
    }
}
