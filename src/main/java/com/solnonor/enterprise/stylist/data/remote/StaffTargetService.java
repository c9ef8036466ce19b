/*
 * Declares one POST endpoint that fetches a staff target as a StaffTargetBean inside BackResult,
 * with parameters sent as query strings.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.target.StaffTargetBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StaffTargetService {
    //查询员工目标
    @POST("mgmt/target/staff")
    Observable<BackResult<StaffTargetBean>> queryStaffTarget(@QueryMap Map<String, String> options);
}
