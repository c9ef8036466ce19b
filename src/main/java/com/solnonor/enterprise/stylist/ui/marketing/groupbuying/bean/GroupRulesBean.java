/*
 * Serializable holder for the time window and usage rules of a group buy, all kept as unparsed
 * strings. Its eight fields have the same names as fields in GroupBuyInfoBean, but nothing here
 * copies values between the two, so any transfer has to be done field by field by the caller.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean;

import java.io.Serializable;

public class GroupRulesBean implements Serializable {

    /**
     * Start and end values are independent strings; nothing here checks that a start comes before
     * its end.
     */
    private String groupStartTime;
    private String groupEndTime;
    private String consumeStartTime;
    private String consumeEndTime;

    /**
     * reserveDay is a String, not a number, so any arithmetic on it needs parsing with its own
     * failure handling.
     */
    private String reserveDay;
    private String unavailableDate;   //不可消费日期
    private String applicable;  //使用时间
    private String rulesDesc; //购买规则

    public void setGroupStartTime(String groupStartTime) {
        this.groupStartTime = groupStartTime;
    }

    public String getGroupStartTime() {
        return groupStartTime;
    }

    public void setGroupEndTime(String groupEndTime) {
        this.groupEndTime = groupEndTime;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public void setConsumeStartTime(String consumeStartTime) {
        this.consumeStartTime = consumeStartTime;
    }

    public String getConsumeStartTime() {
        return consumeStartTime;
    }

    public void setConsumeEndTime(String consumeEndTime) {
        this.consumeEndTime = consumeEndTime;
    }

    public String getConsumeEndTime() {
        return consumeEndTime;
    }

    public void setReserveDay(String reserveDay) {
        this.reserveDay = reserveDay;
    }

    public String getReserveDay() {
        return reserveDay;
    }

    public void setUnavailableDate(String unavailableDate) {
        this.unavailableDate = unavailableDate;
    }

    public String getUnavailableDate() {
        return unavailableDate;
    }

    public void setApplicable(String applicable) {
        this.applicable = applicable;
    }

    public String getApplicable() {
        return applicable;
    }

    public void setRulesDesc(String rulesDesc) {
        this.rulesDesc = rulesDesc;
    }

    public String getRulesDesc() {
        return rulesDesc;
    }
}
