/*
 * Pairs the network call that fetches a page of coupon activities with the view callback that
 * receives it.
 */
package com.solnonor.enterprise.stylist.ui.marketing.coupon.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.bean.CouponItemBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述：优惠券契约接口文件
 */
public class CouponContract {

    /**
     * Retrofit sends the map as form-encoded fields in a POST to companycouponactivity/pager and
     * emits the wrapped Pager.
     */
    public interface Service{
        @FormUrlEncoded
        @POST("companycouponactivity/pager")
        Observable<BackResult<Pager<CouponItemBean>>> queryCouponList(@FieldMap Map<String, String> map);
    }


    /**
     * Receives the unwrapped Pager once the request succeeds.
     */
    public interface View extends BaseView {
        void queryCouponListSuccess(Pager<CouponItemBean> pager);
    }
}
