/*
 * Serializable value holder pairing an int coin total with an int status code; both start at zero
 * until set, and neither is validated or derived.
 */
package com.solnonor.enterprise.stylist.ui.works.bean;

import java.io.Serializable;

public class MyCountBean implements Serializable {
    private int totalCoin;
    private int status;

    public int getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
