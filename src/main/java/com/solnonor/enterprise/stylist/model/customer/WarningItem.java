/*
 * Holds one warning entry as a key and value string pair, both read-only after filling.
 */
package com.solnonor.enterprise.stylist.model.customer;

import java.io.Serializable;

/**
 * 预警项：key 项目，value 天数
 */
public class WarningItem implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
