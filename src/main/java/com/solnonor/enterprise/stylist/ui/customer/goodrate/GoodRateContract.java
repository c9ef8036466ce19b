/*
 * Declares the POST call that sends rate query parameters as a query map, and screen callbacks
 * that add one success and one failure method to BaseView.
 */
package com.solnonor.enterprise.stylist.ui.customer.goodrate;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface GoodRateContract {
    interface Api {
        @POST("staffapp/mainpage/findStaffGrade")
        Observable<BackResult<JsonObject>> queryGoodRate(@QueryMap Map<String, String> params);
    }

    interface View extends BaseView {
        void GoodRateSuccess(JsonObject result);

        void GoodRateFailed(String msg);
    }
}
