/*
 * Gson target for a tab payload whose JSON object uses the keys "1" to "4", each holding a list of
 * TabsDetailBean; get_$N and set_$N read and write the list for key N.
 */
package com.solnonor.enterprise.stylist.ui.comment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TabBean implements Serializable {


    /**
     * Gson matches the SerializedName value in the JSON, not the field name, so a field can be
     * renamed freely but changing a key stops that list from being filled.
     */
    @SerializedName("1")
    private ArrayList<TabsDetailBean> tab1;
    @SerializedName("2")
    private ArrayList<TabsDetailBean> tab2;
    @SerializedName("3")
    private ArrayList<TabsDetailBean> tab3;
    @SerializedName("4")
    private ArrayList<TabsDetailBean> tab4;


    public ArrayList<TabsDetailBean> get_$1() {
        return tab1;
    }

    public void set_$1(ArrayList<TabsDetailBean> tab1) {
        this.tab1 = tab1;
    }

    public ArrayList<TabsDetailBean> get_$2() {
        return tab2;
    }

    public void set_$2(ArrayList<TabsDetailBean> tab2) {
        this.tab2 = tab2;
    }

    public ArrayList<TabsDetailBean> get_$3() {
        return tab3;
    }

    public void set_$3(ArrayList<TabsDetailBean> tab3) {
        this.tab3 = tab3;
    }

    public ArrayList<TabsDetailBean> get_$4() {
        return tab4;
    }

    public void set_$4(ArrayList<TabsDetailBean> tab4) {
        this.tab4 = tab4;
    }

}
