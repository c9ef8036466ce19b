/*
 * Serializable twin of TopicItemBean, with the same five fields and accessors but no Parcel code.
 * TopicContract's list and search endpoints return pages of it, and its View receives plain lists
 * of it.
 */
package com.solnonor.enterprise.stylist.ui.topic.bean;

import java.io.Serializable;

public class TopicItemDraftBean implements Serializable {
    private String name;
    private String canChoose;
    private String errorMsg;
    /**
     * Begins false and changes only through setChooseNothing. It is not computed from canChoose or
     * errorMsg.
     */
    private boolean chooseNothing = false; //默认false,自己定义
    private String id;
    public TopicItemDraftBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCanChoose() {
        return canChoose;
    }

    public void setCanChoose(String canChoose) {
        this.canChoose = canChoose;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setChooseNothing(boolean chooseNothing) {
        this.chooseNothing = chooseNothing;
    }

    public boolean getChooseNothing() {
        return chooseNothing;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
