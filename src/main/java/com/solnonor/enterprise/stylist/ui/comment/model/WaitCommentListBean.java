/*
 * Serializable wrapper for a list of customers waiting to be reviewed, one entry per consumption
 * bill. ResultBean carries the customer's identity, contact details, member status and bill
 * details. Neither class has setters or constructor arguments, so values can only arrive through
 * reflection or deserialization.
 */
package com.solnonor.enterprise.stylist.ui.comment.model;

import java.io.Serializable;
import java.util.List;

/**
 * 待点评的顾客列表（按消费单）
 */
public class WaitCommentListBean implements Serializable {

    /**
     * Stays null when the source data has no result field; getResult returns this same list, not a
     * copy.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One row of the list, read through getters only.
     */
    public static class ResultBean implements Serializable {
        private String id;//会员id
        private String customerId;
        private String name;
        private String phone;
        private String imgUrl;
        private String customerSex;//0 女 1 男
        private int memberType;//0 非会员
        private String memberTag;//会员标签
        private String billing_no;//消费单号
        private String billingCreateTime;//消费时间

        public String getId() {
            return id;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCustomerSex() {
            return customerSex;
        }

        public int getMemberType() {
            return memberType;
        }

        public String getMemberTag() {
            return memberTag;
        }

        public String getBilling_no() {
            return billing_no;
        }

        public String getBillingCreateTime() {
            return billingCreateTime;
        }
    }
}
