/*
 * Tracks one image through an upload: its url, a size string, an uploaded key and three flags. A
 * new bean starts with clarity compression on, uploading set to true and exist set to false;
 * callers change the flags as the upload moves on.
 */
package com.solnonor.enterprise.stylist.ui.publish.bean;

import java.io.Serializable;

public class UploadImageBean implements Serializable {
    private String imageUrl;
    private String imageSize;
    private String UploadedKey;
    //true : 清晰度压缩
    //false:  原图上传
    private boolean isClarity = true;
    //true: 上传中
    //false:上传完成
    private boolean isUploading = true;
    //是否删除图片
    private boolean exist = false;

    public void setImageUrl(String string) {
        imageUrl = string;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setUploadedKey(String UploadedKey) {
        this.UploadedKey = UploadedKey;
    }

    public String getUploadedKey() {
        return UploadedKey;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public String getImageSize() {
        return imageSize;
    }

    /**
     * The doubled is prefix means bean introspection sees a property named isClarity rather than
     * clarity.
     */
    public boolean isIsClarity() {
        return isClarity;
    }

    public void setIsClarity(boolean isClarity) {
        this.isClarity = isClarity;
    }

    /**
     * Starts true, so a freshly created bean reads as still uploading until setIsUploading(false)
     * is called.
     */
    public boolean isIsUploading() {
        return isUploading;
    }

    public void setIsUploading(boolean isUploading) {
        this.isUploading = isUploading;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
