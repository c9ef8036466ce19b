/*
 * Represents a member record read from JSON with Gson. @SerializedName maps snake_case keys such
 * as member_type and pay_end_time onto camelCase fields, and fields without it use their own
 * names. Apart from getName, which URL-decodes the stored name on every read, each accessor only
 * stores or returns a String field. The class is Serializable, so a Member can also be passed
 * whole wherever Java serialization is used.
 */
package com.solnonor.enterprise.stylist.model.user;

import com.google.gson.annotations.SerializedName;
import com.solnonor.enterprise.common.utils.EncodeUtils;

import java.io.Serializable;

public class Member implements Serializable {

    private String birthday;
    private String id;
    private String name;
    private String phone;
    /**
     * 会员类型：   普通会员  高级会员 vip 会员
     */
    @SerializedName(value = "member_type")
    private String memberType;
    @SerializedName(value = "img_url")
    private String imgUrl;
    /**
     * 开卡数量
     */
    private String vipTimeCardCount;
    private String vipStorageCardCount;
    private String cardsCountStatus;

    /**
     * 会员卡
     */
    @SerializedName(value = "cards_count")
    private String cardsCount;

    @SerializedName(value = "total_price")
    private String totalPrice;

    @SerializedName(value = "pay_end_time")
    private String payEndTime;

    @SerializedName(value = "billing_no")
    private String billingNo;


    @SerializedName(value = "bind_app_stat")
    private String bindAppStat;
    public String getBillingNo() {
        return billingNo;
    }

    public void setBillingNo(String billingNo) {
        this.billingNo = billingNo;
    }

    public String getBindAppStat() {
        return bindAppStat;
    }

    public void setBindAppStat(String bindAppStat) {
        this.bindAppStat = bindAppStat;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardsCount() {
        return cardsCount;
    }

    public void setCardsCount(String cardsCount) {
        this.cardsCount = cardsCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    /**
     * Decodes on every call rather than once on set, so the field keeps the encoded form it
     * arrived in. A null name is returned as null without reaching EncodeUtils. A caller that
     * passes this result back into setName will have it decoded a second time on the next read.
     */
    public String getName() {
        return name != null ? EncodeUtils.urlDeCode(name) : name;
    }

    /**
     * Stores the name unchanged; only getName decodes it.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(String payEndTime) {
        this.payEndTime = payEndTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getVipStorageCardCount() {
        return vipStorageCardCount;
    }

    public void setVipStorageCardCount(String vipStorageCardCount) {
        this.vipStorageCardCount = vipStorageCardCount;
    }

    public String getVipTimeCardCount() {
        return vipTimeCardCount;
    }

    public void setVipTimeCardCount(String vipTimeCardCount) {
        this.vipTimeCardCount = vipTimeCardCount;
    }

    public String getCardsCountStatus() {
        return cardsCountStatus;
    }

    public void setCardsCountStatus(String cardsCountStatus) {
        this.cardsCountStatus = cardsCountStatus;
    }


}
