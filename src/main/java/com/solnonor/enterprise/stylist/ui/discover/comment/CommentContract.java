/*
 * Pairs the Retrofit endpoint that fetches one page of a blog's comments with the view callbacks
 * CommentPresenter uses to hand back that page or a failure.
 */
package com.solnonor.enterprise.stylist.ui.discover.comment;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class CommentContract {
    interface Api {
        /**
         * Parameters travel as a query map on a POST, so Retrofit puts them in the URL query
         * rather than in a request body.
         */
        @POST("staffblog/findBlogComment")
        Observable<BackResult<Pager<CircleCommentsBean>>> queryDiscoverDetailComments(@QueryMap Map<String, String> map);
    }

    interface View extends BaseView {
        void failedQueryComments(String msg);
        void successQueryComments(ArrayList<CircleCommentsBean> result, long totalItems);
    }
}
