package com.solnonor.enterprise.stylist.data.remote;

import com.google.gson.JsonArray;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.coupon.CouponType;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 问候接口
 */
public interface GreetingService {
    /**
     * 常量问候查看
     *
     * @param parameter 请求参数
     * @return JsonArray
     */
    @POST("staffapp/msgmodel")
    Observable<BackResult<JsonArray>> queryMsgModel(@QueryMap Map<String, String> parameter);

    /**
     * 问候动作添加
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staffapp/sendaction")
    Observable<BackResult<String>> saveAction(@QueryMap Map<String, String> parameter);

    /**
     * 优惠卷查看
     *
     * @param parameter 请求参数
     * @return CouponType
     */
    @POST("staffapp/coupon/list")
    Observable<BackResult<Pager<CouponType>>> queryCouponTypeList(@QueryMap Map<String, String> parameter);
}
