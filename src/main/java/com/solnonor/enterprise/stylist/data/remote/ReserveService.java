package com.solnonor.enterprise.stylist.data.remote;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.reserve.BrandBean;
import com.solnonor.enterprise.stylist.model.reserve.ChooseStylistBean;
import com.solnonor.enterprise.stylist.model.reserve.MyReserveBean;
import com.solnonor.enterprise.stylist.model.reserve.ReserveTypeBean;
import com.solnonor.enterprise.stylist.model.reserve.ServiceProjectBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 我的预约
 */

public interface ReserveService {
    //我的预约列程：分页信息
    @POST("reserve/findlistformine")
    Observable<BackResult<Pager<MyReserveBean>>> myReserveInfo(@QueryMap Map<String, String> options);

    //服务项目分类列表
    @POST("common/appprojectcategory/findbymap")
    Observable<BackResult<ArrayList<ReserveTypeBean>>> getCategoryTypeData(@QueryMap Map<String, String> options);

    //品牌列表
    @POST("brand/list")
    Observable<BackResult<ArrayList<BrandBean>>> brandData(@QueryMap Map<String, String> options);

    //服务项目列表
    @POST("project/list")
    Observable<BackResult<ArrayList<ServiceProjectBean>>> getServiceProjectData(@QueryMap Map<String, String> options);

    //发型师列表
    @POST("staff/reserve/list")
    Observable<BackResult<ChooseStylistBean>> chooseReserveStaff(@QueryMap Map<String, String> options);

    //时间列表：接口
    @POST("staffapp/mainpage/reservetimefilter")
    Observable<BackResult<JsonObject>> getReserveTime(@QueryMap Map<String, String> options);

    //发型师预约提交
    @POST("reserve/savebystaff")
    Observable<Map<String, String>> reserveSumbit(@QueryMap Map<String, String> options);

    //取消预约：接口
    @POST("reserve/cancel")
    Observable<Map<String, String>> cancelReserve(@QueryMap Map<String, String> options);
}
