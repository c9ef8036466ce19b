/*
 * Declares the MVP contract for the member statistics screens. It has a View that shows loading,
 * results and failures, a Presenter with one query per report, and a Retrofit service. Each
 * service method POSTs to one analyze endpoint and emits a BackResult wrapping a raw JsonObject.
 * Presenter implementations build the parameter map, call the matching service method and pass the
 * outcome to the View.
 */
package com.solnonor.enterprise.manager.customer.contract;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CustomerContract {

    /**
     * Adds no methods of its own; every callback the presenter uses, such as showLoading, success,
     * failed and hiddenLoading, comes from BaseView.
     */
    interface View extends BaseView {

    }

    /**
     * The analyze, count, liveness and warn list queries take startDate and endDate. The liveness
     * count, warn count and transition queries are keyed only by company and store.
     */
    interface Presenter {

        void queryCustomerAnalyzeInfo(String companyId, String startDate, String endDate, String storeId);

        void queryCustomerCountInfo(String companyId, String startDate, String endDate, String storeId);

        void queryCustomerLivenessInfo(String companyId, String startDate, String endDate, String storeId);

        void queryCustomerLivenessCountInfo(String companyId, String storeId);

        void queryCustomerWarnInfo(String companyId, String startDate, String endDate, String storeId);

        void queryCustomerWarnCountInfo(String companyId, String storeId);

        void queryCustomerTransitionInfo(String companyId, String storeId);

    }

    interface CustomerService {

        /**
         * 会员分析
         * @param params
         */
        @POST("analyze/findMemberAnalyze")
        Observable<BackResult<JsonObject>> queryCustomerAnalyzeInfo(@QueryMap HashMap<String,String> params);

        /**
         * 会员统计
         * @param params
         */
        @POST("analyze/findMemberStatistics")
        Observable<BackResult<JsonObject>> queryCustomerCountInfo(@QueryMap HashMap<String,String> params);

        /**
         * 会员活跃统计
         * @param params
         */
        @POST("analyze/findMemberLiveness")
        Observable<BackResult<JsonObject>> queryCustomerLivenessInfo(@QueryMap HashMap<String,String> params);

        /**
         * 会员活跃统计
         * @param params
         */
        @POST("analyze/findMemberLivenessStatistics")
        Observable<BackResult<JsonObject>> queryCustomerLivenessCountInfo(@QueryMap HashMap<String,String> params);

        /**
         * 会员预警表列表
         * @param params
         */
        @POST("analyze/findMemberWarn")
        Observable<BackResult<JsonObject>> queryCustomerWarnInfo(@QueryMap HashMap<String,String> params);

        /**
         * 会员预警表统计
         * @param params
         */
        @POST("analyze/findMemberWarnStatistics")
        Observable<BackResult<JsonObject>> queryCustomerWarnCountInfo(@QueryMap HashMap<String,String> params);

        /**
         * 会员新老趋势
         * @param params
         */
        @POST("analyze/findNewMemberStatistics")
        Observable<BackResult<JsonObject>> queryCustomerTransitionInfo(@QueryMap HashMap<String,String> params);

    }

}
