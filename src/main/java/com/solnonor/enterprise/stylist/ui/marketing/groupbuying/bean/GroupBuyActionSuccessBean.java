/*
 * Serializable holder for one action name string, set and read through its accessor pair with no
 * checks.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean;

import java.io.Serializable;

public class GroupBuyActionSuccessBean implements Serializable {

    private String actionName;

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }
}
