package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 反馈API
 */
public interface FeedBackService {
    /**
     * 反馈意见
     * @param parameter 请求参数
     * @return object
     */
    @POST("suggestion/save")
    Observable<BackResult<String>> saveFeedBackInfo(@QueryMap Map<String, String> parameter);
}
