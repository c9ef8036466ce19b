/*
 * Defines the contract for the store's target completion count. The presenter takes a company,
 * store and day, and the service posts them to mgmt/target/store/complete/count and returns raw
 * JSON.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StaffTargetContract {
  interface Presenter {
    void queryTargetComplete(@NonNull String companyId,@NonNull String storeId,@NonNull String day);

  }

  interface View extends BaseView {
    /**
     * The parameter is typed Object because StaffTargetPresenter passes a Gson JsonObject through
     * unparsed, so the view must cast it to read it.
     */
    void successTarget(Object data);
    void failedTarget(String code);

  }

  interface Services {
    @POST("mgmt/target/store/complete/count")
    Observable<BackResult<JsonObject>> staffTartetComplete(@QueryMap HashMap<String, String> map);
  }

}
