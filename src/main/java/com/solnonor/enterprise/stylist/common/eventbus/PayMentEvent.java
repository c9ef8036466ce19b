/*
 * Immutable event pairing a payment method code with a result code, both fixed at construction.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：支付的结果，payType 支付的方式，status 支付的结果
 */
public class PayMentEvent {
    private int payType;
    private int status;

    public PayMentEvent(int payType, int status) {
        this.payType = payType;
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public int getStatus() {
        return status;
    }
}
