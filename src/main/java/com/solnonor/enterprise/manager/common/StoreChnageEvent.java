/*
 * Immutable value object carrying a store's display title and id, both fixed at construction and
 * exposed only through getters.
 */
package com.solnonor.enterprise.manager.common;

/**
 * 门店切换事件: 在门店筛选页选中门店后发出, 门店详情页及其各页签据此换成新门店的名称和数据
 */
public class StoreChnageEvent {

    private final String title;
    private final String storeId;

    public StoreChnageEvent(String title, String storeId) {
        this.title = title;
        this.storeId = storeId;
    }

    public String getTitle() {
        return title;
    }

    public String getStoreId() {
        return storeId;
    }
}
