/*
 * Serializable holder for one action name, written and read through a plain setter and getter
 * without checks.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.bean;

import java.io.Serializable;

public class DiscountActionSuccess implements Serializable{

    private String actionName;

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }
}
