package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 统计
 *
 */

public interface StatisticsService {

    //分享统计
    @POST("staff/discovery/staffblog/incentive")
    Observable<BackResult<String>> statisticsShare(@QueryMap Map<String, String> options);

}
