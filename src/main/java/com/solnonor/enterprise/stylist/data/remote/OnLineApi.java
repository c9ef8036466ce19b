/*
 * Declares the online payment endpoints: order payment, WeChat payment and its result check,
 * signed shortcut payment and its check, plus billing start and login. PayApiManager exposes it as
 * onLineApi.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.payment.PayResultBean;
import com.solnonor.enterprise.stylist.model.payment.WeixinModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Result types differ per call. The two checks return a raw BackResult with no typed payload, and
 * alipay returns a plain string map, so callers read those results by key rather than through a
 * bean.
 */
public interface OnLineApi {
    //订单微信及银联支付：接口
    @POST("pay/processing")
    Observable<BackResult<PayResultBean>> orderPay(@QueryMap Map<String, String> options);

    //获取微信支付结果:接口
    @POST("pay/wxpay/check")
    Observable<BackResult<JsonObject>> checkWeiXinPayResult(@QueryMap Map<String, String> options);

    //微信支付请求
    @POST("pay/wx/send")
    Observable<BackResult<WeixinModel>> weixinPay(@QueryMap Map<String, String> options);

    //订单 签约支付：接口
    @POST("pay/shortcut/do")
    Observable<Map<String, String>> alipay(@QueryMap Map<String, String> options);

    //获取签约支付结果
    @POST("pay/shortcut/check")
    Observable<BackResult<JsonObject>> checkAliResult(@QueryMap Map<String, String> options);

    //订单签约初始化：接口
    @POST("app/billing/init")
    Observable<BackResult<String>> queryNewOrderData(@QueryMap Map<String, String> options);

    //营业员端登录接口
    @FormUrlEncoded
    @POST("login/user")
    Observable<BackResult<String>> newOrderLogin(@FieldMap Map<String, String> options);


}
