/*
 * Declares the view callback and Retrofit service for loading recharge packages and the current
 * coin balance.
 */
package com.solnonor.enterprise.stylist.ui.reward.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.ui.reward.bean.RechargeResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 金币（meibi）充值契约类
 */

public class MeibiRechargeContract {

    public interface View extends BaseView {

        void successRechargeResult(RechargeResultBean resultBean);
    }

    public interface Api {
        /**
         * Sends the map as form fields and returns a RechargeResultBean wrapped in BackResult, the
         * type successRechargeResult receives.
         */
        @FormUrlEncoded
        @POST("staff/coin/pay/productlist")
        Observable<BackResult<RechargeResultBean>> getRechargeOptions(@FieldMap Map<String, String> parameter);
    }
}
