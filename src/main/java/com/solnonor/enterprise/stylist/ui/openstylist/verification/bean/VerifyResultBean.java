/*
 * Holds the answer to checking a redemption code: a status string, the activity it belongs to with
 * its images and item lines, and the code's own price, order number and deadline. Every field is
 * read-only here and must be filled from outside. The nested parts may be null when the data
 * leaves them out.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 核销码验证结果：status "0" 可核销，"-1" 核销码错误
 */
public class VerifyResultBean implements Serializable {

    private String status;
    private ActivityDetailBean activityDetail; // 活动（团购/优惠）详情
    private CodeDetailBean codeDetail; // 核销码详情

    public String getStatus() {
        return status;
    }

    public ActivityDetailBean getActivityDetail() {
        return activityDetail;
    }

    public CodeDetailBean getCodeDetail() {
        return codeDetail;
    }

    public static class ActivityDetailBean implements Serializable {
        private String imgUrl; // 多张图片以逗号分隔
        private String name;
        private List<ItemsBean> items;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One item line of the activity; the unit price is text while the count is an int, so a
         * total needs the price parsed first.
         */
        public static class ItemsBean implements Serializable {
            private String itemName;
            private String unitPrice;
            private int itemNum;

            public String getItemName() {
                return itemName;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public int getItemNum() {
                return itemNum;
            }
        }
    }

    public static class CodeDetailBean implements Serializable {
        private String code; // 核销码
        /**
         * Price of the code itself, held as a double, unlike the text unit prices of the items.
         */
        private double codePrice;
        private String tradeNo; // 订单号
        private String deadLine; // 截止时间

        public String getCode() {
            return code;
        }

        public double getCodePrice() {
            return codePrice;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getDeadLine() {
            return deadLine;
        }
    }
}
