package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;
import com.solnonor.enterprise.stylist.model.comment.CommentStaffBean;
import com.solnonor.enterprise.stylist.model.comment.CommentedBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CommentService {

    /**
     * 公共评价查看
     *
     * @param parameter 请求参数
     * @return CommentBean
     */
    @POST("common/comment/findlistwithpager")
    Observable<BackResult<Pager<CommentBean>>> queryCommonCommentListWithPager(@QueryMap Map<String, String> parameter);

    /**
     * 我的评价
     *
     * @param parameter 请求参数
     * @return CommentBean
     */
    @POST("staffapp/comment/findmycommentwithpager")
    Observable<BackResult<Pager<CommentBean>>> queryCommentListWithPager(@QueryMap Map<String, String> parameter);

    /**
     * 美发师评价
     *
     * @param parameter 请求参数
     * @return CommentBean
     */
    @POST("staffapp/comment/findcommentOfBmsStaffwithpager")
    Observable<BackResult<Pager<CommentBean>>> queryCommentListStaffidWithPager(@QueryMap Map<String, String> parameter);

    /**
     * 记录一次评价
     *
     * @param parameter 请求参数
     * @return map
     */
    @POST("comment/save")
    Observable<Map<String, String>> saveComment(@QueryMap Map<String, String> parameter);

    /**
     * 评价信息和注册用户信息
     *
     * @param parameter 请求参数
     * @return CommentedBean
     */
    @POST("comment/findone")
    Observable<BackResult<CommentedBean>> commentedInfo(@QueryMap Map<String, String> parameter);

    /**
     * 获取被评价人信息
     *
     * @param parameter 请求参数
     * @return CommentStaffBean
     */
    @POST("staff/findone")
    Observable<BackResult<CommentStaffBean>> getCommentStaffInfo(@QueryMap Map<String, String> parameter);


    /**
     * 删除公共评论页面评价中间表数据
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("common/comment/deletecomment")
    Observable<BackResult<String>> deleteCommon(@QueryMap Map<String, String> parameter);

}
