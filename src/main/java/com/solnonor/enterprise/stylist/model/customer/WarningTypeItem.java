/*
 * Holds the name of one warning reminder method, read through a single getter.
 */
package com.solnonor.enterprise.stylist.model.customer;

import java.io.Serializable;

/**
 * 预警提醒方式
 */
public class WarningTypeItem implements Serializable {

    private String remindName;

    public String getRemindName() {
        return remindName;
    }
}
