/*
 * Holds one group-buy record as a plain Serializable bean: ids, a unit price, time and date values
 * kept as unparsed strings, status and description text, and three lists of nested beans. Consumed
 * items and image content can be held twice, once as bean lists and once as raw JSON strings, and
 * nothing here keeps the two forms in step. No setter validates or copies its argument, so the
 * bean is only as consistent as the code that fills it.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupBuyInfoBean implements Serializable {

    private String id;
    /**
     * Numeric ids and status default to 0 when never set, so 0 cannot be told apart from an absent
     * value.
     */
    private int companyId;
    private int storeId;
    /**
     * staffId is a String while companyId and storeId are ints; keep that split when mapping
     * request or response fields.
     */
    private String staffId;
    private String name;
    /**
     * A double carries binary rounding, so 0.1 plus 0.2 gives 0.30000000000000004; round before
     * showing a price or sending a total.
     */
    private double singlePrice;
    private String unavailableDate;
    /**
     * Group, cancel and consume times are plain strings with no format enforced here, so comparing
     * or ordering them needs parsing elsewhere.
     */
    private String groupStartTime;
    private String groupEndTime;
    private String cancelTime;
    private String consumeStartTime;
    private String consumeEndTime;
    private String brief;
    private String reserveDay;
    private String applicable;
    private int status;
    private String imgUrl;
    private String rulesDesc;

    /**
     * List fields start null, not empty, so readers must null-check before iterating.
     */
    private ArrayList<GroupPriceBean> groupsPriceObject;
    private ArrayList<ConsumeItemBean> itemsObject;
    private ArrayList<GroupContentBean> imgContentObject;

    /**
     * Setting itemsJson leaves itemsObject untouched and vice versa; update both when the two
     * forms must agree.
     */
    private String itemsJson;  // 消费单品的json形式
    private String imgContentJson;  //商品图片描述部分的json格式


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

    public String getGroupStartTime() {
        return groupStartTime;
    }

    public void setGroupStartTime(String groupStartTime) {
        this.groupStartTime = groupStartTime;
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
     * Getters return the stored list itself, so adding to or removing from the result changes this
     * bean's state.
     */
    public ArrayList<GroupContentBean> getImgContentObject() {
        return imgContentObject;
    }

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * this bean.
     */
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

    public void setItemsObject(ArrayList<ConsumeItemBean> itemsObject) {
        this.itemsObject = itemsObject;
    }
}
