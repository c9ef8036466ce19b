/*
 * Describes one entry in the lists held by CardBean: a category id and name, a sub-category id and
 * name, and the target, performance and percentage trio used elsewhere in this package.
 */
package com.solnonor.enterprise.stylist.model.target;

import java.io.Serializable;

public class StorageCardBean implements Serializable{

    /**
     * The int ids default to 0 and the names to null until set, so a 0 id cannot be told apart
     * from an unset one.
     */
    private int cat_id;
    private int target;
    private float performance;
    private int sub_cat_id;
    private String cat_name;
    private double percentage;
    private String sub_cat_name;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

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

    public int getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(int sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    /**
     * Returned as stored; nothing here checks it against target or performance.
     */
    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getSub_cat_name() {
        return sub_cat_name;
    }

    public void setSub_cat_name(String sub_cat_name) {
        this.sub_cat_name = sub_cat_name;
    }
}
