/*
 * Holds a brand's id and name as strings, with getters only.
 */
package com.solnonor.enterprise.stylist.model.reserve;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
