/*
 * Builds one shared Retrofit client for the new-video-address service and exposes it as the static
 * sVideoUrlService. A Gson instance (fixed date pattern, nulls serialized) and an OkHttp client
 * (12-second timeouts plus VcodeInterceptor) both feed that client, and its calls are adapted to
 * RxJava2 types. Static fields initialize in textual order, so gson and okHttpClient must stay
 * declared before retrofit, and retrofit before sVideoUrlService.
 */
package com.solnonor.enterprise.stylist.ui.discover.newvideourl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnonor.enterprise.common.network.Interceptor.VcodeInterceptor;
import com.solnonor.enterprise.stylist.data.remote.NewVideoUrlService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewVideoApiManager {


    /**
     * The system property value is concatenated as is, so it must end with "/" for "datahandler/"
     * to form a proper path segment.
     */
    private static final String BASE_URL = System.getProperty("backend.url", "https://api.example/") + "datahandler/";

    static Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .serializeNulls()
            .create();

    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(12 * 1000, TimeUnit.MILLISECONDS)
            .connectTimeout(12 * 1000, TimeUnit.MILLISECONDS)
            .addInterceptor(new VcodeInterceptor())
            .build();

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build();

    /**
     * Created once when the class loads, and reused by every caller.
     */
    public static final NewVideoUrlService sVideoUrlService = retrofit.create(NewVideoUrlService.class);

}
