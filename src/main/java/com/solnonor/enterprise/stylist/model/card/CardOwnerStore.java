/*
 * Serializable record of one store where a card can be used, with read-only name, address and
 * phone.
 */
package com.solnonor.enterprise.stylist.model.card;

import java.io.Serializable;

/**
 * 卡可以使用的门店
 */
public class CardOwnerStore implements Serializable {

    private String storeName;
    private String storeAddress;
    private String storePhone;

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStorePhone() {
        return storePhone;
    }
}
