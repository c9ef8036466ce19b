/*
 * Declares the pieces of a performance screen: a presenter contract with three query methods, a
 * view that adds nothing beyond BaseView, and a Retrofit service whose three POST endpoints each
 * take a string map and return a BackResult wrapping a Gson JsonObject.
 */
package com.solnonor.enterprise.manager.performance.contract;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 绩效
 */

public interface PerformanceContract {

    public interface Presenter {
        void queryStoreProformance(String companyId, String startDate, String endDate, String storeId, String type, String staffId);
        void queryStoreProformanceCount(String companyId, String startDate, String endDate, String storeId, String type, String staffId);
        void queryTopSale(String storeId, String companyId, String startDate, String endDate, String selectType, String pageNo, String pageSize);
    }
    public interface View extends BaseView {
    }


    public interface Service{
        @POST("mgmt/pfm/store/summary")
        Observable<BackResult<JsonObject>> queryStoreProformance(@QueryMap HashMap<String, String> params);
        @POST("mgmt/pfm/store/details")
        Observable<BackResult<JsonObject>> queryStoreProformanceCount(@QueryMap HashMap<String, String> params);
        @POST("daystatement/day/findbill/bytime")
        Observable<BackResult<JsonObject>> queryTopSale(@QueryMap HashMap<String, String> params);
    }
}
