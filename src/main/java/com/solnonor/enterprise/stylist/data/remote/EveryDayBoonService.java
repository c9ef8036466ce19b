package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.everydayboon.EveryDayBoonBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 好运推送
 */
public interface EveryDayBoonService {
    /**
     * 好运推送
     *
     * @param parameter 请求参数
     * @return object
     */
    @POST("staff/achievement/reachinfo")
    Observable<BackResult<ArrayList<EveryDayBoonBean>>> updateEveryDayBoon(@QueryMap Map<String, String> parameter);
}
