/*
 * Pairs the view callback for recommended topic posts with the Retrofit endpoint that feeds it.
 * topicRecommend posts form fields and emits a BackResult that wraps a Pager of HotCircleBean, and
 * successTopicList gives the view the page's items as a plain List.
 */
package com.solnonor.enterprise.stylist.ui.topic.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class RecommendTopicContract {
    public interface View extends BaseView{
        void successTopicList(List<HotCircleBean> topicList);
    }
    public interface Api{
        /**
         * Each map entry becomes one url-encoded form field, and the caller chooses the keys.
         * FormUrlEncoded requires the request to carry these fields as its body.
         */
        @FormUrlEncoded
        @POST("staffblog/topic/findPhotoWallToDetailList")
        Observable<BackResult<Pager<HotCircleBean>>> topicRecommend(@FieldMap Map<String,String> params);
    }
}
