/*
 * Declares the view callbacks and Retrofit endpoints for loading work categories and paged work
 * lists, plus an RxCache provider for caching a paged list. The View side receives either a
 * category list or a list of work items.
 */
package com.solnonor.enterprise.stylist.ui.works.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.works.bean.CategoryBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksItemBean;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class WorksContract {

    public interface View extends BaseView {
        void successCategoryList(ArrayList<CategoryBean> categoryList);

        void successWorksList(List<WorksItemBean> worksList);

    }


    /**
     * Unlike the query-map contracts, these calls are form-encoded, so map entries are sent in the
     * POST body.
     */
    public interface Api {
        /**
         * 作品分类列表
         */
        @FormUrlEncoded
        @POST("works/findMiniWorksCategory")
        Observable<BackResult<ArrayList<CategoryBean>>> getWorksCategory(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("staff/discovery/findDiscoveryWorksByMiniCategoryId")
        Observable<BackResult<Pager<WorksItemBean>>> queryWorksListById(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("staff/discovery/findDiscoveryWorksByPager")
        Observable<BackResult<Pager<WorksItemBean>>> queryWorksList(@FieldMap Map<String, String> map);


        /**
         * RxCache provider rather than an HTTP call: it caches the Pager emitted by the given
         * Observable for 30 minutes under the DynamicKey. The EvictDynamicKey argument decides
         * whether that key's cached entry is dropped before fetching.
         */
        @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
        Observable<Pager<WorksItemBean>> queryWorksListCache(Observable<Pager<WorksItemBean>> messageObservable,
                                                             DynamicKey dynamicKey,
                                                             EvictDynamicKey evictDynamicKey);


    }
}
