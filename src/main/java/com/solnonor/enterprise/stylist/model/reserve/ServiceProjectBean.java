/*
 * Groups service projects under one category. Each PlistBean item has an id, a display alias and
 * two prices, all kept as strings.
 */
package com.solnonor.enterprise.stylist.model.reserve;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务项目分类：cid 分类ID，cname 分类名，plist 分类里的项目
 */
public class ServiceProjectBean implements Serializable {

    private String cid;
    private String cname;
    private ArrayList<PlistBean> plist;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public ArrayList<PlistBean> getPlist() {
        return plist;
    }

    /**
     * One project; sumprice and unitprice are strings, so parse them before any arithmetic.
     */
    public static class PlistBean implements Serializable {

        private String id;
        private String appAlias;
        private String sumprice;
        private String unitprice;

        public String getId() {
            return id;
        }

        public String getAppAlias() {
            return appAlias;
        }

        public String getSumprice() {
            return sumprice;
        }

        public String getUnitprice() {
            return unitprice;
        }
    }
}
