/*
 * Defines how the SMS recharge screen and its payment presenter talk to each other. The Presenter
 * starts an Alipay or WeChat payment from a params map that holds the order as JSON under "data",
 * as SMSPowerActivity builds it. The View receives the order-creation results, the results of
 * server verification and the failure callbacks.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.payment.WeixinModel;

import java.util.HashMap;
import java.util.Map;

/**
 * DESCRIPTION: 短信充值支付
 */

public interface SMSPowerContract {

    /**
     * wxPaySuccess and aliPaySuccess deliver the data needed to open each payment app; the check*
     * methods follow server verification of a finished payment.
     */
    interface View extends BaseView {

        void wxPaySuccess(WeixinModel model);           // 微信充值接口返回

        void aliPaySuccess(Map<String, String> map);    //支付宝充值返回

        void checkWxPaySuccess(BackResult<JsonObject> data);    //微信支付成功后

        void checkAliPaySuccess(BackResult<JsonObject> data);   //支付宝支付成功后

        void faildWXPay();                              //微信支付失败返回

        void faildAliPay();                             //支付宝支付失败返回
    }

    /**
     * Both calls take the same map shape; the WeChat payload also carries "wxc".
     */
    interface Presenter {

        // 支付宝充值
        void alipay(HashMap<String, String> params);

        //微信充值
        void weixinPay(HashMap<String, String> params);
    }
}
