/*
 * Declares the Retrofit endpoints for the clerk-side ordering flow: login, billing start,
 * face-to-face payment and its status check, and saving, listing and deleting held orders.
 * NewOrderApiManager builds sOrderApi from it, so every call shares that client's cookies and
 * interceptors.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every response is a raw JsonElement that callers parse themselves. All calls except stayOrder
 * send the map as URL query parameters; stayOrder sends it as a form-encoded request body.
 */
public interface NewOrderApi {

    //营业员端登录接口
    @POST("tablet/login/user")
    Observable<JsonElement> newOrderLogin(@QueryMap Map<String, String> options);

    // 营业员端开单：接口
    @POST("tablet/app/billing/init")
    Observable<JsonElement> queryNewOrderData(@QueryMap Map<String, String> options);

    //获取收银台商品的支付结果方法:接口
    @POST("tablet/pay/f2f/check")
    Observable<JsonElement> checkPayForOrderResult(@QueryMap Map<String, String> options);

    //商品开单支付方法:接口
    @POST("tablet/pay/f2f/process")
    Observable<JsonElement> payForOrder(@QueryMap Map<String, String> options);

    // 营业员端存单：接口
    @FormUrlEncoded
    @POST("tablet/app/billing/save")
    Observable<JsonElement> stayOrder(@FieldMap Map<String, String> options);

    // 查询存单列表：接口
    @POST("tablet/app/billing/get/info")
    Observable<JsonElement> queryStayOrder(@QueryMap Map<String, String> options);

    // 营业员端删除存单：接口
    @POST("tablet/app/billing/del")
    Observable<JsonElement> deleteStayOrder(@QueryMap Map<String, String> options);

}
