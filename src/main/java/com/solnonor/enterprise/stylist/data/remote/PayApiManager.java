/*
 * Builds the Retrofit stack for payment calls: Gson with a fixed date pattern, an OkHttp client
 * with the vcode interceptor, and Retrofit, whose product onLineApi serves OnLineApi. Static
 * fields initialise top to bottom, so each must stay below the fields it uses.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnonor.enterprise.common.network.Interceptor.VcodeInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Rxjava+Retrofit 网络请求封装（支付相关）
 */

public class PayApiManager {
    /**
     * 12 * 1000 = 12000 ms, a 12-second limit.
     */
    private static final long READ_TIMEOUT = 12 * 1000;
    private static final long CONNECT_TIMEOUT = 12 * 1000;

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";


    /**
     * Endpoint paths have no leading slash, so Retrofit appends them after this base's trailing
     * path segment. A path starting with "/" would resolve from the host root and drop that
     * segment.
     */
    private static final String BASE_URL = System.getProperty("backend.url", "https://p3.vendor.example/") + "datahandler/";

    //解析返回的Json获取时间的时候
    static Gson gson = new GsonBuilder()
            .setDateFormat(TIME_FORMAT)
            .serializeNulls()
            .create();

    /**
     * No cookie jar is set, so OkHttp neither stores nor sends cookies on these calls.
     */
    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new VcodeInterceptor())
            .build();

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build();

    public static final <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    /******     接口地址请提前添加，便于查询修改      *****/
    public static final OnLineApi onLineApi = retrofit.create(OnLineApi.class);
}
