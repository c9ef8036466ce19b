/*
 * Second Retrofit setup for the same base URL as ApiManager, with the same timeouts, interceptors
 * and Gson rules. Its client has no OkHttp Cache, so calls built through create are never answered
 * from disk. Unlike ApiManager, loading this class does not read CommonResources.context.
 */
package com.solnonor.enterprise.common.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnonor.enterprise.common.network.Interceptor.HttpCacheInterceptor;
import com.solnonor.enterprise.common.network.Interceptor.VcodeInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录用的网络请求管理，不带缓存
 */

public class LoginApiManager {

    public static final long CONNECT_TIMEOUT = 30 * 1000;//连接超时时间 30s
    public static final long READ_TIMEOUT = 30 * 1000;//读取超时时间 30s
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";//json格式化规则


    /**
     * The only difference from ApiManager's client is that there is no cache() call. Both
     * interceptors are still applied.
     */
    public final static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new VcodeInterceptor())
            .addNetworkInterceptor(new HttpCacheInterceptor())
            .build();

    /**
     * okHttpClient is public, so other code can reuse this client directly without going through
     * Retrofit.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiConstant.REQ_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build();

    /**
     * Same as ApiManager.getGson. Change both together so date parsing stays the same for login
     * and non-login calls.
     */
    public static Gson getGson() {
        return new GsonBuilder().setDateFormat(TIME_FORMAT).serializeNulls().create();
    }

    public static final <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
