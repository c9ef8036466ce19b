/*
 * Event carrying a type string for subscribers to compare, such as "refresh".
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：作品有变化，type 为 "refresh" 时刷新作品列表
 */
public class WorksEvent {
    private String type;

    public WorksEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
