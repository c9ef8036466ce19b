/*
 * Holds the contract for the staff performance screens: the View callbacks a presenter reports to,
 * the Presenter queries a screen calls, and the Retrofit Services endpoints behind them. Each
 * service method posts to its own path with a map of parameters and returns an Observable of
 * BackResult wrapping a raw JsonObject, which the caller must parse. Presenter queries take plain
 * string ids and dates, and a presenter is expected to pack them into the map that a service
 * needs.
 */
package com.solnonor.enterprise.manager.staff.contract;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class StaffManagerContract {
    /**
     * Results arrive as untyped Object, so the receiver must know each payload's shape; only the
     * analysis and top-count queries have their own success and failure callbacks here.
     */
    public interface View extends BaseView {
        /**
         * 查询员工的业绩分析
         * @param msg
         */
        void failedStaffAnalysis(String msg);
        void successStaffAnalysis(Object obj);
        /**
         * 查询员工的实时销售额排行
         */
        void successTopCount(Object msg);
        void failedTopCount(Object msg);
    }

    /**
     * Each query reports through the View. queryStaffProformance alone takes a merchantId in place
     * of a deptId and marks every argument as NonNull.
     */
    public interface Presenter {
        /**
         *  查询员工的业绩分析
         * @param tenantId
         * @param deptId
         * @param empId
         */
        void queryStaffAnalysis(String tenantId, String deptId, String empId);

        /**
         *  查询员工实时收入
         * @param tenantId
         * @param deptId
         * @param date
         * @param status
         */
        void queryStaffPerformanceCount(String tenantId, String deptId, String date, String status);

        /**
         * 查询员工 24小时时间段收入
         * @param tenantId
         * @param deptId
         * @param empId
         * @param date
         */
        void queryStaffPerformanceDaily(String tenantId, String deptId, String empId, String date);

        /**
         * 查询员工的 实时收入
         * @param tenantId
         * @param deptId
         * @param empId
         * @param type  订单 or 消耗
         * @param time  清晨 or 带班时间
         */
        void queryStatisticsSubCategory(String tenantId, String deptId, String empId, String type, String time, String status);

        /**
         *  查询员工的 24小时时间段收入
         */
        void queryStatisticsSubDaily(String tenantId, String deptId, String empId, String type, String time);

        /**
         * 查询员工实时销售额排行
         * @param tenantId
         * @param deptId
         * @param startData
         * @param endData
         * @param type
         */
        void queryStaffPerformanceTopCount(String tenantId, String deptId, String startData, String endData, String type);

        /**
         * 根据员工id 查询员工绩效考核 销售对比
         */
        void queryStaffProformance(@NonNull String tenantId, @NonNull String merchantId, @NonNull String empId, @NonNull String type, @NonNull String timeQuantum);

    }

    public interface Services {
        /**
         *  查询员工的业绩分析
         */
        @POST("mgmt/staff/analysis")
        Observable<BackResult<JsonObject>> queryStaffAnalysis(@QueryMap HashMap<String,String> params);

        /**
         *  查询员工实时收入
         */
        @POST("mgmt/staff/pfm/statistics")
        Observable<BackResult<JsonObject>> queryStaffPerformanceCount(@QueryMap HashMap<String,String> params);

        /**
         * 查询员工 24小时时间段收入
         */
        @POST("mgmt/staff/pfm/statistics/daily")
        Observable<BackResult<JsonObject>> queryStaffPerformanceDaily(@QueryMap HashMap<String,String> params);

        /**
         * Serves queryStatisticsSubCategory, which splits income by type and time segment with an
         * extra status filter.
         */
        @POST("mgmt/staff/pfm/statistics/sub/category")
        Observable<BackResult<JsonObject>> queryStatisticsSubCategory(@QueryMap HashMap<String,String> params);

        /**
         *  查询员工的 24小时时间段收入
         */
        @POST("mgmt/staff/pfm/statistics/sub/daily")
        Observable<BackResult<JsonObject>> queryStatisticsSubDaily(@QueryMap HashMap<String,String> params);

        /**
         *  查询员工实时销售额排行
         */
        @POST("mgmt/staff/pfm/statistics/period")
        Observable<BackResult<JsonObject>> queryStaffPerformanceTopCount(@QueryMap HashMap<String,String> params);

        /**
         * 查询员工的目标完成情况
         */
        @POST("mgmt/pfm/staff")
        Observable<BackResult<JsonObject>> queryStaffProformance(@QueryMap HashMap<String,String> params);
    }
    
}
