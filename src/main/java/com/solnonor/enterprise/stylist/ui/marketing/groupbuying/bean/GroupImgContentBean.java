/*
 * Holds one image-text entry being submitted; the class offers setters only and no getters.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean;

import java.io.Serializable;

/**
 * 提交的图文详情（imgContentJson 的一项）：img 图片路径，content 文字，imgInfo 图片宽*高
 */
public class GroupImgContentBean implements Serializable {

    private String img;
    private String content;
    private String imgInfo;

    public void setImg(String img) {
        this.img = img;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgInfo(String imgInfo) {
        this.imgInfo = imgInfo;
    }
}
