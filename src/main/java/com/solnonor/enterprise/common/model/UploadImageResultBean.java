/*
 * Read-only holder for an image upload reply: code, message and the uploaded image's address.
 */
package com.solnonor.enterprise.common.model;

/**
 * 图片上传结果：code 结果码，data 上传后的图片地址
 */
public class UploadImageResultBean {

    private String code;

    private String message;

    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
