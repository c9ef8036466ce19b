/*
 * Declares the poster endpoints: a category list, a paged poster list, recommended posters and a
 * view or share counter. Two further calls serve the open-stylist features.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterBean;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterCategoryBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * queryGroupByAndNowReduceCount decodes into Map<String, Object>, and there Gson turns JSON
 * numbers into Double, so a count of 3 arrives as 3.0 and needs converting before integer use. All
 * calls send their parameters as URL query strings.
 */
public interface PosterService {
    //查询海报分类列表
    @POST("query/poster/class")
    Observable<BackResult<ArrayList<PosterCategoryBean>>> queryPosterCategory(@QueryMap Map<String, String> options);
    //查询海报
    @POST("query/poster")
    Observable<BackResult<Pager<PosterBean>>> queryPosterFromCategory(@QueryMap Map<String, String> options);
    //查询推荐海报
    @POST("query/recommend/poster")
    Observable<BackResult<ArrayList<PosterBean>>> queryPosterRecomend(@QueryMap Map<String, String> options);
    //添加浏览分享数量
    @POST("poster/update/pageview")
    Observable<BackResult<String>> addBrowseOrShareCount(@QueryMap Map<String, String> options);


//----------------------开放化相关---------------------

    //根据不同的类别筛选出的不同的换肤量
    @POST("staff/info/findCountDetailOfOpenJx")
    Observable<BackResult<Map<String, Object>>> queryGroupByAndNowReduceCount(@QueryMap Map<String, String> options);
    //开放化后设计工具分享后调用
    @POST("staff/updateshare")
    Observable<BackResult<String>> openstylistShareAfterUsestylistTools(@QueryMap Map<String, String> options);
}
