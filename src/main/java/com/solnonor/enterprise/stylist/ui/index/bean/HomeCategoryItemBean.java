/*
 * Serializable home category item read through getters only; sys is an int flag with the meanings
 * listed above.
 */
package com.solnonor.enterprise.stylist.ui.index.bean;

import java.io.Serializable;

/**
 * 首页分类栏目：tname 名称，tagImg 背景图，sys 0 自定义分类 1 系统分类
 */
public class HomeCategoryItemBean implements Serializable {

    private String tname;
    private String tagImg;
    private int sys;

    public String getTname() {
        return tname;
    }

    public String getTagImg() {
        return tagImg;
    }

    public int getSys() {
        return sys;
    }
}
