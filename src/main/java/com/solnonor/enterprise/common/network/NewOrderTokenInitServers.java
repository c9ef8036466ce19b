/*
 * Endpoint that gets an order token from the separate host. It returns a Call whose raw body is a
 * String, run with execute or enqueue.
 */
package com.solnonor.enterprise.common.network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 不同于普通服务器
 *
 * 入口云订单 特殊处理
 */

public interface NewOrderTokenInitServers {

    @POST("tablet/token/get")
    Call<String> refreshNewOrderVcode(@QueryMap Map<String, String> pramMap);

}
