/*
 * Holds one bargain activity: id, title, a comma-separated head image string, floor and original
 * prices, and an optional nested Statistics. All fields have only getters, so their values must be
 * filled in from outside the class. statistics stays null where the data carries none, and its two
 * counts are text rather than numbers.
 */
package com.solnonor.enterprise.stylist.ui.marketing.cutdown.bean;

import java.io.Serializable;

/**
 * 砍价活动：headImgs 头图（逗号隔开），basePrice 砍到的底价，totalPrice 原价；
 * 销售统计列表另带 statistics（在线购买数、到店核销数）
 */
public class CutDownItemBean implements Serializable {

    private String id;
    private String title;
    private String headImgs;
    private double basePrice;
    private double totalPrice;
    private Statistics statistics;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadImgs() {
        return headImgs;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public static class Statistics implements Serializable {
        private String countOfSale;//在线购买
        private String countOfUsed;//到店核销

        public String getCountOfSale() {
            return countOfSale;
        }

        public String getCountOfUsed() {
            return countOfUsed;
        }
    }
}
