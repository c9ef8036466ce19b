/*
 * Pairs the Retrofit endpoints for the user's course videos with the view callbacks that receive
 * each endpoint's result. Each Api method returns an RxJava Observable of a BackResult wrapper.
 * MyCoursePresenter subscribes to it and, when the code is a success, passes the unwrapped data to
 * the matching View method. The paged list query sends its parameters as a form-encoded body;
 * every other endpoint puts its map into the URL query string of a POST with no body.
 */
package com.solnonor.enterprise.stylist.ui.vedio.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 *  我的课程
 */
public class MyCourseContract {
    /**
     * Every method takes a flat String map that the presenter first passes through
     * ParamsUtils.encoded, so keys and values must already be strings.
     */
    public interface Api {

        /**
         * 我的课程
         * @return
         */
        @FormUrlEncoded
        @POST("course/findMyCourseVideoByPager")
        Observable<BackResult<Pager<MyCourseBean>>> queryMyCourseList(@FieldMap Map<String, String> params);

        /**保存课程信息，提交审核
         * @param params
         * @return
         */
        @POST("course/saveCourse")
        Observable<BackResult<String>> saveCourse(@QueryMap Map<String, String> params);

        /**保存课程信息，提交审核
         * @param params
         * @return
         */
        @POST("course/saveCourseByThirdParty")
        Observable<BackResult<String>> saveCourseThirdParty(@QueryMap Map<String, String> params);

        /**修改课程信息，提交审核
         * @param params
         * @return
         */
        @POST("course/updateCourseAudit")
        Observable<BackResult<String>> updateCourse(@QueryMap Map<String, String> params);

        /**
         * Deletion carries its identifying parameters in the query string; the returned String is
         * handed unchanged to View.successDelete.
         */
        @POST("course/delete")
        Observable<BackResult<String>> deleteCourse(@QueryMap Map<String, String> params);


        /*课程分类*/
        @POST("course/category")
        Observable<BackResult<List<Map<String, String>>>> queryCourseCategory(@QueryMap Map<String, String> params);

        /*解析链接*/
        @POST("media/url/resolve")
        Observable<BackResult<Map<String, String>>> queryAddUrl(@QueryMap Map<String, String> params);
    }

    /**
     * Loading and failure callbacks (showLoading, hiddenLoading, failed) come from BaseView. The
     * methods here receive only the data of a successful BackResult.
     */
    public interface View extends BaseView {
        //我的课程成功
        void successMyCourse(Pager<MyCourseBean> data);
        //保存成功
        void successSave(String msg);

        //保存成功
        void successSaveThirdParty(String msg);

        //修改成功
        void sucessUpdate(String msg);

        /**
         * Receives the data string of a successful delete response.
         */
        void successDelete(String msg);

        /*课程分类*/
        void successCourseCategory(List<Map<String, String>> data);

        /*解析链接*/
        void successQueryAddUrl(Map<String, String> data);

    }
}
