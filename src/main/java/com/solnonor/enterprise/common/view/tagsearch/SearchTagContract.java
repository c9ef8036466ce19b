/*
 * Groups the screen callbacks and the Retrofit endpoints used by the tag search. Both endpoints
 * are POST requests that send their parameters as a query map and return a list of tags wrapped in
 * a BackResult.
 */
package com.solnonor.enterprise.common.view.tagsearch;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.view.tagview.TagBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class SearchTagContract {
    public interface View extends BaseView {
        /**
         * Called on the main thread with the tag list from a successful reply.
         */
        void successTags(ArrayList<TagBean> list);
    }

    public interface Service {
        @POST("staffblog/findBlogTagsByKey")
        Observable<BackResult<ArrayList<TagBean>>> findTagByKey(@QueryMap Map<String, String> params);

        @POST("staff/personaltags")
        Observable<BackResult<ArrayList<TagBean>>> findPersonTagByKey(@QueryMap Map<String, String> params);
    }
}
