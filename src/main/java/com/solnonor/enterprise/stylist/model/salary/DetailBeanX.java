/*
 * Holds one breakdown row of a salary item as a name string and a value string.
 */
package com.solnonor.enterprise.stylist.model.salary;

import java.io.Serializable;

/**
 * 工资明细的一行
 */
public class DetailBeanX implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
