/*
 * Serializable data holder for the full details of one discount activity, the type that
 * DiscountActionContract.Service.getDiscountInfo returns inside BackResult and that
 * View.successDiscountInfo receives. Each field has a plain getter and setter with no validation
 * or conversion. Times, the reserve-day count and the store list stay as raw strings. The chosen
 * items and the content images are each kept twice, as a JSON string and as a typed list, and
 * nothing here keeps the two forms in step.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.bean;

import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupContentBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupPriceBean;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscountInfoBean implements Serializable{

    /**
     * Held as text, unlike the int store and company ids below, so it is passed on unchanged
     * rather than parsed.
     */
    private String id;
    private String staffId;
    /**
     * Defaults to 0 until set; this class defines no meaning for its values.
     */
    private int status;
    private int storeId;//会所id
    private int companyId;//公司id
    private String name;//活动标题
    private double singlePrice;//单买价格
    private String brief;//简介
    /**
     * A day count held as a string, so any parsing or range check falls to the caller.
     */
    private String reserveDay;//提前预约天数

    /**
     * The whole list stays one string, for example "3,7" for two stores; splitting it into ids is
     * left to whoever reads it.
     */
    private String applicable;//适用门店,多个以逗号隔开
    private String consumeEndTime;//消费结束时间
    private String unavailableDate;//不可预约日期
    private String rulesDesc;//使用规则说明
    /**
     * Independent of itemsObject: setting either one leaves the other as it was, so a caller that
     * changes one must update or ignore the other.
     */
    private String itemsJson;//选中商品字符串
    private String benefitStartTime;//优惠开始时间
    private String benefitEndTime;//优惠结束时间
    private String imgUrl;
    /**
     * Likewise independent of imgContentObject; neither field is derived from the other here.
     */
    private String imgContentJson;//库中json格式
    private String consumeStartTime;//消费开始时间
    private String cancelTime;//撤销时间

    /**
     * All three lists are null until their setters run, so callers must check before iterating.
     */
    private ArrayList<ConsumeItemBean> itemsObject;
    private ArrayList<GroupPriceBean> groupsPriceObject;
    private ArrayList<GroupContentBean> imgContentObject;//活动内容 对象

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getReserveDay() {
        return reserveDay;
    }

    public void setReserveDay(String reserveDay) {
        this.reserveDay = reserveDay;
    }

    public String getApplicable() {
        return applicable;
    }

    public void setApplicable(String applicable) {
        this.applicable = applicable;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getUnavailableDate() {
        return unavailableDate;
    }

    public void setUnavailableDate(String unavailableDate) {
        this.unavailableDate = unavailableDate;
    }

    public String getItemsJson() {
        return itemsJson;
    }

    public void setItemsJson(String itemsJson) {
        this.itemsJson = itemsJson;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgContentJson() {
        return imgContentJson;
    }

    public void setImgContentJson(String imgContentJson) {
        this.imgContentJson = imgContentJson;
    }

    public String getConsumeEndTime() {
        return consumeEndTime;
    }

    public void setConsumeEndTime(String consumeEndTime) {
        this.consumeEndTime = consumeEndTime;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getConsumeStartTime() {
        return consumeStartTime;
    }

    public void setConsumeStartTime(String consumeStartTime) {
        this.consumeStartTime = consumeStartTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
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

    public String getBenefitStartTime() {
        return benefitStartTime;
    }

    public void setBenefitStartTime(String benefitStartTime) {
        this.benefitStartTime = benefitStartTime;
    }

    public String getRulesDesc() {
        return rulesDesc;
    }

    public void setRulesDesc(String rulesDesc) {
        this.rulesDesc = rulesDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public ArrayList<GroupContentBean> getImgContentObject() {
        return imgContentObject;
    }

    public void setImgContentObject(ArrayList<GroupContentBean> imgContentObject) {
        this.imgContentObject = imgContentObject;
    }

    public ArrayList<GroupPriceBean> getGroupsPriceObject() {
        return groupsPriceObject;
    }

    public void setGroupsPriceObject(ArrayList<GroupPriceBean> groupsPriceObject) {
        this.groupsPriceObject = groupsPriceObject;
    }

    public ArrayList<ConsumeItemBean> getItemsObject() {
        return itemsObject;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here too.
     */
    public void setItemsObject(ArrayList<ConsumeItemBean> itemsObject) {
        this.itemsObject = itemsObject;
    }
}
