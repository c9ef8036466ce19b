/*
 * Pairs an image URL string with a width-height string. HotCircleBean carries one through its
 * parcel with writeValue, which serializes this class.
 */
package com.solnonor.enterprise.stylist.model.hotcircle;

import java.io.Serializable;

public class MergeImageBean implements Serializable {


    private String imgUrl; //图片多尺寸  0x0| 【1-原图, 2-450, 3-90，4-160,5-768,6-1224】/0x0/2
    private String imgW_H; //源图宽高---android特殊需求

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgW_H() {
        return imgW_H;
    }

    public void setImgW_H(String imgW_H) {
        this.imgW_H = imgW_H;
    }
}
