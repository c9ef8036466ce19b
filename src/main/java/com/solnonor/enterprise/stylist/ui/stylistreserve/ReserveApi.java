package com.solnonor.enterprise.stylist.ui.stylistreserve;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.reserve.SetReserveTimeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 预约列表获取，取消预约
 */
public interface ReserveApi {
    /**
     * 获取预约数据
     *
     * @param param 参数
     * @return Observable
     */
    @POST("staffapp/mainpage/findforminewithpagerlimit")
    Observable<BackResult<Pager<ReserveStylistCusInfoBean>>> getReserveList(@QueryMap Map<String, String> param);

    /**
     * 获取预约数据
     *
     * @param param 参数
     * @return Observable
     */
    @POST("staffapp/mainpage/findforminewithpagerunlimit")
    Observable<BackResult<Pager<ReserveStylistCusInfoBean>>> getReserveList2(@QueryMap Map<String, String> param);

    /**
     * 取消预约
     * @param param 参数
     * @return Observable
     */
    @POST("staffapp/mainpage/reserve/cancel")
    Observable<BackResult<String>> cancel(@QueryMap Map<String, String> param);

    /**
     * 获取当前美发师全部预约的数据 包含预约时间段 时间等信息
     * @return Observable
     */
    @POST("staffapp/mainpage/reservetimefilter")
    Observable<BackResult<JsonObject>> getReserveTime(@QueryMap Map<String, String> param);

    /**
     * 修改预约时间  确定设置
     * @param param Map<String,String>
     * @return Observable
     */
    @POST("reservestaffsetting/saveinfo")
    Observable<SetReserveTimeBean> setTime(@QueryMap Map<String, String> param);

    /**
     * 获取半天设置按钮状态
     */
    @POST("reservestaffsetting/findHalfSettingButtonTag")
    Observable<BackResult<Map<String, Map<String, String>>>> getHalfDaysStatus(@QueryMap Map<String, String> param);
}
