/*
 * Declares the View callbacks for publishing questions and a Retrofit Api for publishing a topic,
 * replying to one and fetching recommended tags. Each call is a POST that carries its parameters
 * as a URL query map rather than a form body. getBeautyTags uses the same path as the tag call in
 * the beauty publish contract.
 */
package com.solnonor.enterprise.stylist.ui.publish.contract;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.view.tagview.TagBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class QuestionPublishContract {
    public interface View{
        void failed();
        void successPublish(BackResult<String> data);
        void successTags(ArrayList<TagBean> tagList);
        void netWorkError();
    }

    public interface Api{
        @POST("talk/subject/publish/topic")
        Observable<BackResult<String>> questionPublish(@QueryMap Map<String, String> queryMap);

        @POST("talk/subject/reply/topic")
        Observable<BackResult<String>> questionAnswer(@QueryMap Map<String, String> queryMap);

        @POST("staffblog/findRecommendBlogTags")
        Observable<BackResult<ArrayList<TagBean>>> getBeautyTags(@QueryMap Map<String, String> queryMap);
    }
}
