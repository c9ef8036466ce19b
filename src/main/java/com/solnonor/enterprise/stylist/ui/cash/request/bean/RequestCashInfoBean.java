/*
 * Carries the data for the cash-request start screen: the accumulated withdrawable amount and
 * login day count as strings, the list of amount options, and the bound account. It is
 * Serializable, so it can be stored or passed whole. That only succeeds if every object it reaches
 * is serializable as well.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Function: 提现首页实体类
 */
public class RequestCashInfoBean implements Serializable{

    private String cashCount; // 累计可提现金额
    private String loginDayTimes; // 登录天数
    /**
     * Each element describes one amount option of the kind RequestCashItemAdapter draws.
     */
    private List<RequestCashItemBean> buttonList;
    private BandAccountBean bandAccount; // 绑定账户信息

    public String getCashCount() {
        return cashCount;
    }

    public void setCashCount(String cashCount) {
        this.cashCount = cashCount;
    }

    public String getLoginDayTimes() {
        return loginDayTimes;
    }

    public void setLoginDayTimes(String loginDayTimes) {
        this.loginDayTimes = loginDayTimes;
    }

    public List<RequestCashItemBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<RequestCashItemBean> buttonList) {
        this.buttonList = buttonList;
    }

    public BandAccountBean getBandAccount() {
        return bandAccount;
    }

    public void setBandAccount(BandAccountBean bandAccount) {
        this.bandAccount = bandAccount;
    }
}
