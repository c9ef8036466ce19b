/*
 * Declares Retrofit POST calls for the signed-in stylist's own posts: a paged list and a count
 * summary. Both send query parameters and return BackResult-wrapped bodies.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.MyDiscoverNumBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The list is paged with Pager, while the counts come back as a single MyDiscoverNumBean.
 */
public interface MyDiscoverService {
    /**
     * 我的发现
     *
     * @param parameter 请求参数
     * @return 列表
     */
    @POST("staff/discovery/findBlogWithOperation")
    Observable<BackResult<Pager<HotCircleBean>>> myDiscover(@QueryMap Map<String, String> parameter);

    /**
     * 我的发现和点赞的数量
     *
     * @param parameter 请求参数
     * @return 数量
     */
    @POST("staff/discovery/findMyBlogCount")
    Observable<BackResult<MyDiscoverNumBean>> queryMyDiscoverNum(@QueryMap Map<String, String> parameter);
}
