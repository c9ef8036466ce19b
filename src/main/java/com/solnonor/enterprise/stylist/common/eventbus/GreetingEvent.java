/*
 * Event carrying a greeting and coupon selection. Its constructors fill growing subsets of the
 * fields, and any field not passed stays null, or -1 for selectedIndex.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.stylist.model.coupon.CouponType;

/**
 * eventbus事件：问候语/优惠券的选择，eventType 事件类型，selectedIndex 选中的位置（-1 没有选），
 * greetings 问候语，couponType 优惠券，greetingType 问候语的类型
 */
public class GreetingEvent {
    private CouponType couponType;
    /**
     * -1 means nothing is selected. Only the four- and five-argument constructors change it.
     */
    private int selectedIndex = -1;
    private JsonObject greetings;
    private int eventType;
    private String greetingType;

    /**
     * Sets only the event type; every other field keeps its default.
     */
    public GreetingEvent(int eventType) {
        this.eventType = eventType;
    }

    public GreetingEvent(JsonObject greetings, int eventType) {
        this.greetings = greetings;
        this.eventType = eventType;
    }

    public GreetingEvent(CouponType couponType, int selectedIndex, JsonObject greetings, int eventType) {
        this.couponType = couponType;
        this.selectedIndex = selectedIndex;
        this.greetings = greetings;
        this.eventType = eventType;
    }

    /**
     * Delegates to the four-argument constructor, then adds the greeting type, which is null for
     * every other constructor.
     */
    public GreetingEvent(CouponType couponType, int selectedIndex, JsonObject greetings, int eventType, String greetingType) {
        this(couponType, selectedIndex, greetings, eventType);
        this.greetingType = greetingType;
    }

    public CouponType getCouponType() {
        return couponType;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public JsonObject getGreetings() {
        return greetings;
    }

    public int getEventType() {
        return eventType;
    }

    public String getGreetingType() {
        return greetingType;
    }
}
