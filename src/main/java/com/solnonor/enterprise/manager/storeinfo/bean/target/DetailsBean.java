/*
 * Serializable record of one category's target figures: an int target, a float performance, a
 * double percentage and the name held in lv3_cat_name. Values are kept exactly as set, with 0 and
 * null as defaults.
 */
package com.solnonor.enterprise.manager.storeinfo.bean.target;

import java.io.Serializable;

public class DetailsBean implements Serializable{

    private int target;
    private float performance;
    private String lv3_cat_name;
    private double percentage;

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public float getPerformance() {
        return performance;
    }

    public void setPerformance(float performance) {
        this.performance = performance;
    }

    public String getLv3_cat_name() {
        return lv3_cat_name;
    }

    public void setLv3_cat_name(String lv3_cat_name) {
        this.lv3_cat_name = lv3_cat_name;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
