/*
 * Groups the screen callbacks and the Retrofit endpoints for acting on one discount activity:
 * publishing, cancelling, deleting, extending its end time and loading its details. Each Service
 * call posts form fields and yields an RxJava Observable wrapping a BackResult. Four View
 * callbacks take a message string, and successDiscountInfo takes the DiscountInfoBean that
 * getDiscountInfo returns.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class DiscountActionContract {

    public interface View extends BaseView{
        void successCancelDiscount(String msg);
        void successDeleteDiscount(String msg);
        void successDiscountDelayTime(String msg);
        void successPublishDiscount(String msg);
        void successDiscountInfo(DiscountInfoBean discountInfoBean);
    }

    public interface Service {

        @FormUrlEncoded
        @POST("staff/benefitshopping/publish/active")
        Observable<BackResult<String>> publishDiscount(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("staff/benefitshopping/doing/cancleBenefitShop")
        Observable<BackResult<String>> cancelDiscountItem(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("staff/benefitshopping/publish/delBenefitShop")
        Observable<BackResult<String>> deleteDiscountItem(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("staff/benefitshopping/doing/updateBenefitEndTime")
        Observable<BackResult<String>> delayDiscountEndTime(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("staff/benefitshopping/publish/findBenefitShopById")
        Observable<BackResult<DiscountInfoBean>> getDiscountInfo(@FieldMap Map<String, String> params);
    }
}
