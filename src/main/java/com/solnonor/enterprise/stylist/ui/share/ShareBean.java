/*
 * Holds the title, description, link, image and mini program id for one share as plain mutable
 * fields; being Serializable, an instance can travel as an Intent or Bundle extra.
 */
package com.solnonor.enterprise.stylist.ui.share;

import java.io.Serializable;

/**
 * 分享内容：标题、描述、链接、图片，以及小程序分享用的原始id
 */
public class ShareBean implements Serializable {

    /**
     * No constructor sets any field, so each value stays null until its setter is called.
     */
    private String id;
    private String title;//标题
    private String content;//描述
    private String url;//分享链接
    private String image;//分享图片
    private String userName;//小程序原始id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Stores the mini program id used for mini program shares; it travels with the object when it
     * is serialized.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
