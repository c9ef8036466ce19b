/*
 * Holds one enterprise report as plain data: paired before and after money figures for projects,
 * products and cards, two store order lists and a staff ranking list. Nothing is computed or
 * checked, so each field stays null until its setter runs, and every getter returns exactly what
 * was stored.
 */
package com.solnonor.enterprise.stylist.model.report;

import java.util.List;
import java.util.Map;

public class EnterPriseReports {

    /**
     * Money amounts are kept as Strings, so callers must parse them before any arithmetic; their
     * format is whatever the producer supplied.
     */
    private String projectBeforeMoney;
    private String projectAfterMoney;
    private String productBeforeMoney;
    private String productAfterMoney;
    private String cardBeforeMoney;
    private String cardAfterMoney;
    /**
     * Each list entry is a String-to-String map whose keys this class does not fix, so producers
     * and readers must agree on them.
     */
    private List<Map<String,String>> storeBeforeOrder;
    private List<Map<String,String>> storeAfterOrder;
    private List<Map<String,String>> staffPerofrmanceRanking;

    public void setProjectBeforeMoney(String projectBeforeMoney) {
        this.projectBeforeMoney = projectBeforeMoney;
    }

    public String getProjectBeforeMoney() {
        return projectBeforeMoney;
    }

    public void setProjectAfterMoney(String projectAfterMoney) {
        this.projectAfterMoney = projectAfterMoney;
    }

    public String getProjectAfterMoney() {
        return projectAfterMoney;
    }

    public void setProductBeforeMoney(String productBeforeMoney) {
        this.productBeforeMoney = productBeforeMoney;
    }

    public String getProductBeforeMoney() {
        return productBeforeMoney;
    }

    public void setProductAfterMoney(String productAfterMoney) {
        this.productAfterMoney = productAfterMoney;
    }

    public String getProductAfterMoney() {
        return productAfterMoney;
    }

    public void setCardBeforeMoney(String cardBeforeMoney) {
        this.cardBeforeMoney = cardBeforeMoney;
    }

    public String getCardBeforeMoney() {
        return cardBeforeMoney;
    }

    public void setCardAfterMoney(String cardAfterMoney) {
        this.cardAfterMoney = cardAfterMoney;
    }

    public String getCardAfterMoney() {
        return cardAfterMoney;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up through
     * getStoreBeforeOrder.
     */
    public void setStoreBeforeOrder(List<Map<String, String>> storeBeforeOrder) {
        this.storeBeforeOrder = storeBeforeOrder;
    }

    public List<Map<String, String>> getStoreBeforeOrder() {
        return storeBeforeOrder;
    }

    public void setStoreAfterOrder(List<Map<String, String>> storeAfterOrder) {
        this.storeAfterOrder = storeAfterOrder;
    }

    public List<Map<String, String>> getStoreAfterOrder() {
        return storeAfterOrder;
    }

    public void setStaffPerofrmanceRanking(List<Map<String, String>> staffPerofrmanceRanking) {
        this.staffPerofrmanceRanking = staffPerofrmanceRanking;
    }

    public List<Map<String, String>> getStaffPerofrmanceRanking() {
        return staffPerofrmanceRanking;
    }
}
