/*
 * Describes one poster: an int id, the background picture, and the left and top offsets, all
 * read-only through getters. The offsets default to 0 if never filled.
 */
package com.solnonor.enterprise.stylist.model.openstylist.poster;

import java.io.Serializable;

/**
 * 海报：leftPixel/topPixel 文字距图片左部/顶部的像素
 */
public class PosterBean implements Serializable {

    private int id;
    private String backgroundPicture;
    private int leftPixel;
    private int topPixel;

    public int getId() {
        return id;
    }

    public String getBackgroundPicture() {
        return backgroundPicture;
    }

    public int getLeftPixel() {
        return leftPixel;
    }

    public int getTopPixel() {
        return topPixel;
    }
}
