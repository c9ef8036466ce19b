/*
 * Groups the view callbacks and Retrofit endpoint declarations for the card balance screens. Each
 * Services method sends its HashMap on a POST and returns an RxJava Observable of BackResult
 * wrapping the response body. Each View success method takes the same type that one Services call
 * wraps, so the four pairs line up one to one.
 */
package com.solnonor.enterprise.manager.multiplestores.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardBalanceBean;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardProjectBean;
import com.solnonor.enterprise.manager.multiplestores.bean.VipCardBalanceBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class MulCardContract {
    public interface View extends BaseView {
        void successTimeCardProjectBalance(ArrayList<TimeCardProjectBean> data);
        void successTimeCardBalance(TimeCardBalanceBean data);
        void successVipCardBalance(VipCardBalanceBean data);
        /**
         * Receives an untyped map, so the keys and value types of the summary response are checked
         * at runtime rather than by the compiler.
         */
        void successCardInfo(HashMap<String, Object> data);
    }

    public interface Services {
        @POST("vipcard/category/storage/balance")
        Observable<BackResult<VipCardBalanceBean>> queryVipCardBalance(@QueryMap HashMap<String, String> params);

        @POST("vipcard/category/time/balance")
        Observable<BackResult<TimeCardBalanceBean>> queryTimeCardBalance(@QueryMap HashMap<String, String> params);

        @POST("vipcard/category/project/balance")
        Observable<BackResult<ArrayList<TimeCardProjectBean>>> queryTimeCardProjectBalance(@QueryMap HashMap<String, String> params);

        /**
         * Unlike the other three, this path is under mgmt/pfm and returns a loose map instead of a
         * bean.
         */
        @POST("mgmt/pfm/store/summaryV2")
        Observable<BackResult<HashMap<String,Object>>> queryCardInfo(@QueryMap HashMap<String,String> params);

    }
}
