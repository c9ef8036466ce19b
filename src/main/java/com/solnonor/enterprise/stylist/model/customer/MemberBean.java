/*
 * Holds one customer row as string fields, plus a category warning list and a boolean selected
 * flag that defaults to false. Most getters return fields as stored. getName runs a non-null name
 * through EncodeUtils.urlDeCode on every read. getCardBalance reformats a non-empty balance to one
 * decimal place and returns "" otherwise. Because the class is Serializable, the selected flag and
 * the warning list travel with the rest of the data.
 */
package com.solnonor.enterprise.stylist.model.customer;

import android.text.TextUtils;

import com.solnonor.enterprise.common.utils.EncodeUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberBean implements Serializable {

    private String customerSex;
    private String id;
    private String imgUrl;
    private String name;
    private String phone;//手机号码
    private String cardBalance;

    private String customerId;
    private String memberType;//是否会员

    private String vipStorageCardCount;
    private String vipTimeCardCount;
    /**
     * The field name starts with a capital letter, so its setter assigns it without this; the
     * lowercase parameter already differs in case.
     */
    private String RecordCompletion;//档案是否完善
    private String bindAppStat;//绑定状态
    private String buttonType;
    private String warnDesc;
    private String billingCreateTime;
    private String billing_no;
    private String warnStatusId;
    private String memberTag;//会员标签
    private String consumeDesc;
    /**
     * Declared as a concrete ArrayList. Serializing a MemberBean also requires each WarningItem in
     * the list to be serializable.
     */
    private ArrayList<WarningItem> categoryWarningList;

    /**
     * Unset means false. The flag is not transient, so it is serialized together with the row
     * data.
     */
    private boolean selected;//是否选中

    public String getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(String customerSex) {
        this.customerSex = customerSex;
    }

    public String getBilling_no() {

        return billing_no;
    }

    public void setBilling_no(String billing_no) {
        this.billing_no = billing_no;
    }

    public String getBillingCreateTime() {

        return billingCreateTime;
    }

    public void setBillingCreateTime(String billingCreateTime) {
        this.billingCreateTime = billingCreateTime;
    }

    public String getWarnDesc() {
        return warnDesc;
    }

    public void setWarnDesc(String warnDesc) {
        this.warnDesc = warnDesc;
    }

    /**
     * Declared among the methods but otherwise an ordinary string field, returned as stored by
     * getConsumeTime.
     */
    private String consumeTime;
    public String getRecordCompletion() {
        return RecordCompletion;
    }

    public void setRecordCompletion(String recordCompletion) {
        RecordCompletion = recordCompletion;
    }


    public String getBindAppStat() {
        return bindAppStat;
    }

    public void setBindAppStat(String bindAppStat) {
        this.bindAppStat = bindAppStat;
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

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getButtonType() {
        return buttonType;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getName() {
        // A null name is returned as null without calling urlDeCode. The field keeps the form it
        // was set with, so writing a value read here back through setName would run it through
        // urlDeCode again on the next read.
        if (name != null) {
            return EncodeUtils.urlDeCode(name);
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardBalance() {
        // An empty or null balance returns "". Non-numeric text makes Double.parseDouble throw
        // NumberFormatException. Otherwise "100" gives "100.0" and "3.14159" gives "3.1". The
        // format uses the default locale, so the decimal separator can be a comma.
        if(!TextUtils.isEmpty(cardBalance)) {
            return  String.format("%.1f", Double.parseDouble(cardBalance));
        }else{
            return "";
        }
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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

    public void setCategoryWarningList(ArrayList<WarningItem> categoryWarningList) {
        this.categoryWarningList = categoryWarningList;
    }

    public ArrayList<WarningItem> getCategoryWarningList() {
        return categoryWarningList;
    }

    public String getWarnStatusId() {
        return warnStatusId;
    }

    public String getConsumeDesc() {
        return consumeDesc;
    }

    public void setConsumeDesc(String consumeDesc) {
        this.consumeDesc = consumeDesc;
    }

    public void setWarnStatusId(String warnStatusId) {
        this.warnStatusId = warnStatusId;
    }

    /**
     * Returns the in-memory selection state, which no other field or getter here reads.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMemberTag() {
        return memberTag;
    }

    public void setMemberTag(String memberTag) {
        this.memberTag = memberTag;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }
}
