/*
 * Declares Retrofit POST calls for home-page feeds: recommended posts, recent completed works, and
 * recommended stylists. Each sends its map as query parameters and receives a BackResult-wrapped
 * Pager.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.RecommendStaffBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The first two methods share the HotCircleBean item type, so the same list rendering can serve
 * both feeds.
 */
public interface HotCircleService {
    /**
     * 主页面热门圈子推荐
     *
     * @param parameter 请求参数
     * @return HotCircleBean
     */
    @POST("staff/discovery/findBlogWithStaffMainPage")
    Observable<BackResult<Pager<HotCircleBean>>> queryHotRecommendCircleStaffMain(@QueryMap Map<String, String> parameter);

    /**
     * 主页面最新成交作品
     *
     * @param parameter 请求参数
     * @return HotCircleBean
     */
    @POST("staff/discovery/findDiscoveryWorksByPager")
    Observable<BackResult<Pager<HotCircleBean>>> queryDiscoverWorks(@QueryMap Map<String, String> parameter);

    /**
     * 主页面推荐大神
     *
     * @param parameter 请求参数
     * @return RecommendStaffBean
     */
    @POST("staff/discovery/findRecommendBigShot")
    Observable<BackResult<Pager<RecommendStaffBean>>> queryHotRecommendStylistStylist(@QueryMap Map<String, String> parameter);
}
