package com.solnonor.enterprise.stylist.data.remote;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 我的业绩
 */
public interface MyPrrformanceService {
    /**
     * 我的业绩查看
     *
     * @param parameter 请求参数
     * @return JsonObject
     */
    @POST("staffperformance/report")
    Observable<BackResult<JsonObject>> queryPreformanceInfo(@QueryMap Map<String, String> parameter);

}
