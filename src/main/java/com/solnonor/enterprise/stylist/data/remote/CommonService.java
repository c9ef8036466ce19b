package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 常规接口集合
 */
public interface CommonService {
    /**
     * 收藏
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staffblog/collect")
    Observable<BackResult<String>> collect(@QueryMap Map<String, String> parameter);

    /**
     * 粉丝点赞关注
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staff/fans/followopt")
    Observable<BackResult<String>> attention(@QueryMap Map<String, String> parameter);

    /**
     * 粉丝点赞关注  有推荐关注
     *
     * @param parameter 请求参数
     * @return AttentionRecomendBean
     */
    @POST("staff/fans/followopt")
    Observable<BackResult<ArrayList<AttentionRecomendBean>>> attentionContainRecommend(@QueryMap Map<String, String> parameter);

    /**
     * 粉丝点赞关注
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staffblog/forward")
    Observable<BackResult<String>> likeFollow(@QueryMap Map<String, String> parameter);

    /**
     * 删除我的自己的评论
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staffblog/deleteComment")
    Observable<BackResult<String>> deleteComment(@QueryMap Map<String, String> parameter);

    /**
     * 删除发现模块和成交作品模块里自己的信息
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staffblog/deleteBlogById")
    Observable<BackResult<String>> delete(@QueryMap Map<String, String> parameter);

    /**
     * 发现评论
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staffblog/saveComment")
    Observable<BackResult<String>> comment(@QueryMap Map<String, String> parameter);
}
