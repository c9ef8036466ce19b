/*
 * Declares the view callbacks and Retrofit endpoints for topic selection: listing topics by
 * category, searching by name, fetching the categories and a delete call. Each Api method posts
 * url-encoded fields from a String map and emits a BackResult. The two list calls return a Pager
 * of TopicItemDraftBean that reaches the View as a List, while categories come back as an
 * ArrayList of TopicCategoryItemBean.
 */
package com.solnonor.enterprise.stylist.ui.topic.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicCategoryItemBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicItemDraftBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class TopicContract {
    public interface View extends BaseView{
        /**
         * Category listing and name search each report to their own callback, so a view can tell
         * which request a list answers.
         */
        void successTopicList(List<TopicItemDraftBean> list);

        void successSearchTopicList(List<TopicItemDraftBean> list);

        void successTopicCategory(ArrayList<TopicCategoryItemBean> list);

        /**
         * Typed as Object to match the BackResult<Object> of deleteMyTopic; no structured payload
         * is defined for it.
         */
        void successDeleteMyTopic(Object o);

    }
    public interface Api{
        /**
         * This endpoint and topicSearchByName share the Pager<TopicItemDraftBean> response shape
         * and differ only in path and in the fields the caller puts in the map.
         */
        @FormUrlEncoded
        @POST("staffblog/topic/findTopicByCategoryName")
        Observable<BackResult<Pager<TopicItemDraftBean>>> topicSearchByType(@FieldMap Map<String,String> params);

        @FormUrlEncoded
        @POST("staffblog/topic/cleanMyTopicByName")
        Observable<BackResult<Object>> deleteMyTopic(@FieldMap Map<String,String> params);

        @FormUrlEncoded
        @POST("staffblog/topic/searchBlogTopic")
        Observable<BackResult<Pager<TopicItemDraftBean>>> topicSearchByName(@FieldMap Map<String,String> params);

        /**
         * Returns the list itself rather than a Pager, so category results come in one response
         * with no paging.
         */
        @FormUrlEncoded
        @POST("staffblog/topic/findTopicCategory")
        Observable<BackResult<ArrayList<TopicCategoryItemBean>>> getTopicCategory(@FieldMap Map<String,String> params);


    }
}
