/*
 * Runtime exception that carries a server result code. The int constructor turns the code into a
 * fixed message, then stores the code. The String constructor leaves the code at 0.
 */
package com.solnonor.enterprise.common.network;

/**
 * 自定义异常:网络 异常 , 服务器验证失败
 */

public class ApiException extends RuntimeException {

    private int resultCode;

    private static final int CHECK_SERTVICE_ERROR = 7002;

    private static final int EXCEPTION_CODE = 7003;


    /**
     * This chains to the String constructor first, so resultCode is set only after the message is
     * built. For example, 7003 yields the "server busy" message.
     */
    public ApiException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
        this.resultCode = resultCode;
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    private static String getApiExceptionMessage(int code) {
        String message;
        switch (code) {
            case CHECK_SERTVICE_ERROR:
                message = "服务器验证失败";

                break;
            case EXCEPTION_CODE:
                message = "服务器繁忙";

                break;
            // Every other code lands here, including 0 and any negative value.
            default:
                message = "未知错误";

        }
        return message;
    }
}
