/*
 * Groups three roles for an income and expenditure screen: Service declares the Retrofit
 * endpoints, View is what the presenter reports to, and Persenter declares one query per endpoint.
 * IncomePersenter implements Persenter by building a parameter map, calling the matching Service
 * method and passing the reply to the View.
 */
package com.solnonor.enterprise.manager.incomedetail.contract;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IncomeContract {
    /**
     * These paths are written inline rather than taken from ApiConstant, so changing one means
     * editing the annotation here.
     */
    interface Service{
        //收入详情
        @POST("daystatement/daystatement/bytime/show")
        Observable<BackResult<JsonObject>> queryStoreIncomeAnalyzeInfo(@QueryMap HashMap<String, String> param);

        //支出详情
        @POST("daystatement/cost/countlist")
        Observable<BackResult<JsonObject>> queryExpenditureAnalyzeInfo(@QueryMap HashMap<String, String> param);

        //支出总计
        @POST("daystatement/cost/countlist/bytime")
        Observable<BackResult<JsonObject>> queryExpenditureCountInfo(@QueryMap HashMap<String, String> param);

        //收入总计
        @POST("daystatement/day/incomecount/bytime")
        Observable<BackResult<JsonObject>> queryIncomeCountInfo(@QueryMap HashMap<String, String> param);

        //退货总计
        @POST("daystatement/rc/countlist/bytime")
        Observable<BackResult<JsonObject>> queryRefundCountInfo(@QueryMap HashMap<String, String> param);

        //现金收入详情
        @POST("daystatement/day/income/bytime")
        Observable<BackResult<JsonObject>> queryCashIncomeAnalyzeInfo(@QueryMap HashMap<String, String> param);
    }

    /**
     * Adds nothing to BaseView. IncomePersenter relies on its showLoading, hiddenLoading, success
     * and failed methods.
     */
    interface View extends BaseView{

    }

    interface  Persenter{
        /**
         * All six queries take the same four strings. IncomePersenter sends type as storeId,
         * companyID as companyId, and start and end as startDate and endDate.
         */
        void queryStoreIncomeAnalyzeInfo(String  type,String  companyID ,String  start ,String  end);

        void queryExpenditureAnalyzeInfo(String  type,String  companyID ,String  start ,String  end);

        void queryExpenditureCountInfo(String  type,String  companyID ,String  start ,String  end);

        void queryIncomeCountInfo(String  type,String  companyID ,String  start ,String  end);

        void queryRefundCountInfo(String  type,String  companyID ,String  start ,String  end);

        void queryCashIncomeAnalyzeInfo(String  type,String  companyID ,String  start ,String  end);
    }
}
