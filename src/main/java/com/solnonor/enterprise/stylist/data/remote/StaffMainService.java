/*
 * Declares the personal home page endpoints: profile, extra details, paged fan and follow lists,
 * and paged works. queryStaffMoreInfo yields Map<String, Object>, where Gson gives numbers as
 * Double, so 5 arrives as 5.0.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffFansAndFollowsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 个人主页 模块服务：接口
 */

public interface StaffMainService {
    //查询个人主页信息
    @POST("staff/getuserpage")
    Observable<BackResult<StaffInfo>> queryStaffMainInfo(@QueryMap Map<String, String> options);

    //个人信息更多详情
    @POST("staff/getbaseinfo")
    Observable<BackResult<Map<String, Object>>> queryStaffMoreInfo(@QueryMap Map<String, String> options);

    //查询关注or粉丝列表
    @POST("staff/fans/findFollowList")
    Observable<BackResult<Pager<StaffFansAndFollowsBean>>> queryStaffAttentionList(@QueryMap Map<String, String> options);
    //查询粉丝列表
    @POST("staff/fans/findFansList")
    Observable<BackResult<Pager<StaffFansAndFollowsBean>>> queryStaffFansList(@QueryMap Map<String, String> options);
    //查询个人主页作品列表
    @POST("staff/discovery/findWorksOfStaffMainPage")
    Observable<BackResult<Pager<HotCircleBean>>> queryStaffWorksList(@QueryMap Map<String, String> options);
}
