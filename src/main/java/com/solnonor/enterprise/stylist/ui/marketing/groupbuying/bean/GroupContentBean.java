/*
 * Holds one image-and-text block of a goods detail page, keeping both the uploaded network path
 * and the local file path of its image.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean;

import java.io.Serializable;

/**
 * 商品图文详情的一组：图片（上传后的网络路径、本地路径、宽*高）和文字
 */
public class GroupContentBean implements Serializable {

    private String img;//网络图片路径
    private String content;//文字描述
    private String imgInfo;//图片尺寸 宽*高，与上传的 imgInfo 同名，编辑时随详情带回
    private String imagePath;//本地图片路径

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The image size accessors read and write the imgInfo field, so the data key stays imgInfo
     * while callers use the size name.
     */
    public String getImageSize() {
        return imgInfo;
    }

    public void setImageSize(String imageSize) {
        this.imgInfo = imageSize;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
