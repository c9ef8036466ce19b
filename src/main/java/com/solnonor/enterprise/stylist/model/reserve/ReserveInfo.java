/*
 * Bundles a stylist id, a reservation date and a phone number into one serializable object.
 */
package com.solnonor.enterprise.stylist.model.reserve;

import java.io.Serializable;

public class ReserveInfo implements Serializable{
    private String stylistId;
    private String reserveDate;
    private String reservePhone;

    /**
     * This is the only constructor, so each instance starts with all three values given at once;
     * setters can still replace any of them later, and nulls are stored as passed.
     */
    public ReserveInfo(String stylistId, String reserveDate, String reservePhone) {
        this.stylistId = stylistId;
        this.reserveDate = reserveDate;
        this.reservePhone = reservePhone;
    }

    public String getStylistId() {
        return stylistId;
    }

    public void setStylistId(String stylistId) {
        this.stylistId = stylistId;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public String getReservePhone() {
        return reservePhone;
    }

    public void setReservePhone(String reservePhone) {
        this.reservePhone = reservePhone;
    }
}
