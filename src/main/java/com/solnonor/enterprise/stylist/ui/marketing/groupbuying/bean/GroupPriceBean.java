/*
 * Pairs a group size with its price; the price is a double, so amounts here carry floating-point
 * rounding.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean;

import java.io.Serializable;

/**
 * 拼团的价格：num 几人拼，price 价格
 */
public class GroupPriceBean implements Serializable {

    private int num;
    private double price;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
