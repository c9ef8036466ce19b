package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 采访
 */
public interface IntervierService {
    /**
     * 采访详情数据
     *
     * @param parameter 请求参数
     * @return Map<String, Object>
     */
    @POST("staff/interactiver")
    Observable<BackResult<Map<String, Object>>> queryInervierInfo(@QueryMap Map<String, String> parameter);

    /**
     * 关注操作
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staff/fans/followopt")
    Observable<BackResult<String>> attentionHeader(@QueryMap Map<String, String> parameter);
}
