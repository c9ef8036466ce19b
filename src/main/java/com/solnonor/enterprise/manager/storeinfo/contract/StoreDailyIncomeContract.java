/*
 * Declares the daily statement service, which posts the query map to
 * daystatement/daystatement/show and returns raw JSON. The View only inherits BaseView, and the
 * contract declares no presenter.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StoreDailyIncomeContract {
  interface View extends BaseView {
  }

  interface Services {
    @POST("daystatement/daystatement/show")
    Observable<BackResult<JsonObject>> getDailyIncome(@QueryMap HashMap<String, String> map);
  }

}
