package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.CourseVideo;
import com.solnonor.enterprise.stylist.model.vedio.BuyHistory;
import com.solnonor.enterprise.stylist.model.vedio.CourseAdsBean;
import com.solnonor.enterprise.stylist.model.vedio.VideoHistory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 在线教育接口
 */
public interface EduService {
    /**
     * 课程分类
     *
     * @param parameter 请求参数
     * @return 分类列表
     */
    @POST("course/category")
    Observable<BackResult<List<Map<String, String>>>> queryCourseCategory(@QueryMap Map<String, String> parameter);

    /**
     * 广告
     *
     * @param parameter 请求参数
     * @return CourseAdsBean
     */
    @POST("manageapp/appslider")
    Observable<BackResult<ArrayList<CourseAdsBean>>> queryCourseAds(@QueryMap Map<String, String> parameter);

    /**
     * 获取课程list
     *
     * @param parameter 请求参数
     * @return Course
     */
    @POST("course/list")
    Observable<BackResult<Pager<Course>>> queryCourseList(@QueryMap Map<String, String> parameter);

    /**
     * 最近浏览
     *
     * @param parameter 请求参数
     * @return VideoHistory
     */
    @POST("coursevideohistory/findbypager")
    Observable<BackResult<Map<String, List<VideoHistory>>>> queryCoursehistory(@QueryMap Map<String, String> parameter);

    /**
     * 获取课程目录
     *
     * @param parameter 请求参数
     * @return CourseVideo
     */
    @POST("course/chapter")
    Observable<BackResult<List<CourseVideo>>> queryCourseChapter(@QueryMap Map<String, String> parameter);

    /**
     * 视频详情
     *
     * @param parameter 请求参数
     * @return Course
     */
    @POST("course/findbyid")
    Observable<BackResult<Course>> queryCourse(@QueryMap Map<String, String> parameter);

    /**
     * 课程点赞
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("like/do")
    Observable<BackResult<String>> courseLike(@QueryMap Map<String, String> parameter);

    /**
     * 最后一次浏览记录
     *
     * @param parameter 请求参数
     * @return VideoHistory
     */
    @POST("coursevideohistory/findlastone")
    Observable<BackResult<VideoHistory>> queryLastHistory(@QueryMap Map<String, String> parameter);

    /**
     * 保存课程视频播放记录
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("coursevideohistory/save")
    Observable<BackResult<String>> saveHistory(@QueryMap Map<String, String> parameter);

    /**
     * 课程购买历史
     *
     * @param parameter 请求参数
     * @return BuyHistory
     */
    @POST("course/findvideopayhistorybypagerV311")
    Observable<BackResult<Pager<BuyHistory>>> queryCourseBuyHistory(@QueryMap Map<String, String> parameter);

    /**
     * 课程购买历史
     *
     * @param parameter 请求参数
     * @return history
     */
    @POST("course/findvideopayhistorybypager")
    Observable<BackResult<Pager<BuyHistory>>> queryCourseBuyMoneyHistory(@QueryMap Map<String, String> parameter);
}
