/*
 * Marker event with no data. The private constructor means instances come only from getIntance.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：完成了一笔收款
 */
public class FinishCollectMoney {
    public static FinishCollectMoney getIntance() {
        return new FinishCollectMoney();
    }

    private FinishCollectMoney() {
    }
}
