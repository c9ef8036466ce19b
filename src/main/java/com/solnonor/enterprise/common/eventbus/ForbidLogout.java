/*
 * Empty event type; getIntance returns a fresh instance on every call.
 */
package com.solnonor.enterprise.common.eventbus;

/**
 * description: eventbus事件：禁止退出登录
 */

public class ForbidLogout {
    public static ForbidLogout getIntance() {
        return new ForbidLogout();
    }
    private ForbidLogout() {

    }
}
