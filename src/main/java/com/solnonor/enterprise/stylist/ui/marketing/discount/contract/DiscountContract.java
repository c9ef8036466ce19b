/*
 * Declares the screen callbacks and Retrofit endpoints for listing, creating and updating discount
 * activities. The two queries put their parameters in the URL query string, while create and
 * update send form-encoded bodies; all four return RxJava Observables of BackResult.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.contract;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class DiscountContract {

    public interface View extends BaseView{
        void queryDiscountSuccess(Pager<DiscountItemBean> msg);
        void  createDiscountSuccess(String result);
        void  updateDiscountSuccess(String result);
    }

    public interface Service {
        @POST("staff/benefitshopping/findbenefitshoplist")
        Observable<BackResult<Pager<DiscountItemBean>>> queryDiscountList(@QueryMap Map<String, String> params);

        /**
         * Returns an untyped Gson JsonObject, so the caller must read its fields by name.
         */
        @POST("staff/benefitshopping/findHeadDetailOfList")
        Observable<BackResult<JsonObject>> queryDiscountSellInfo(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("staff/benefitshopping/savebenefitshopping")
        Observable<BackResult<String>> createDiscount(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("staff/benefitshopping/publish/updateBenefitShopById")
        Observable<BackResult<String>> updateDiscount(@FieldMap Map<String, String> params);
    }
}
