/*
 * Builds one shared Retrofit instance pointed at the WeChat OAuth base path, with Gson conversion
 * and RxJava2 call adapters over an OkHttp client. The client has 30-second read and connect
 * timeouts. create() turns a service interface such as WxContract.Service into a live client.
 */
package com.solnonor.enterprise.wxapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 管理类
 *
 */

public class WxApiManager {

    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 30 * 1000 = 30000, read as milliseconds by the TimeUnit.MILLISECONDS used below.
     */
    public static final long READ_TIMEOUT = 30 * 1000;
    public static final long CONNECT_TIMEOUT = 30 * 1000;

    // 根地址
    private static final String BASE_URL = System.getProperty("backend.url", "https://api.weixin.qq.com/") + "sns/";

    /**
     * 创建Gson
     */
    public static Gson getGson() {
        // Each call builds a new Gson; dates use TIME_FORMAT, and null fields are written out
        // rather than skipped.
        return new GsonBuilder()
                .setDateFormat(TIME_FORMAT)
                .serializeNulls()
                .create();
    }
    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Static fields initialize in textual order, so okHttpClient, declared above, is already built
     * when this initializer runs.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build();

    public static final <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
