/*
 * Plain Serializable holder for one group-buy summary row, with fewer fields than GroupBuyInfoBean
 * plus a browse count and share text. It is the element type of the paged result passed to
 * GroupBuyingContract.View.queryGroupBuySuccess. Unlike GroupBuyInfoBean it has no raw JSON string
 * fields. Setters store values as given, without checks or copies.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupBuyingItemBean implements Serializable {

    private String id;
    private String name;
    private int status;
    private String imgUrl;
    /**
     * Stored as a double, so a money value may not be exact; format or round it before display.
     */
    private double singlePrice;
    private String cancelTime;
    private String groupEndTime;
    /**
     * An int count that stays 0 if it is never set.
     */
    private int browseNum;
    private String brief;
    private String shareUrl;
    private String shareContent;
    /**
     * Starts null; the getter hands back the live list, so a caller that mutates it changes this
     * bean.
     */
    private ArrayList<GroupPriceBean> groupsPriceObject;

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

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public void setGroupEndTime(String groupEndTime) {
        this.groupEndTime = groupEndTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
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

    public ArrayList<GroupPriceBean> getGroupsPriceObject() {
        return groupsPriceObject;
    }

    public void setGroupsPriceObject(ArrayList<GroupPriceBean> groupsPriceObject) {
        this.groupsPriceObject = groupsPriceObject;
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
