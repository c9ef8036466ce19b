/*
 * Declares Retrofit POST calls behind a post's detail view: the post itself, its paged comments,
 * its paged likers, and one reply lookup. Parameters travel as query-string entries from the given
 * map. Each call yields an RxJava Observable of a BackResult-wrapped body.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Comments and likers use Pager results, so callers page through them with parameters in the map.
 */
public interface DiscoverDetailService {
    /**
     * 发现详情信息
     *
     * @param parameter 请求参数
     * @return 详情
     */
    @POST("staffblog/findBlogDetailById")
    Observable<BackResult<HotCircleBean>> queryDiscoverDetail(@QueryMap Map<String, String> parameter);

    /**
     * 发现详情评论
     *
     * @param parameter 请求参数
     * @return 详情评论
     */
    @POST("staffblog/findBlogComment")
    Observable<BackResult<Pager<CircleCommentsBean>>> queryDiscoverDetailComments(@QueryMap Map<String, String> parameter);

    /**
     * 发现详情点赞
     *
     * @param parameter 请求参数
     * @return 详情点赞记录
     */
    @POST("staffblog/findLikeUserByBlogId")
    Observable<BackResult<Pager<AdmirBean>>> queryDiscoverAdmir(@QueryMap Map<String, String> parameter);

    /**
     * The payload is read as a plain string, so any structure inside it is left for the caller to
     * parse.
     */
    @POST("talk/subject/query/reply/byid")
    Observable<BackResult<String>> queryDiscoverDetailRecode(@QueryMap Map<String, String> parameter);
}
