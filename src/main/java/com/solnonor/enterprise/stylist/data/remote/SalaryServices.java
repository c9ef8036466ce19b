/*
 * Declares one POST endpoint returning salary records as an ArrayList of SalaryBean inside
 * BackResult, with parameters sent as query strings.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.salary.SalaryBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SalaryServices {
    //工资信息
    @POST("staffapp/salary")
    Observable<BackResult<ArrayList<SalaryBean>>> getSalaryList(@QueryMap Map<String, String> options);
}
