/*
 * Retrofit declarations for marketing and SMS endpoints; every method posts its map as query
 * parameters and wraps the reply in BackResult inside an Observable.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.sms.SmsPackage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 说                明：营销
 */

public interface MarketingService {


    /**
     * Returns a raw JsonArray, while the SMS history call below is typed as a Pager of SmsPackage
     * items.
     */
    @POST("staffapp/mainpage/findshareactivityinfo")
    Observable<BackResult<JsonArray>> queryMarketingActivity(@QueryMap Map<String, String> params);

    /**
     * 方法描述：短信充值列表
     *
     * @param params
     * @return Observable<BackResult < Pager < SmsPackage>>>
     */
    @POST("sms/staffchargehistory")
    Observable<BackResult<Pager<SmsPackage>>> queryMarketingSMSHistory(@QueryMap Map<String, String> params);

    /**
     * 方法描述：短信套餐
     *
     * @param params
     * @return Observable<BackResult < JsonObject>>
     */
    @POST("staffapp/sms/product")
    Observable<BackResult<JsonObject>> queryMarketingSMSProductList(@QueryMap Map<String, String> params);
}
