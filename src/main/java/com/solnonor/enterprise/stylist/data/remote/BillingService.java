/*
 * Retrofit declarations for billing endpoints: each call posts the given map as URL query
 * parameters and returns an RxJava Observable of the server's BackResult wrapper.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 说                明：账单相关后台接口
 */

public interface BillingService {

    /**
     * The payload arrives as an untyped Gson JsonArray that the caller must parse.
     */
    @POST("staffapp/mainpage/staffbillv2")
    Observable<BackResult<JsonArray>> queryIndexBilling(@QueryMap Map<String, String> params);

    /**
     * 方法描述：账单列表
     *
     * @param params
     * @return Observable<BackResult < Pager < JsonObject>>>
     */
    @POST("staffapp/staff/staffbill")
    Observable<BackResult<Pager<JsonObject>>> queryBillingList(@QueryMap Map<String, String> params);

    /**
     * 方法描述：账单详情
     *
     * @param params
     * @return Observable<BackResult < JsonObject>>
     */
    @POST("customer/consumedetail")
    Observable<BackResult<JsonObject>> queryBillingDetail(@QueryMap Map<String, String> params);

    /**
     * Unlike the other calls here, the payload is a plain String.
     */
    @POST("billing/updatebymobile")
    Observable<BackResult<String>> updateBillingByServiceFinish(@QueryMap Map<String, String> params);

}
