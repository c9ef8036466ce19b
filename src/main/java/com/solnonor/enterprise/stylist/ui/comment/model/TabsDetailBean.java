/*
 * Serializable tag record with an id and a name; id has no setter here, so only name can be
 * changed through this class's methods.
 */
package com.solnonor.enterprise.stylist.ui.comment.model;

import java.io.Serializable;

/**
 * 印象/造型标签
 */
public class TabsDetailBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
