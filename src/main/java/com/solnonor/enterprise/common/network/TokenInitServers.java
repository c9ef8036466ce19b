/*
 * Gets the safe code as BackResult<String> through a Call rather than an Observable, so a caller
 * can run it synchronously with execute().
 */
package com.solnonor.enterprise.common.network;

import com.solnonor.enterprise.common.model.BackResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 与token有关的 单独retrofit
 *
 * 与服务器配置无关
 */

public interface TokenInitServers {

    @POST("safe/code/get")
    Call<BackResult<String>> refreshVcode(@QueryMap Map<String, String> pramMap);

}
