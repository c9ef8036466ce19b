/*
 * Declares two Retrofit POST calls for searching posts. One returns keyword lists grouped under
 * string keys, and the other returns paged post results. Both take their criteria as query
 * parameters.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The keyword result maps each key to a list of strings.
 */
public interface DiscoverSearchService {
    /**
     * 发现搜索关键字
     *
     * @param parameter 请求参数
     * @return 列表
     */
    @POST("staff/discovery/findSearchKey")
    Observable<BackResult<Map<String, ArrayList<String>>>> discoverSearchHotKeywords(@QueryMap Map<String, String> parameter);

    /**
     * 发现搜索
     *
     * @param parameter 请求参数
     * @return 列表
     */
    @POST("staff/discovery/searchBlog")
    Observable<BackResult<Pager<HotCircleBean>>> discoverSearch(@QueryMap Map<String, String> parameter);
}
