/*
 * Plain mutable holder of three strings, url, name and uniKey, each with a getter and a setter and
 * no checks; every field starts as null.
 */
package com.solnonor.enterprise.common.utils;

/**
 * 多文件下载中的一个文件：下载地址、保存的文件名、任务标识
 */
public class MultiFileDownContent {

    private String url;

    private String name;

    private String uniKey;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUniKey() {
        return uniKey;
    }

    public void setUniKey(String uniKey) {
        this.uniKey = uniKey;
    }
}
