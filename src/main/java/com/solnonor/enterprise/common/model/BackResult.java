/*
 * Generic envelope for server replies: a text code, a message and a typed payload, each with a
 * getter and setter.
 */
package com.solnonor.enterprise.common.model;

/**
 * 服务器返回数据的统一格式：code 结果码，message 提示信息，data 数据
 */
public class BackResult<T> {

    /**
     * The code is text and is compared with equals against constant values, as VcodeInterceptor
     * does.
     */
    private String code;

    private String message;

    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
