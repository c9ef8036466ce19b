/*
 * Serializable summary of one discount activity as listed on a page, the element type of the Pager
 * that DiscountContract.Service.queryDiscountList returns. It carries three separate prices,
 * sharing text and link, a browse count and a status, each read through a getter. Every field
 * except the benefit price also has a public setter.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.bean;

import java.io.Serializable;

public class DiscountItemBean implements Serializable{


    /**
     * Starts at 0 and is stored as given; nothing here increments it.
     */
    private int browseNum;
    private String id;
    private String name;//活动标题
    private String brief;//简介
    private String shareUrl;//url

    /**
     * Kept apart from orgPrice and benefitPrice; no price is computed from another here.
     */
    private double singlePrice;//单买价格
    private double orgPrice;//原价
    /**
     * Its only setter is private, so code outside this class can read the value but cannot set it
     * through a method; it holds 0.0 until written.
     */
    private double benefitPrice;//优惠活动价格
    private String benefitEndTime;//优惠结束时间
    private String cancelTime;
    private String shareContent;
    private String imgUrl;

    /**
     * Defaults to 0 until set; the class attaches no meaning to particular values.
     */
    private int status;


    public double getOrgPrice() {
        return orgPrice;
    }

    public void setOrgPrice(double orgPrice) {
        this.orgPrice = orgPrice;
    }

    private void setBenefitPrice(double benefitPrice) {
        this.benefitPrice = benefitPrice;
    }

    public double getBenefitPrice() {
        return benefitPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getBenefitEndTime() {
        return benefitEndTime;
    }

    public void setBenefitEndTime(String benefitEndTime) {
        this.benefitEndTime = benefitEndTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
