/*
 * Holds the recharge package query response: the coin balance as a string and the list of packages
 * that RechargeOptionAdapter displays. It is Serializable, so it can be put into a Bundle or an
 * Intent.
 */
package com.solnonor.enterprise.stylist.ui.reward.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值结果
 */

public class RechargeResultBean implements Serializable{

    /**
     * 金币余额
     */
    private String balance;
    /**
     * 充值选项
     */
    private ArrayList<RechargeOptionBean> coinPackage;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public ArrayList<RechargeOptionBean> getCoinPackage() {
        return coinPackage;
    }

    public void setCoinPackage(ArrayList<RechargeOptionBean> coinPackage) {
        this.coinPackage = coinPackage;
    }
}
