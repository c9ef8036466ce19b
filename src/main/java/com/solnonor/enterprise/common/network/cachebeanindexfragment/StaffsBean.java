/*
 * Serializable record of one staff member in a ranking: rank, id, name, image, position, service
 * performance and titles. Every field except titles has a getter and a setter; titles has only a
 * getter.
 */
package com.solnonor.enterprise.common.network.cachebeanindexfragment;

import java.io.Serializable;
import java.util.ArrayList;

public class StaffsBean implements Serializable {

    /**
     * An int that defaults to 0 until it is set.
     */
    private int rank;
    private String staff_id;
    private String staff_name;
    private String staff_img;
    private String staff_position;
    /**
     * A float, so values with many digits are only approximate, and a formatted total may differ
     * in its last decimals.
     */
    private float service_pfm;  // 服务业绩
    private ArrayList<String> titles;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getStaff_img() {
        return staff_img;
    }

    public void setStaff_img(String staff_img) {
        this.staff_img = staff_img;
    }

    public String getStaff_position() {
        return staff_position;
    }

    public void setStaff_position(String staff_position) {
        this.staff_position = staff_position;
    }

    public float getService_pfm() {
        return service_pfm;
    }

    public void setService_pfm(float service_pfm) {
        this.service_pfm = service_pfm;
    }

    /**
     * Returns the stored list itself, not a copy. Changes the caller makes to the list show up in
     * this bean.
     */
    public ArrayList<String> getTitles() {
        return titles;
    }
}
