/*
 * Holds one poster category's int id and name, read through getters only.
 */
package com.solnonor.enterprise.stylist.model.openstylist.poster;

import java.io.Serializable;

/**
 * 海报分类
 */
public class PosterCategoryBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
