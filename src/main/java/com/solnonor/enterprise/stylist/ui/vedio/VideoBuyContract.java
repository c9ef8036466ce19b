/*
 * Defines the view and presenter roles for paying for a video through Alipay or WeChat. The
 * presenter receives the request parameters as a string map. The view gets success, failure and
 * verification callbacks for each of the two channels.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.payment.WeixinModel;

import java.util.HashMap;
import java.util.Map;

public interface VideoBuyContract {
    /**
     * A successful Alipay call carries a string map and a successful WeChat call a WeixinModel;
     * both verification callbacks take a BackResult that wraps a JsonObject.
     */
    interface View extends BaseView{
        /**
         * 支付宝支付成功回调
         */
        void aliPaySuccess(Map<String,String> map);

        /**
         * 支付宝支付失败
         */
        void faildAliPay();

        /**
         * 微信支付成功回调
         */
        void wxPaySuccess(WeixinModel weixinModel);

        /**
         * 微信支付失败
         */
        void faildWXPay();

        /**
         * 验证微信支付是否成功
         */
        void checkWxPaySuccess(BackResult<JsonObject> backResult);

        /**
         * 验证支付宝是否支付成功
         */
        void checkAliPaySuccess(BackResult<JsonObject> backResult);

    }
    interface Presenter{

        void alipay(HashMap<String, String> map);
        void weixinPay(HashMap<String, String> map);
    }
}
