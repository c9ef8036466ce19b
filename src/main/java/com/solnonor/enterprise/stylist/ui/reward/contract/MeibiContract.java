/*
 * Pairs the view callbacks with the Retrofit service for the coin account screen. Both endpoints
 * are form-encoded POSTs that take every field from one map and wrap their payload in BackResult.
 */
package com.solnonor.enterprise.stylist.ui.reward.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.reward.bean.MeibiPaymentsItemBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 金币（meibi）契约类
 */

public class MeibiContract {

    /**
     * successMeibiInfo takes the account-info map and successMeibiPayments takes a page's record
     * list, matching the two Api calls.
     */
    public interface View extends BaseView {
        void successMeibiInfo(Map<String, String> map);

        void successMeibiPayments(List<MeibiPaymentsItemBean> list);
    }

    public interface Api {
        @FormUrlEncoded
        @POST("staff/coin/pay/findCoinAccountInfo")
        Observable<BackResult<Map<String, String>>> getMeibiInfo(@FieldMap Map<String, String> parameter);

        /**
         * Returns one Pager of history records; the paging fields go in the parameter map together
         * with any others.
         */
        @FormUrlEncoded
        @POST("staff/coin/pay/findCoinHistoryByPager")
        Observable<BackResult<Pager<MeibiPaymentsItemBean>>> getMeibiPayments(@FieldMap Map<String, String> parameter);
    }
}
