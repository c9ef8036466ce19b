/*
 * Gson target for the stylist tab payload, whose JSON keys "11", "12" and "13" map to three
 * TabsDetailBean lists. get_$1 to get_$3 and their setters follow those keys in order, so get_$1
 * returns the list under "11".
 */
package com.solnonor.enterprise.stylist.ui.comment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TabStylistBean implements Serializable {



    @SerializedName("11")
    private ArrayList<TabsDetailBean> stylistTab1;
    @SerializedName("12")
    private ArrayList<TabsDetailBean> stylistTab2;
    @SerializedName("13")
    private ArrayList<TabsDetailBean> stylistTab3;

    public ArrayList<TabsDetailBean> get_$1() {
        return stylistTab1;
    }

    public void set_$1(ArrayList<TabsDetailBean> stylistTab1) {
        this.stylistTab1 = stylistTab1;
    }

    public ArrayList<TabsDetailBean> get_$2() {
        return stylistTab2;
    }

    public void set_$2(ArrayList<TabsDetailBean> stylistTab2) {
        this.stylistTab2 = stylistTab2;
    }

    public ArrayList<TabsDetailBean> get_$3() {
        return stylistTab3;
    }

    public void set_$3(ArrayList<TabsDetailBean> stylistTab3) {
        this.stylistTab3 = stylistTab3;
    }
}
