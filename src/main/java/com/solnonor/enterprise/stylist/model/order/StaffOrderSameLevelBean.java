/*
 * Holds a rank value together with a list of StaffOrderSameLevelStartBean entries, as a plain
 * serializable container with no logic; the rank stays 0 and the list stays null until set.
 */
package com.solnonor.enterprise.stylist.model.order;

import java.io.Serializable;
import java.util.ArrayList;

public class StaffOrderSameLevelBean implements Serializable {
    private int rank;
    private ArrayList<StaffOrderSameLevelStartBean> top3;                                                     //前三名

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ArrayList<StaffOrderSameLevelStartBean> getTop3() {
        return top3;
    }

    public void setTop3(ArrayList<StaffOrderSameLevelStartBean> top3) {
        this.top3 = top3;
    }
}
