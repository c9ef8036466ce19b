/*
 * Pairs the view callbacks that both pictorial fragments implement with the Retrofit call for the
 * article list. queryPictortialList posts to staffblog/mainPage. @QueryMap turns each map entry
 * into a URL query parameter, and the reply comes back as an RxJava Observable of a BackResult
 * that wraps a Pager of PictorialBean.
 */
package com.solnonor.enterprise.stylist.ui.indexpictorial;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.pictorial.PictorialBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PictorialContract {

    /**
     * The implementing fragments treat a null list from successQueryPictorialList as the last page
     * and an empty one as no change.
     */
    interface  View extends BaseView {
        void failedQueryPictorialList(String msg);

        void successQueryPictorialList(ArrayList<PictorialBean> pictorialBeans);
    }

    interface Api {

        /**
         * 图文首页接口
         */
        @POST("staffblog/mainPage")
        Observable<BackResult<Pager<PictorialBean>>> queryPictortialList(@QueryMap Map<String, String> paramMap);

    }
}
