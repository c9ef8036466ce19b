/*
 * Holds the same four mention fields as the Parcelable variant, a user id, a nickname, and the
 * start and end offsets of the mention in the text, but as a Serializable bean with only getters
 * and setters.
 */
package com.solnonor.enterprise.stylist.ui.publish.bean;

import java.io.Serializable;

public class ContentAtUserBeanNew implements Serializable {

    //用户id
    private String appUserId;
    //用户昵称
    private String appNickName;
    //@所在的内容起始位置
    private int indexOfContent;
    //@所在的内容结束位置
    private int endIndexOfContent;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAppNickName() {
        return appNickName;
    }

    public void setAppNickName(String appNickName) {
        this.appNickName = appNickName;
    }

    public int getIndexOfContent() {
        return indexOfContent;
    }

    public void setIndexOfContent(int indexOfContent) {
        this.indexOfContent = indexOfContent;
    }

    /**
     * Nothing ties the end offset to the start offset; both default to 0 and are stored as given.
     */
    public int getEndIndexOfContent() {
        return endIndexOfContent;
    }

    public void setEndIndexOfContent(int endIndexOfContent) {
        this.endIndexOfContent = endIndexOfContent;
    }

}
