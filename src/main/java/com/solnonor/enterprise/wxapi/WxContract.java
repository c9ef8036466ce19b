/*
 * Declares the two WeChat OAuth endpoints as Retrofit calls relative to WxApiManager's base URL.
 * Every parameter goes into the query string through @QueryMap, and each reply is left as a raw
 * JsonObject for the caller to read.
 */
package com.solnonor.enterprise.wxapi;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class WxContract {

    public interface Service {
        /**
         * 获取微信access_token openid
         */
        @POST("oauth2/access_token")
        Observable<JsonObject> getAccessToken(@QueryMap Map<String, String> params);

        /**
         * 根据token和openid获取微信用户信息
         */
        @POST("userinfo")
        Observable<JsonObject> getWeixinInfo(@QueryMap Map<String, String> params);
    }

    public interface View {
    }
}
