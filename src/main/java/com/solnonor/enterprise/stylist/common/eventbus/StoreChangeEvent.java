/*
 * Immutable event carrying the id of the newly selected store.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：选的门店改了
 */
public class StoreChangeEvent {
    private String storeId;

    public StoreChangeEvent(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }
}
