/*
 * Event carrying an integer account status code, which subscribers read through getStatus.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：账号状态变化，status 1 表示登录成功
 */
public class AccountEvent {
    private int status;

    public AccountEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
