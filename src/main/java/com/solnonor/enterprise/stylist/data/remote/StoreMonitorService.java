/*
 * Single Retrofit call that posts query parameters to the store tree path and receives the result
 * as a raw Gson JsonArray.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.google.gson.JsonArray;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 说                明：门店监控
 */

public interface StoreMonitorService {

    @POST("common/getstoretree")
    Observable<BackResult<JsonArray>> queryStoreList(@QueryMap Map<String, String> params);

}
