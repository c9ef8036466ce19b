package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 打卡接口
 */
public interface ClickInService {
    /**
     * 普通员工打卡
     *
     * @param parameter 请求参数
     * @return object
     */
    @POST("staffapp/signin/staffSignIn")
    Observable<BackResult> clickIn(@QueryMap Map<String, String> parameter);

    /**
     * 管理人员打卡
     *
     * @param parameter 请求参数
     * @return object
     */
    @POST("staffapp/signin/managerSignIn")
    Observable<BackResult> clickInManager(@QueryMap Map<String, String> parameter);

    /**
     * 普通员工查看当天打卡情况
     *
     * @param parameter 请求参数
     * @return object
     */
    @POST("staffapp/signin/findStaffSignDetailOfDay")
    Observable<BackResult<HashMap<String, Object>>> queryClickIn(@QueryMap Map<String, String> parameter);

    /**
     * 管理人员查看当天打卡情况
     *
     * @param parameter 请求参数
     * @return object
     */
    @POST("staffapp/signin/findManagerSignDetailOfDay")
    Observable<BackResult<HashMap<String, Object>>> queryClickInManager(@QueryMap Map<String, String> parameter);

}
