/*
 * Serializable coin package offered for recharge. Every field has a getter only except the
 * selected flag, which has the only setter and marks the chosen package locally.
 */
package com.solnonor.enterprise.stylist.ui.reward.bean;

import java.io.Serializable;

/**
 * 充值选项（金币套餐）
 */
public class RechargeOptionBean implements Serializable {

    private String productNo; // 套餐编号，下单时作为订单号
    private String productName; // 金币数
    private String promotionalRemark; // 价格（元）
    private int productType;
    private int companyId;
    private int storeId;
    private boolean selected; // 本地选中状态

    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getPromotionalRemark() {
        return promotionalRemark;
    }

    public int getProductType() {
        return productType;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getStoreId() {
        return storeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
