/*
 * A Retrofit service that posts a query map to mgmt/target/staff and returns a StaffTargetBean.
 * Unlike the contract services, it accepts any Map rather than only a HashMap.
 */
package com.solnonor.enterprise.manager.storeinfo.presenter;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StaffTargetServiceDetail {
    @POST("mgmt/target/staff")
    Observable<BackResult<StaffTargetBean>> queryStaffTarget(@QueryMap Map<String, String> map);
}
