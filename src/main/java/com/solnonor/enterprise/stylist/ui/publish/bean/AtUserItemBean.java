/*
 * Holds one candidate user for an @-mention list as a Serializable bean: the user id, nickname,
 * avatar URL, fan count and the offset of the @ in the text, each read and written through plain
 * getters and setters.
 */
package com.solnonor.enterprise.stylist.ui.publish.bean;

import java.io.Serializable;

/**
 * 通知@的用户列表项实体
 */

public class AtUserItemBean implements Serializable {
    //用户id
    private String appUserId;
    //用户昵称
    private String appNickName;
    //用户头像
    private String imgUrl;
    //用户粉丝数
    private int countOfFans;
    //@在文本中的位置
    private int indexOfContent;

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

    /**
     * The offset is stored as given, with no range check against the text, and stays 0 until it is
     * set.
     */
    public int getIndexOfContent() {
        return indexOfContent;
    }

    public void setIndexOfContent(int indexOfContent) {
        this.indexOfContent = indexOfContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCountOfFans() {
        return countOfFans;
    }

    public void setCountOfFans(int countOfFans) {
        this.countOfFans = countOfFans;
    }
}
