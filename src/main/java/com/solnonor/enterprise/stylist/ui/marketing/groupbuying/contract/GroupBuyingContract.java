/*
 * Declares the screen callbacks and Retrofit calls for listing, creating and updating group buys
 * and for fetching summary info. The list call returns a Pager of GroupBuyingItemBean, and create
 * and update return a String.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.contract;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GroupBuyingContract {


    public interface View extends BaseView{

        void queryGroupBuySuccess(Pager<GroupBuyingItemBean> groupBuyingItemBeanPager);

        void createGroupBuySuccess(String s);

        void updateGroupBuySuccess(String s);
    }

    /**
     * The last call returns a raw JsonObject, so readers look up members by key and get null for a
     * missing one.
     */
    public interface Service {

        @POST("staff/groupshopping/findgroupshoplist")
        Observable<BackResult<Pager<GroupBuyingItemBean>>> queryGroupBuyList(@QueryMap Map<String, String> map);

        @FormUrlEncoded
        @POST("staff/groupshopping/savegroupshopping")
        Observable<BackResult<String>> createGroupBuy(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("staff/groupshopping/publish/updateGroupShopById")
        Observable<BackResult<String>> updateGroupBuy(@FieldMap Map<String, String> map);

        //获取团购信息
        @POST("staff/groupshopping/findHeadDetailOfList")
        Observable<BackResult<JsonObject>> queryGroupSellInfo(@QueryMap Map<String, String> map);

    }

}
