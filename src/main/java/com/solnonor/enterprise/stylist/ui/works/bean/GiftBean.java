/*
 * Read-only description of one reward gift: id, name, icon URL and coin price.
 */
package com.solnonor.enterprise.stylist.ui.works.bean;

import java.io.Serializable;

/**
 * 打赏礼物：礼物id、名称、图标和所需金币数
 */
public class GiftBean implements Serializable {

    private int id;
    private String name;
    private String icoUrl;
    private int coin;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public int getCoin() {
        return coin;
    }
}
