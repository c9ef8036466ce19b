/*
 * Pairs the callbacks a screen implements for group-buy actions with a Retrofit interface of five
 * calls, each POSTing a form-encoded map to a path relative to the Retrofit base URL. Four calls
 * return a String result and one returns a GroupBuyInfoBean. The View has five callbacks that take
 * those same result types.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class GroupBuyActionContract {

    public interface View extends BaseView{

        void successPublishGroupBuy(String ok);

        void successDeleteGroupBuy(String ok);

        void successCancelGroupBuy(String ok);

        void successGroupBuyDelayTime(String ok);

        void successGroupBuyInfo(GroupBuyInfoBean s);
    }

    /**
     * Each call sends its map as form fields, and Retrofit rejects a null key or value. The
     * request runs only when the returned Observable is subscribed.
     */
    public interface Service {

        @POST("staff/groupshopping/publish/active")
        @FormUrlEncoded
        Observable<BackResult<String>> publishGroupBuy(@FieldMap Map<String, String> map);

        @POST("staff/groupshopping/publish/delGroupShop")
        @FormUrlEncoded
        Observable<BackResult<String>> deleteGroupBuyItem(@FieldMap Map<String, String> map);

        @POST("staff/groupshopping/doing/cancleGroupShop")
        @FormUrlEncoded
        Observable<BackResult<String>> cancelGroupBuyItem(@FieldMap Map<String, String> map);

        @POST("staff/groupshopping/doing/updateGroupEndTime")
        @FormUrlEncoded
        Observable<BackResult<String>> delayGroupBuyEndTime(@FieldMap Map<String, String> map);

        //获取团购信息
        @POST("staff/groupshopping/publish/findGroupShopById")
        @FormUrlEncoded
        Observable<BackResult<GroupBuyInfoBean>> getGroupBuyInfo(@FieldMap Map<String, String> map);

    }
}
