/*
 * Holds the caller's own place in a staff ranking together with the ranking list. Only the rank
 * can be changed after creation.
 */
package com.solnonor.enterprise.common.network.cachebeanindexfragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 员工排行：rank 自己的名次，staffs 排行榜
 */
public class StaffOrderBean implements Serializable {

    private int rank;
    private ArrayList<StaffsBean> staffs;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<StaffsBean> getStaffs() {
        return staffs;
    }
}
