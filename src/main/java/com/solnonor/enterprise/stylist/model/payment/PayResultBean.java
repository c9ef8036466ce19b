/*
 * Carries the amounts, identifiers and status codes shown on a payment result screen as one
 * serializable object with getters and setters and no computation. Money comes in two forms:
 * double fields such as totalPrice and paidIn, and String fields such as newDisCountPrice and
 * newPaidPrice whose text must be parsed before any arithmetic. Nothing keeps the string and
 * double amounts in step; each holds only what its setter last received.
 */
package com.solnonor.enterprise.stylist.model.payment;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 支付结果界面所需data
 */

public class PayResultBean implements Serializable {
    /**
     * Identifiers are strings and, like every reference field here, stay null until set.
     */
    private String storeId ;
    private String companyId;
    private String payType;                                  //支付类型
    private String payCode;
    private String newDisCountPrice;                         //折后价格
    /**
     * Primitive doubles default to 0.0, so an amount that was never set cannot be told apart from
     * a real zero amount.
     */
    private double totalPrice;                               //原始算出的项目总价格
    private String payMode ;                                 //支付方式
    private String newCounponPrice;                          //优惠券使用金额
    private double discountPrice;                            //折扣价格
    private String billingNo;                                //订单编号
    private String newPaidPrice;                             //保证浮点类型的支付金钱
    private double alreadyCouponPrice;                       //订单总共使用了多少张券全额支付时已经支付了多少优惠券
    private String billingPayEnd;                            //订单是否支付完成计次项目等
    private double alreadyPaidPrice;                         //特殊项目已经支付了多少钱
    /**
     * Unlike the other money fields this is an int, so it holds whole numbers only; a value such
     * as 12.5 has to be rounded or truncated before it can be passed to setOweMoney.
     */
    private int oweMoney;                                    //该人欠项目多少钱
    /**
     * This count and timesProjectPayEndNum are strings, so callers parse them before comparing; as
     * text, "10" sorts before "9".
     */
    private String timesProjectAllNum;                       //该人欠项目总共是多少了
    private double allPrice;                                 //总共项目多少钱
    /**
     * The double amounts are binary floating point, so a sum such as 0.1 + 0.2 gives
     * 0.30000000000000004; round before displaying or comparing them.
     */
    private double paidIn;                                   //此次支付多少钱
    /**
     * Stored as the raw status string; this class does not interpret it, so mapping it to success
     * or failure is left to the code that reads it.
     */
    private String payResultCode;                            //微信以及支付宝支付结果状态
    private String timesProjectPayEndNum;                       //该人欠项目剩余多少次
    private double alreadyDisCountPrice;
    /**
     * Each map is one error record with string keys and values; Java serialization of this bean
     * succeeds only if the list and map implementations actually stored are themselves
     * serializable, as ArrayList and HashMap are.
     */
    private List<Map<String,String>> payTypeErrorList;  //查询支付结果时的错误信息集合

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getNewDisCountPrice() {
        return newDisCountPrice;
    }

    public void setNewDisCountPrice(String newDisCountPrice) {
        this.newDisCountPrice = newDisCountPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getNewCounponPrice() {
        return newCounponPrice;
    }

    public void setNewCounponPrice(String newCounponPrice) {
        this.newCounponPrice = newCounponPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getBillingNo() {
        return billingNo;
    }

    public void setBillingNo(String billingNo) {
        this.billingNo = billingNo;
    }

    public String getNewPaidPrice() {
        return newPaidPrice;
    }

    public void setNewPaidPrice(String newPaidPrice) {
        this.newPaidPrice = newPaidPrice;
    }

    public double getAlreadyCouponPrice() {
        return alreadyCouponPrice;
    }

    public void setAlreadyCouponPrice(double alreadyCouponPrice) {
        this.alreadyCouponPrice = alreadyCouponPrice;
    }

    public String getBillingPayEnd() {
        return billingPayEnd;
    }

    public void setBillingPayEnd(String billingPayEnd) {
        this.billingPayEnd = billingPayEnd;
    }

    public double getAlreadyPaidPrice() {
        return alreadyPaidPrice;
    }

    public void setAlreadyPaidPrice(double alreadyPaidPrice) {
        this.alreadyPaidPrice = alreadyPaidPrice;
    }

    public int getOweMoney() {
        return oweMoney;
    }

    public void setOweMoney(int oweMoney) {
        this.oweMoney = oweMoney;
    }

    public String getTimesProjectAllNum() {
        return timesProjectAllNum;
    }

    public void setTimesProjectAllNum(String timesProjectAllNum) {
        this.timesProjectAllNum = timesProjectAllNum;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }

    public double getPaidIn() {
        return paidIn;
    }

    public void setPaidIn(double paidIn) {
        this.paidIn = paidIn;
    }

    public String getPayResultCode() {
        return payResultCode;
    }

    public void setPayResultCode(String payResultCode) {
        this.payResultCode = payResultCode;
    }

    public String getTimesProjectPayEndNum() {
        return timesProjectPayEndNum;
    }

    public void setTimesProjectPayEndNum(String timesProjectPayEndNum) {
        this.timesProjectPayEndNum = timesProjectPayEndNum;
    }

    public double getAlreadyDisCountPrice() {
        return alreadyDisCountPrice;
    }

    public void setAlreadyDisCountPrice(double alreadyDisCountPrice) {
        this.alreadyDisCountPrice = alreadyDisCountPrice;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<Map<String, String>> getPayTypeErrorList() {
        return payTypeErrorList;
    }

    public void setPayTypeErrorList(List<Map<String, String>> payTypeErrorList) {
        this.payTypeErrorList = payTypeErrorList;
    }
}
