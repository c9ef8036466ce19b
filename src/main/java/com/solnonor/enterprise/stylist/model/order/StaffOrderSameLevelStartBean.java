/*
 * Adds a staff member's display name, level label, store name and photo to the fields inherited
 * from StaffOrderBean, forming one entry of the top-three list kept in StaffOrderSameLevelBean.
 */
package com.solnonor.enterprise.stylist.model.order;

import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffOrderBean;

public class StaffOrderSameLevelStartBean extends StaffOrderBean{
    /**
     * All four added fields are plain strings that stay null until their setters run, so code
     * reading them must allow for null.
     */
    private String staff_name;
    private String lv3_cat_name;                                                                              //等级皇冠
    private String store_name;                                                                                //门店名
    private String staff_img;                                                                                 //头像

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getLv3_cat_name() {
        return lv3_cat_name;
    }

    public void setLv3_cat_name(String lv3_cat_name) {
        this.lv3_cat_name = lv3_cat_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStaff_img() {
        return staff_img;
    }

    public void setStaff_img(String staff_img) {
        this.staff_img = staff_img;
    }
}
