/*
 * Declares the callbacks and Retrofit endpoints behind a works detail screen: the item's detail,
 * its comments, the users who liked it, its scoring records, and deleting it. Paged Api results
 * arrive as Pager wrappers, while several View callbacks take a plain list with a separate long
 * count, so the paged data is unpacked before it reaches the View.
 */
package com.solnonor.enterprise.stylist.ui.works.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.WorkDetailScoreBean;
import com.solnonor.enterprise.stylist.model.works.CommentsItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class WorksDetailContract {

    public interface View extends BaseView {
        void successQueryDiscoverDetail(HotCircleBean bean);

        /**
         * The count is passed apart from the list, so it need not equal comments.size().
         */
        void successQueryDiscoverDetailComments(ArrayList<CircleCommentsBean> comments, long count);

        void failedQueryDiscoverDetailComments(String msg);

        void successQueryDiscoverAdmir(ArrayList<AdmirBean> admirs, long count);

        void successQueryWorkDetailScoreOrder(ArrayList<WorkDetailScoreBean> scoreCards, long count, String op);

        void failedQueryWorkDetailScoreOrder(String msg);

        void successWorksDetail(Works bean);

        /**
         * Unlike the list-plus-count callbacks above, this one receives the whole Pager unchanged.
         */
        void queryWorkCommentsSuccess(Pager<CommentsItem> pager);

        /**
         * Has no parameter, unlike delWorks, which emits a String inside its BackResult.
         */
        void delSuccess();

        void queryWorkCommentsfailed(String msg);


    }


    public interface Api {
        //根据ID获取动态详情
        @FormUrlEncoded
        @POST("staffblog/findBlogDetailById")
        Observable<BackResult<HotCircleBean>> queryDiscoverDetail(@FieldMap Map<String, String> map);

        //作品详情-评论列表
        @POST("staffblog/findBlogComment")
        Observable<BackResult<Pager<CircleCommentsBean>>> queryDiscoverDetailComments(@QueryMap Map<String, String> map);

        //点赞用户列表
        @POST("staffblog/findLikeUserByBlogId")
        Observable<BackResult<Pager<AdmirBean>>> queryDiscoverAdmir(@QueryMap Map<String, String> map);

        //查询作品评分
        @POST("staffworkblog/findMarkingInfoByPager")
        Observable<BackResult<Pager<WorkDetailScoreBean>>> queryWorkDetailScoreOrder(@QueryMap Map<String, String> map);

        //跟据作品ID获取详情
        @FormUrlEncoded
        @POST("staffapp/works/findonedetail")
        Observable<BackResult<Works>> queryWorksDetail(@FieldMap Map<String, String> map);

        //作品评论
        @POST("common/comment/findlistwithpager")
        Observable<BackResult<Pager<CommentsItem>>> queryWorkComments(@QueryMap Map<String, String> map);

        //删除作品
        @POST("works/del")
        Observable<BackResult<String>> delWorks(@QueryMap Map<String, String> map);

    }
}
