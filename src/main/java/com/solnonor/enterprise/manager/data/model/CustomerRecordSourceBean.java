/*
 * Carries one staff member's customer figures: a name, an id, a customer count, and an uncompleted
 * count and rate. Each is held as a String behind a plain getter and setter, and the class is not
 * Serializable.
 */
package com.solnonor.enterprise.manager.data.model;

public class CustomerRecordSourceBean {


    /**
     * numOfUncomplete : 0
     * staffId : 3615
     * numOfCustomer : 4
     * rateOfUncomplete : 100.00
     */

    private String staffName;
    /**
     * Counts and the rate are kept as text, as in the header sample, so callers must parse them
     * before any arithmetic or comparison. A field that is never set stays null.
     */
    private String numOfUncomplete;
    private String staffId;
    private String numOfCustomer;
    private String rateOfUncomplete;

    public String getNumOfUncomplete() {
        return numOfUncomplete;
    }

    public void setNumOfUncomplete(String numOfUncomplete) {
        this.numOfUncomplete = numOfUncomplete;
    }

    public String getRateOfUncomplete() {
        return rateOfUncomplete;
    }

    public void setRateOfUncomplete(String rateOfUncomplete) {
        this.rateOfUncomplete = rateOfUncomplete;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getNumOfCustomer() {
        return numOfCustomer;
    }

    public void setNumOfCustomer(String numOfCustomer) {
        this.numOfCustomer = numOfCustomer;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
