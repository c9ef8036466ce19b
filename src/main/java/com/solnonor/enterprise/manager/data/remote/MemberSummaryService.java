/*
 * Retrofit interface for two member-statistics endpoints. Each call POSTs its map as URL query
 * parameters through @QueryMap and returns an Observable emitting one BackResult, whose payload is
 * left as an untyped JsonObject for the caller to read.
 */
package com.solnonor.enterprise.manager.data.remote;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MemberSummaryService {

    //  历史统计
    @POST(ApiConstant.STORE_SUMMARY_MEMBER_STATIC)
    Observable<BackResult<JsonObject>> queryStoreMember(@QueryMap HashMap<String,String> param);

    //  会员日报
    @POST(ApiConstant.STORE_SUMMARY_MEMBER_TRANSSITION_STATIC)
    Observable<BackResult<JsonObject>> queryStoreMemberTranssition(@QueryMap HashMap<String,String> param);

}
