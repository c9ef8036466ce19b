/*
 * Read-only card record with getters only and no setters, so its values come from deserialization.
 * Every value is held as a String, including amounts, counts and flags.
 */
package com.solnonor.enterprise.stylist.model.card;

import java.io.Serializable;

/**
 * 顾客的卡
 */
public class Card implements Serializable {

    private String productId;
    private String productName;
    private String storeId;
    private String storeName;
    private String companyId;
    private String brandLogo;
    private String initMoney;
    /**
     * Kept as text like the other values, so callers must parse it to do arithmetic.
     */
    private String times;
    private String consumeTips;
    /**
     * A string flag. Its accepted values are not checked here.
     */
    private String isCross;  // 是否跨店使用
    private String crossConsumeStores;  // 可用门店，逗号隔开
    private String storeCount;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getInitMoney() {
        return initMoney;
    }

    public String getTimes() {
        return times;
    }

    public String getConsumeTips() {
        return consumeTips;
    }

    public String getIsCross() {
        return isCross;
    }

    public String getCrossConsumeStores() {
        return crossConsumeStores;
    }

    public String getStoreCount() {
        return storeCount;
    }
}
