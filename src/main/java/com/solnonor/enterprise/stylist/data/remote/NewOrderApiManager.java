/*
 * Builds one shared Retrofit stack for the ordering endpoints: Gson, an OkHttp client with a
 * persistent cookie jar and two interceptors, and Retrofit on a fixed base URL. Static fields
 * initialise top to bottom, so each relies on those above it. sOrderApi is the ready-made
 * NewOrderApi.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.Interceptor.HttpCacheInterceptor;
import com.solnonor.enterprise.common.network.Interceptor.NewOrderVcodeInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 开新单Api管理器
 */
public class NewOrderApiManager {

    /**
     * 60 * 1000 = 60000, which the builder below reads as milliseconds, so this is a 60-second
     * limit; the connect timeout is the same.
     */
    public static final long READ_TIMEOUT = 60 * 1000;
    public static final long CONNECT_TIMEOUT = 60 * 1000;
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Cookies are cached in memory and also persisted to SharedPreferences, so a login cookie
     * survives restarts. CommonResources.context must be set before this class first loads,
     * because the persistor is built during static initialisation.
     */
    public static final ClearableCookieJar cookieJar = new PersistentCookieJar(
            new SetCookieCache(),
            new SharedPrefsCookiePersistor(CommonResources.context));

    //解析返回的Json获取时间的时候
    static Gson gson = new GsonBuilder()
            .setDateFormat(TIME_FORMAT)
            .serializeNulls()
            .create();

    /**
     * The vcode interceptor is an application interceptor and runs once per call. The cache
     * interceptor is a network interceptor and runs on every real network request.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new NewOrderVcodeInterceptor()) //接口验证码请求拦截器
            .addNetworkInterceptor(new HttpCacheInterceptor()) //网络缓存拦截器
            .build();

    private static final Retrofit retrofit = new Retrofit.Builder()
                                                        .baseUrl(System.getProperty("backend.url", "https://bms3.vendor.example/")) //开单基础地址
                                                        .addConverterFactory(GsonConverterFactory.create(gson))
                                                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                                        .client(okHttpClient)
                                                        .build();

    /**
     * Each call returns a new proxy over the same client and base URL, so cookies and interceptors
     * apply to every service made here.
     */
    public static final <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    /******     接口地址请提前添加，便于查询修改      *****/
    public static final NewOrderApi sOrderApi = retrofit.create(NewOrderApi.class);
}
