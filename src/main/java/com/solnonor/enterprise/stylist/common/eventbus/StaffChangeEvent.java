/*
 * Immutable event carrying the id of the newly selected staff member.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：选的员工改了
 */
public class StaffChangeEvent {
    private String staffId;

    public StaffChangeEvent(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffId() {
        return staffId;
    }
}
