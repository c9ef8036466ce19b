/*
 * Declares the presenter, view and Retrofit service contracts for one lookup: the presenter takes
 * a company, store and day, and the service posts a parameter map and returns an Observable
 * BackResult.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import android.support.annotation.NonNull;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TargetCompleteContract {
  interface Presenter {
    void getTargetComplete(@NonNull String companyId,@NonNull String storeId,@NonNull String day);

  }

  interface View extends BaseView {
  }

  interface Services {
    /**
     * With QueryMap, Retrofit sends each map entry as a URL query parameter rather than in the
     * POST body.
     */
    @POST("mgmt/target/store/staffs")
    Observable<BackResult<Object>> getTargetComplete(@QueryMap HashMap<String, String> map);
  }

}
