/*
 * Separate Retrofit stack for a host other than ApiConstant.REQ_BASE_URL, used to fetch order
 * tokens. Its client keeps cookies in a PersistentCookieJar backed by SharedPreferences, so
 * cookies the server sets are sent back and survive app restarts. It uses 12 s timeouts, no
 * interceptors, no cache and the default Gson converter. The service proxy is built once, when the
 * class loads.
 */
package com.solnonor.enterprise.common.network;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.solnonor.enterprise.common.base.CommonResources;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 入口云订单 特殊处理
 * 不同于普通服务器
 */

public class NewOrderTokenApiManager {

    /**
     * CommonResources.context must be non-null when this class is first loaded. Because the jar is
     * a ClearableCookieJar, callers can wipe the stored cookies.
     */
    public final static ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(CommonResources.context));
    public final static OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(cookieJar)
            .readTimeout(12 * 1000, TimeUnit.MILLISECONDS)
            .connectTimeout(12 * 1000, TimeUnit.MILLISECONDS)
            .build();

    /**
     * The base URL ends with a slash, which Retrofit requires before it resolves relative paths
     * such as tablet/token/get.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url", "http://bms3.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build();


    public final static NewOrderTokenInitServers newOrderTokenService = retrofit.create(NewOrderTokenInitServers.class);

}
