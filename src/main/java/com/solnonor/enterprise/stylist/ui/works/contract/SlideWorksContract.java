/*
 * Pairs the view callbacks with the Retrofit endpoint declarations for the works slide screen:
 * posting comments and scores, listing recommended works and their reward records, getting a
 * payment token for rewards, and buying a course with coins. Each Api call returns an RxJava
 * Observable of a BackResult wrapper. Each View method pair reports the success or failure of one
 * such call.
 */
package com.solnonor.enterprise.stylist.ui.works.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.works.bean.SlideWorksBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class SlideWorksContract {

    /**
     * Callbacks come in success and failure pairs, one pair per Api call; failures carry only a
     * message string.
     */
    public interface View extends BaseView {
        void successMakeScoreWork(String  message);
        void failedMakeScoreWork(String message);
        void successWorkCommentRecord(String message);
        void failedWorkCommentRecord(String message);
        void failedSlideWorksList(String message);
        void successSlideWorksList(ArrayList<SlideWorksBean> worksList);

        void successQueryWorksAdmir(ArrayList<WorksAdmirBean> admirList);
        void failedQueryWorksAdmir(String message);
        //获取支付token
        void successGetTokenForAdmir(String token);
        void failedGetTokenForAdmir(String message);
        void successBuyCourseMeibi(String token);
        void failedBuyCourseMeibi(String message);
    }


    public interface Api {
        //保存评论
        @POST("staffblog/saveComment")
        Observable<BackResult<String>> workCommentRecord(@QueryMap Map<String, String> map);
        @POST("staffworkblog/saveMarkingInfo")
        Observable<BackResult<String>> makeScoreToWork(@QueryMap Map<String, String> map);
        //作品赞赏列表
        @POST("staffworkblog/findWorkBlogRewardListById")
        Observable<BackResult<Pager<WorksAdmirBean>>> queryWorksAdmir(@QueryMap Map<String, String> map);
        //获取推荐作品列表
        @POST("staffworkblog/findRecommendWorkBlog")
        Observable<BackResult<ArrayList<SlideWorksBean>>> querySlideWorksList(@QueryMap Map<String, String> map);
        //获取赞赏支付token
        @POST("staff/coin/pay/getToken")
        Observable<BackResult<String>> getTokenForAdmir(@QueryMap Map<String, String> map);
        //用美币购买课程
        @POST("course/coinpay")
        Observable<BackResult<String>> buyCourseMeibi(@QueryMap Map<String, String> map);
    }
}
