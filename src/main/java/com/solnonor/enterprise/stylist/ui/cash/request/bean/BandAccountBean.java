/*
 * Holds a user's bound withdrawal accounts, one Alipay entry and one WeChat entry, each in its own
 * nested class. Either nested object can be null if never filled, so callers check it before
 * reading. The Alipay class lets callers change the real name and the account; the WeChat class
 * lets them change the real name and nickname, but keeps the account and avatar read-only.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.bean;

import java.io.Serializable;

/**
 * Function: 绑定的提现账户（支付宝、微信）
 */
public class BandAccountBean implements Serializable {

    private AliPayInfoBean aliPayInfo; // 绑定的支付宝
    private WxPayInfoBean wxPayInfo; // 绑定的微信

    public AliPayInfoBean getAliPayInfo() {
        return aliPayInfo;
    }

    public WxPayInfoBean getWxPayInfo() {
        return wxPayInfo;
    }

    public static class AliPayInfoBean implements Serializable {
        private String realName; // 真实姓名
        private String account; // 支付宝账号

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }

    /**
     * The account has no setter, so the bound id stays as received.
     */
    public static class WxPayInfoBean implements Serializable {
        private String realName; // 真实姓名
        private String account; // 微信号（openId）
        private String wxName; // 微信昵称
        private String wxHead; // 微信头像

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAccount() {
            return account;
        }

        public String getWxName() {
            return wxName;
        }

        public void setWxName(String wxName) {
            this.wxName = wxName;
        }

        public String getWxHead() {
            return wxHead;
        }
    }
}
