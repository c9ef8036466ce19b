package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.report.EnterPriseReports;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 说                明：报表相关后台接口
 */

public interface ReportService {


    /**
     * 方法描述：查询业绩
     *
     * @param params
     * @return Observable<BackResult < EnterPriseReports>>
     */
    @POST("company/statistics")
    Observable<BackResult<EnterPriseReports>> queryReportInfo(@QueryMap Map<String, String> params);
}
