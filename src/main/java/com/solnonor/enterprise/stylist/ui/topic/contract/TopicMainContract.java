/*
 * Declares the view callbacks and Retrofit endpoints behind a topic's main page: a paged video
 * list, header data and a paged grid of TopicAboutItemBean. Each endpoint posts form fields from a
 * String map and emits a BackResult, and paged payloads reach the view as plain lists.
 * TopicMainFragment implements the View and waits for either video callback before it shows the
 * first grid page.
 */
package com.solnonor.enterprise.stylist.ui.topic.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicAboutItemBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicMainHeadBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class TopicMainContract {
    public interface View extends BaseView{
        void successTopicList(List<TopicAboutItemBean> list);
        void successTopicHead(TopicMainHeadBean bean);

        void successTopicVideoList(List<HotCircleBean> videoList);

        /**
         * Carries no message. TopicMainFragment uses it only to mark the video request as
         * finished.
         */
        void failedTopicVideoList();
    }
    public interface Api{

        /**
         * Uses the same Pager<HotCircleBean> shape as RecommendTopicContract's endpoint, so both
         * screens handle the same item type.
         */
        @FormUrlEncoded
        @POST("staffblog/topic/findVideoListOfTopicPageV2")
        Observable<BackResult<Pager<HotCircleBean>>> getTopicVideoList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("staffblog/topic/findHeadInfoOfTopicPage")
        Observable<BackResult<TopicMainHeadBean>> getTopicMainHead(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("staffblog/topic/findPhotoWallOfTopicPage")
        Observable<BackResult<Pager<TopicAboutItemBean>>> getTopicMainList(@FieldMap Map<String, String> params);


    }
}
