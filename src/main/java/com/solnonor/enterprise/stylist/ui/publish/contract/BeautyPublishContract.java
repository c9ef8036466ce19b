/*
 * Pairs the publish screen's result callbacks with a Retrofit Api for saving posts and articles
 * and for fetching tags. The two save calls send their maps as form fields in the body. The two
 * tag calls put their maps into the URL query string, even though they use POST.
 */
package com.solnonor.enterprise.stylist.ui.publish.contract;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.TagResultBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class BeautyPublishContract {
    public interface View {
        void failedPublish(String fileKey);
        void failed();
        void successPublish(BackResult<String> data, String fileKey);
        void successTagResult(TagResultBean data);
        void successTags(ArrayList<TagBean> tagList);
        void netWorkError();
    }

    public interface Api {
        @FormUrlEncoded
        @POST("staffblog/save")
        Observable<BackResult<String>> beautyPublish(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("staffblog/saveArticle")
        Observable<BackResult<String>> articlePublish(@FieldMap Map<String, String> map);

        /**
         * Returns a TagResultBean wrapper, whereas getBeautyTags returns a bare list of TagBean;
         * the View has one callback for each shape.
         */
        @POST("staffblog/findBlogTagsByAppUserId")
        Observable<BackResult<TagResultBean>> getTags(@QueryMap Map<String, String> queryMap);

        @POST("staffblog/findRecommendBlogTags")
        Observable<BackResult<ArrayList<TagBean>>> getBeautyTags(@QueryMap Map<String, String> queryMap);
    }
}
