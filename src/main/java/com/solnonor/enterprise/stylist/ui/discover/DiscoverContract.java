/*
 * Defines the contract between the discover presenter and its views: the view callbacks and the
 * Retrofit service. Both endpoints are POSTs that take their parameters as a query map and return
 * a BackResult wrapping a Pager of HotCircleBean.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class DiscoverContract {
    interface View extends BaseView {
        /**
         * pageNo is the page number the server reports, so views can tell the first page apart
         * from later ones.
         */
        void successQueryDiscover(ArrayList<HotCircleBean> datas, int pageNo);

        void failedQueryDiscover(String message);

        void failedRecommendList(String message);

        void successRecommendList(ArrayList<HotCircleBean> datas, int pageNo);
    }

    /**
     * Implemented by Retrofit through ApiManager.create in DiscoverPresenter.
     */
    interface Api {
        /**
         * 创意页分类查询
         */
        @POST("staff/discovery/findBlogByDynamictabtag")
        Observable<BackResult<Pager<HotCircleBean>>> queryDiscoverByName(@QueryMap Map<String, String> params);

        /**
         * 关注页推荐+创意推荐
         */
        @POST("staff/discovery/findBlogOfFollowRecommend")
        Observable<BackResult<Pager<HotCircleBean>>> getRecommendDiscoverList(@QueryMap Map<String, String> params);
    }

}
