package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffInfoBean;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffMainWorksBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 开放化后的服务
 */

public interface OpenStylistService {
    //根據user_id查詢詳情
    @POST("staff/info/finddetail")
    Observable<BackResult<OpenStylistStaffInfoBean>> queryOpenStylistInfoDetail(@QueryMap Map<String, String> options);

    //根據user_id查詢主作品列表
    @POST("staff/info/findworksbypager")
    Observable<BackResult<Pager<OpenStylistStaffMainWorksBean>>> queryOpenStylistMainWorks(@QueryMap Map<String, String> options);

    //开放化查询折扣优惠
    @POST("staff/benefitshopping/findbenefitshoplist")
    Observable<BackResult<Pager<DiscountItemBean>>> queryDiscountList(@QueryMap Map<String, String> options);

    //开放化查询拼团抢购
    @POST("staff/groupshopping/findgroupshoplist")
    Observable<BackResult<Pager<GroupBuyingItemBean>>> queryGroupBuyList(@QueryMap Map<String, String> options);
}
