/*
 * Holds one customer reminder: its id, the item with its context and text, the time, and how the
 * staff member is reminded. All six values are strings with getters only, so an instance stays as
 * it was filled.
 */
package com.solnonor.enterprise.stylist.model.customer;

import java.io.Serializable;

/**
 * 顾客提醒
 */
public class CustomerRemindItem implements Serializable {

    private String id;
    private String remindItem;
    private String remindContext;
    private String remindText;
    private String remindTime;
    private String staffRemindType;  // 提醒的方式

    public String getId() {
        return id;
    }

    public String getRemindItem() {
        return remindItem;
    }

    public String getRemindContext() {
        return remindContext;
    }

    public String getRemindText() {
        return remindText;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getStaffRemindType() {
        return staffRemindType;
    }
}
