/*
 * Pairs the update-check view callbacks with the Retrofit API that posts to app/update/check,
 * sending parameters as query strings and returning the wrapped JSON result.
 */
package com.solnonor.enterprise.stylist.ui.appUpgrade;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class AppCheckContract {

    public interface View {

        void successAppCheck(JsonObject data);

        void failedAppCheck();

    }

    public interface Api{
        @POST("app/update/check")
        Observable<BackResult<JsonObject>> checkUpdate(@QueryMap HashMap<String,String> map);
    }
}
