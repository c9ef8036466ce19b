/*
 * Holds the staff member shown for one third-level project category, with the category name, the
 * staff name and image, and the store name, all as strings behind plain getters and setters.
 */
package com.solnonor.enterprise.manager.data.model;

import java.io.Serializable;

/**
 * 项目之星: 某三级项目分类业绩最好的员工
 */
public class ProjectStarBean implements Serializable {

    private String lv3_cat_name;
    private String staff_name;
    private String staff_img;
    private String store_name;

    public String getLv3_cat_name() {
        return lv3_cat_name;
    }

    public void setLv3_cat_name(String lv3_cat_name) {
        this.lv3_cat_name = lv3_cat_name;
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

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
