/*
 * Defines a class-based contract for store member analysis. The service posts the query map to
 * analyze/findCommonAnalyze for raw JSON, and the View has no members beyond BaseView.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class StoreMemberContract {
  public interface View extends BaseView{

  }
  public interface Services{
    @POST("analyze/findCommonAnalyze")
    Observable<BackResult<JsonObject>> getStoreMemberInfo(@QueryMap HashMap<String, String> map);
  }
}
