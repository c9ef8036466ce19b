/*
 * Holds the reply to a cash withdrawal request: a status string, the withdrawn amount as text, and
 * an error message. All three are plain strings with no parsing or checks here, and the class is
 * Serializable so it can be passed whole.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.bean;

import java.io.Serializable;

/**
 * Function: 提现结果实体类
 */
public class RequestResultBean implements Serializable {

    private String errorMessage; // 错误提示信息
    /**
     * Kept as a string, so callers must compare it by text rather than as a number.
     */
    private String status; // 提现状态
    private String withdrawCash; // 提现金额

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getWithdrawCash() {
        return withdrawCash;
    }

    public void setWithdrawCash(String withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
