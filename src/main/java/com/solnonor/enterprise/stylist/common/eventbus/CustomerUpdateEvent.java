/*
 * Immutable event carrying a customer's new tag together with the member id it belongs to.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：顾客的标签改了，tag 新的标签，memberId 顾客
 */
public class CustomerUpdateEvent {
    private String tag;
    private String memberId;

    public CustomerUpdateEvent(String tag, String memberId) {
        this.tag = tag;
        this.memberId = memberId;
    }

    public String getTag() {
        return tag;
    }

    public String getMemberId() {
        return memberId;
    }
}
