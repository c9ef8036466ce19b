/*
 * Carries the parameters for starting a WeChat payment as strings: app and partner ids, prepay id,
 * nonce, timestamp, signature, attach data and order number.
 */
package com.solnonor.enterprise.stylist.model.payment;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 微信支付的参数
 */
public class WeixinModel implements Serializable {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String noncestr;
    private String timeStamp;
    private String sign;
    private String attach;
    private String orderNo;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getAttach() {
        return attach;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * package is a Java keyword, so the field is named packageX and Gson maps the JSON key package
     * onto it.
     */
    @SerializedName("package")
    private String packageX;

    public String getPackageX() {
        return packageX;
    }
}
