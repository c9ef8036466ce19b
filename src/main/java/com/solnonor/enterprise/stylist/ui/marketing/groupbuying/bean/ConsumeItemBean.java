/*
 * Describes one selectable item or product; its name and price can be replaced, while the id is
 * read-only.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean;

import java.io.Serializable;

/**
 * 可以选的项目或产品：itemNum 选了几个
 */
public class ConsumeItemBean implements Serializable {

    private String itemId;
    private String itemName;
    private String itemPrice;
    /**
     * Primitive count, so a bean with no value set reads 0, meaning none chosen.
     */
    private int itemNum;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }
}
