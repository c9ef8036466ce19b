package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 首页
 */
public interface IndexService {
    /**
     * 首页业绩查看
     *
     * @param parameter 请求参数
     * @return map
     */
    @POST("staffperformance/summary")
    Observable<BackResult<Map<String, Map<String, String>>>>  queryIndexPerformance(@QueryMap Map<String, String> parameter);
}
