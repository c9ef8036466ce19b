/*
 * Holds one booking type: its id, name and icon reference, all strings with getters only.
 */
package com.solnonor.enterprise.stylist.model.reserve;

import java.io.Serializable;

/**
 * 预约类型
 */
public class ReserveTypeBean implements Serializable {

    private String id;
    private String name;
    private String ico;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIco() {
        return ico;
    }
}
