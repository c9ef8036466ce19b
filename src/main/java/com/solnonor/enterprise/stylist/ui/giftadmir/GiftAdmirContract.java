/*
 * Declares the view callbacks that the gift presenter reports to and the Retrofit endpoints it
 * calls.
 */
package com.solnonor.enterprise.stylist.ui.giftadmir;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.ui.works.bean.GiftBean;
import com.solnonor.enterprise.stylist.ui.works.bean.MyCountBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GiftAdmirContract {
    /**
     * Each request has a success and a failure callback here; the presenter also uses failed,
     * showLoading and hiddenLoading inherited from BaseView.
     */
    public interface View extends BaseView {

        void successGetTokenForAdmir(String token);

        void failedGetTokenForAdmir(String message);

        void successQueryMyCount(MyCountBean countBean);

        void failedQueryMyCount(String message);

        void successGoForAdmir(String code);

        void failedGoForAdmir(String message);

        void successQueryGift(ArrayList<GiftBean> data);

        void failedQueryGift(String message);
    }

    /**
     * Every endpoint is a POST that sends its parameters as a query map and wraps the reply in
     * BackResult, whose code the presenter compares against the success constant.
     */
    public interface Api {
        @POST("staff/coin/pay/getToken")
        Observable<BackResult<String>> getTokenForAdmir(@QueryMap Map<String, String> params);

        @POST("staff/coin/pay/findCoinAccountInfo")
        Observable<BackResult<MyCountBean>> queryMyCount(@QueryMap Map<String, String> params);

        /**
         * Replies with a String inside BackResult; the presenter reads only the code.
         */
        @POST("staff/coin/pay/rewardCoinToWorkBlog")
        Observable<BackResult<String>> goForAdmir(@QueryMap Map<String, String> stringStringMap);

        @POST("staff/coingift/findCoinGiftList")
        Observable<BackResult<ArrayList<GiftBean>>>  queryGift(@QueryMap Map<String, String> params);
    }
}
