/*
 * Holds one set of target figures (an int target, a float performance and a double percentage)
 * with three lists of StorageCardBean entries, and StaffTargetBean carries it as its card part. No
 * method derives one figure from another, so each value is whatever the last setter stored.
 */
package com.solnonor.enterprise.stylist.model.target;

import java.io.Serializable;
import java.util.ArrayList;

public class CardBean implements Serializable {

    private double percentage;
    private float performance;
    private int target;
    /**
     * All three lists share the StorageCardBean element type and stay null until their setter
     * runs.
     */
    private ArrayList<StorageCardBean> storage_card;
    private ArrayList<StorageCardBean> time_card;
    private ArrayList<StorageCardBean> huli_card;
    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public float getPerformance() {
        return performance;
    }

    public void setPerformance(float performance) {
        this.performance = performance;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public ArrayList<StorageCardBean> getStorage_card() {
        return storage_card;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through the
     * getter.
     */
    public void setStorage_card(ArrayList<StorageCardBean> storage_card) {
        this.storage_card = storage_card;
    }

    public ArrayList<StorageCardBean> getTime_card() {
        return time_card;
    }

    public void setTime_card(ArrayList<StorageCardBean> time_card) {
        this.time_card = time_card;
    }

    public ArrayList<StorageCardBean> getHuli_card() {
        return huli_card;
    }

    public void setHuli_card(ArrayList<StorageCardBean> huli_card) {
        this.huli_card = huli_card;
    }
}
