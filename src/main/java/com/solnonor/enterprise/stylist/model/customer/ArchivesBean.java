/*
 * Holds a response envelope made of a code string, an ArchivesDataBean payload and an untyped
 * exceptions value, each as a plain get/set property; the envelope serializes only if whatever
 * object sits in exceptions is itself serializable.
 */
package com.solnonor.enterprise.stylist.model.customer;

import java.io.Serializable;

public class ArchivesBean implements Serializable {

    private String code;
    private ArchivesDataBean data;
    private Object exceptions;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public Object getExceptions() {
        return exceptions;
    }

    public void setExceptions(Object exceptions) {
        this.exceptions = exceptions;
    }

    public ArchivesDataBean getData() {
        return data;
    }

    public void setData(ArchivesDataBean data) {
        this.data = data;
    }

}
