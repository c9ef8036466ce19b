package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 项目，商品服务
 */

public interface PeojectAndProductService {
    //项目service
    @POST("staff/project/operate")
    Observable<BackResult<String>> peojectOperation(@QueryMap Map<String, String> options);
    //商品service
    @POST("staff/item/operate")
    Observable<BackResult<String>> productOperation(@QueryMap Map<String, String> options);
}
