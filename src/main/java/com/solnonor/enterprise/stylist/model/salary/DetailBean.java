/*
 * Holds one salary item's name and value strings, plus its breakdown as a list of DetailBeanX
 * rows, which may be null.
 */
package com.solnonor.enterprise.stylist.model.salary;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 工资的一项，detail 是它的明细
 */
public class DetailBean implements Serializable {

    private String name;
    private String value;
    private ArrayList<DetailBeanX> detail;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<DetailBeanX> getDetail() {
        return detail;
    }
}
