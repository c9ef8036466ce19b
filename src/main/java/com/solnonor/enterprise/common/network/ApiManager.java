/*
 * Builds one shared OkHttp client and one Retrofit instance for the main API, and hands out
 * service proxies through create. The client has a 10 MB disk cache in a "cache" folder under the
 * app cache dir. createCacheProvider puts RxCache in its own "rxcache" folder, so cached Observables are
 * persisted as JSON. The static okHttpClient calls getCache while the class initialises, and
 * getCache reads CommonResources.context. That context must therefore be set before this class is
 * first touched.
 */
package com.solnonor.enterprise.common.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.Interceptor.HttpCacheInterceptor;
import com.solnonor.enterprise.common.network.Interceptor.VcodeInterceptor;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理
 */

public class ApiManager {

    public static final long CONNECT_TIMEOUT = 30 * 1000;//连接超时时间 30s
    public static final long READ_TIMEOUT = 30 * 1000;//读取超时时间 30s
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";//json格式化规则

    public static final long CACHE_SIZE = 10 * 1024 * 1024;//缓存大小


    /**
     * VcodeInterceptor is an application interceptor and runs once per call. HttpCacheInterceptor
     * is a network interceptor, so it only sees requests that actually go to the network, not
     * responses served from the cache.
     */
    public final static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new VcodeInterceptor())
            .addNetworkInterceptor(new HttpCacheInterceptor())
            .cache(getCache())
            .build();


    /**
     * Request and response JSON reads and writes dates with TIME_FORMAT, and writes null fields
     * instead of dropping them.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiConstant.REQ_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build();

    /**
     * Builds a new Gson on every call rather than sharing one instance.
     */
    public static Gson getGson() {
        return new GsonBuilder().setDateFormat(TIME_FORMAT).serializeNulls().create();
    }

    //缓存
    public static Cache getCache() {
        File httpCacheDirectory = new File(CommonResources.context.getCacheDir(), "cache");
        Cache cache = new Cache(httpCacheDirectory, CACHE_SIZE);
        return cache;
    }

    /**
     * This points at a folder of its own, apart from the one getCache uses, so the OkHttp cache and
     * RxCache files do not share a directory.
     */
    public static File getCacheFile() {
        File rxCacheDirectory = new File(CommonResources.context.getCacheDir(), "rxcache");
        rxCacheDirectory.mkdirs();
        return rxCacheDirectory;
    }

    public static final <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Every call builds a new RxCache instance for the given provider interface.
     */
    public static final <T> T createCacheProvider(final Class<T> service) {
        return new RxCache.Builder().persistence(getCacheFile(), new GsonSpeaker()).using(service);
    }


    /**
     * 与index界面有关的缓存方法的实现接口实例
     */
    public static IndexCacheProviders getCacheProviders() {
        // The lock only serialises building the provider; each caller still gets a fresh instance.
        synchronized (ApiManager.class) {
            IndexCacheProviders indexCacheProviders = createCacheProvider(IndexCacheProviders.class);
            return indexCacheProviders;
        }
    }
}
