/*
 * Holds one item or product category with its id, name and type, all kept as read-only text.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean;

import java.io.Serializable;

/**
 * 项目、产品的分类：type 1 为项目
 */
public class CategoryItemBean implements Serializable {

    private String id;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
