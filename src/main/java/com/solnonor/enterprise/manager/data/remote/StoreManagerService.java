/*
 * Retrofit interface for the store list and store summary endpoints named in ApiConstant. Every
 * method sends its HashMap as query parameters through @QueryMap, even though the request is a
 * POST. Each returns a cold Observable, so no request is made until a caller subscribes.
 */
package com.solnonor.enterprise.manager.data.remote;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StoreManagerService {



    @POST(ApiConstant.STORELIST_PAGESHOW)
    Observable<BackResult<JsonObject>> queryStoreList(@QueryMap HashMap<String,String> param);

    @POST(ApiConstant.STORE_SUMMARY_MANAGER)
    Observable<BackResult<JsonObject>> queryStoreSummaryShow(@QueryMap HashMap<String,String> param);
    @POST(ApiConstant.STORE_SUMMARY_MANAGER_DETAIL)
    Observable<BackResult<JsonObject>> queryStoreSummaryShowDetail(@QueryMap HashMap<String,String> param);
    @POST(ApiConstant.STORE_SUMMARY_MANAGER_MEMBER)
    Observable<BackResult<JsonObject>> queryStoreSummaryMemberShow(@QueryMap HashMap<String,String> param);
    @POST(ApiConstant.STORE_SUMMARY_MANAGER_SALE)
    Observable<BackResult<JsonObject>> queryStoreSummarySaleShow(@QueryMap HashMap<String,String> param);

}
