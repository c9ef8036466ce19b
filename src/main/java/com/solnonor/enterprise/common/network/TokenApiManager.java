/*
 * Plain Retrofit stack for the main base URL with 12 s timeouts and no interceptors, cache or
 * custom Gson. It exposes one TokenInitServers proxy built at class load.
 */
package com.solnonor.enterprise.common.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 与token有关的 单独retrofit
 * <p>
 * 与服务器配置无关
 */

public class TokenApiManager {


    /**
     * No VcodeInterceptor is added, so token requests skip it, unlike ApiManager and
     * LoginApiManager.
     */
    public final static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(12 * 1000, TimeUnit.MILLISECONDS)
            .connectTimeout(12 * 1000, TimeUnit.MILLISECONDS)
            .build();

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiConstant.REQ_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build();


    public final static TokenInitServers tokenService = retrofit.create(TokenInitServers.class);

}
