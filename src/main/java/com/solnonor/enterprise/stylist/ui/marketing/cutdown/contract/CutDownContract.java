/*
 * Declares the callback that a list screen implements and the Retrofit interface for three
 * form-encoded POST calls. Two of the calls return a page of CutDownItemBean wrapped in
 * BackResult, and the third returns a BackResult carrying a String.
 */
package com.solnonor.enterprise.stylist.ui.marketing.cutdown.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.bean.CutDownItemBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class CutDownContract {

    /**
     * Both list queries report their page through this one callback, so an implementer cannot tell
     * from the call which endpoint answered.
     */
    public interface View extends BaseView{
        void queryCutDownSuccess(Pager<CutDownItemBean> pager);
    }

    /**
     * Each method sends every map entry as a form field. With Retrofit's RxJava adapter, no
     * request goes out until the Observable is subscribed.
     */
    public interface Service{

        /**
         * 获取砍价列表
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("staff/staffmarketingactivity/list")
        Observable<BackResult<Pager<CutDownItemBean>>>queryCutDown(@FieldMap Map<String, String> map);

        /**
         * 获取砍价统计列表
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("staff/staffmarketingactivity/findstatisticslist")
        Observable<BackResult<Pager<CutDownItemBean>>>queryCutDownStatistics(@FieldMap Map<String, String> map);

        /**
         * 分享统计
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("staff/discovery/staffblog/incentive")
        Observable<BackResult<String>>shareStatistics(@FieldMap Map<String, String> map);
    }

}
