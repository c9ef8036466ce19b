package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffOrderBean;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelBean;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelStartBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 业绩服务：接口
 */

public interface StaffOrderService {
    //查询个人业绩：接口
    @POST("mgmt/target/store")
    Observable<BackResult<StaffOrderBean>> queryStaffOrder(@QueryMap Map<String, String> options);
    //查询公司同级别业绩：接口
    @POST("mgmt/target/company")
    Observable<BackResult<StaffOrderSameLevelBean>> queryStaffOrderSanmeLevel(@QueryMap Map<String, String> options);
    //查询五颗星及以下级别发型师业绩
    @POST("mgmt/target/star")
    Observable<BackResult<ArrayList<StaffOrderSameLevelStartBean>>> queryStaffOrderSanmeLevelStart(@QueryMap Map<String, String> options);
}
