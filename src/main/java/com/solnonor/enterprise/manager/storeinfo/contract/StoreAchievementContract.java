/*
 * Declares a store performance service that posts the query map to mgmt/pfm/store and returns
 * untyped JSON. Its View adds nothing to BaseView, and the contract declares no presenter.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StoreAchievementContract {
  interface View extends BaseView {
  }

  interface Services {
    @POST("mgmt/pfm/store")
    Observable<BackResult<JsonObject>> getStoreAchievement(@QueryMap HashMap<String, String> map);
  }

}
