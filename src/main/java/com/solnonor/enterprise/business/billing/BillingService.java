package com.solnonor.enterprise.business.billing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 账单相关接口
 */

public interface BillingService {

    /**
     * 获取订单列表
     */
    @POST("staffapp/staff/staffbill")
    Observable<BackResult<Pager<JsonObject>>> queryBillingList(@QueryMap Map<String, String> params);

    /**
     * 获取订单详情
     */
    @POST("customer/consumedetail")
    Observable<BackResult<JsonObject>> queryBillingDetail(@QueryMap Map<String, String> params);

    /**
     * 获取首页数据
     */
    @POST("staffapp/mainpage/staffbillv2")
    Observable<BackResult<JsonArray>> queryIndexBilling(@QueryMap Map<String, String> params);

    /**
     * 更改订单支付状态
     */
    @POST("billing/updatebymobile")
    Observable<BackResult<String>> updateBillingByServiceFinish(@QueryMap Map<String, String> params);
}
