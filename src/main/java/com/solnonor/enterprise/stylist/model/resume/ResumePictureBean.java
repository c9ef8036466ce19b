/*
 * Holds one resume photo's id and image string, both read-only through getters.
 */
package com.solnonor.enterprise.stylist.model.resume;

import java.io.Serializable;

/**
 * 简历的照片
 */
public class ResumePictureBean implements Serializable {

    private String id;
    private String photo;

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }
}
