/*
 * Loads works categories and paged works lists for a WorksContract.View with RxJava, running each
 * request on the io scheduler and handling its result on the Android main thread. Each query shows
 * the loading indicator first and hides it from onNext, onError and onComplete, so on success
 * hiddenLoading runs twice. Both list queries pass the network Observable through RxCache's
 * queryWorksListCache, keyed by the request parameters, and turn the page's items into
 * WorksItemBean instances before handing them to the view. Every failure reaches the view as
 * failed(null).
 */
package com.solnonor.enterprise.stylist.ui.works.presenter;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.works.bean.CategoryBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksItemBean;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorksPresenter {

    private WorksContract.View view;

    private WorksContract.Api api;

    public WorksPresenter(WorksContract.View view) {
        // The API proxy is built once here and reused by every query of this presenter.
        this.api = ApiManager.create(WorksContract.Api.class);
        this.view = view;
    }

    public void queryWorksCategory() {
        // Category lookup sends no parameters, so an empty map goes through ParamsUtils.encoded.
        HashMap<String, String> params = new HashMap<>();

        view.showLoading();

        api.getWorksCategory(ParamsUtils.encoded(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BackResult<ArrayList<CategoryBean>>>() {
                @Override
                public void onError(Throwable e) {
                    view.hiddenLoading();
                    view.failed(null);
                }

                @Override
                public void onComplete() {
                    view.hiddenLoading();
                }

                @Override
                public void onNext(BackResult<ArrayList<CategoryBean>> backResult) {
                    view.hiddenLoading();

                    // Only a code equal to BACK_CODE_SUCCESS counts as success. A delivered
                    // response with any other code is reported exactly like a network error, with
                    // null.
                    if (!AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                        view.failed(null);
                    } else {
                        view.successCategoryList(backResult.getData());
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

            });

    }

    public void queryWorkList(HashMap<String, String> params) {

        // The cache key gets its own copy of the caller's entries, so later changes to params do
        // not alter the DynamicKey.
        HashMap<String, String> cacheParams = new HashMap<>();
        cacheParams.putAll(params);

        view.showLoading();

        // EvictDynamicKey(true) drops any page cached under this key before the call. The result
        // therefore comes from the network request, which then refills the cache, rather than from
        // an old stored page.
        ApiManager
            .createCacheProvider(WorksContract.Api.class)
            .queryWorksListCache(api.queryWorksList(ParamsUtils.encoded(params)).map(new HttpResultFunc<Pager<WorksItemBean>>()), new DynamicKey(cacheParams), new EvictDynamicKey(true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Pager<WorksItemBean>>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull Pager<WorksItemBean> worksItemBeanPager) {

                    view.hiddenLoading();

                    // Items are passed on as they are when the first one is already a
                    // WorksItemBean. Otherwise every item is serialised to JSON and parsed back as
                    // WorksItemBean. An empty page also takes the second branch and yields an
                    // empty list.
                    if (worksItemBeanPager.getResult().size() > 0 && worksItemBeanPager.getResult().get(0) instanceof WorksItemBean) {
                        view.successWorksList(worksItemBeanPager.getResult());
                    } else {
                        List<WorksItemBean> returnedList = new ArrayList<WorksItemBean>();
                        // 用Gson转成WorksItemBean
                        Gson gson = new Gson();
                        for (int i = 0; i < worksItemBeanPager.getResult().size(); i++) {
                            returnedList.add(gson.fromJson(gson.toJson(worksItemBeanPager.getResult().get(i)), WorksItemBean.class));
                        }
                        view.successWorksList(returnedList);
                    }

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    view.hiddenLoading();
                    // The throwable is not passed on, so the view cannot tell what kind of failure
                    // occurred.
                    view.failed(null);
                }

                @Override
                public void onComplete() {
                    view.hiddenLoading();
                }

            });
    }
    
    /**
     * Same flow as queryWorkList, but through the queryWorksListById endpoint. It shares
     * queryWorksListCache, so cached pages of the two queries are told apart only by their
     * parameter maps.
     */
    public void queryWorkListById(HashMap<String, String> params) {

        HashMap<String, String> cacheParams = new HashMap<>();
        cacheParams.putAll(params);

        view.showLoading();

        ApiManager
            .createCacheProvider(WorksContract.Api.class)
            .queryWorksListCache(api.queryWorksListById(ParamsUtils.encoded(params)).map(new HttpResultFunc<Pager<WorksItemBean>>()), new DynamicKey(cacheParams), new EvictDynamicKey(true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Pager<WorksItemBean>>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull Pager<WorksItemBean> worksItemBeanPager) {

                    view.hiddenLoading();

                    // Same normalisation as in queryWorkList: items that are not WorksItemBean
                    // instances are round-tripped through Gson, and an empty page gives an empty
                    // list.
                    if (worksItemBeanPager.getResult().size() > 0 && worksItemBeanPager.getResult().get(0) instanceof WorksItemBean) {
                        view.successWorksList(worksItemBeanPager.getResult());
                    } else {
                        List<WorksItemBean> returnedList = new ArrayList<WorksItemBean>();
                        // 用Gson转成WorksItemBean
                        Gson gson = new Gson();
                        for (int i = 0; i < worksItemBeanPager.getResult().size(); i++) {
                            returnedList.add(gson.fromJson(gson.toJson(worksItemBeanPager.getResult().get(i)), WorksItemBean.class));
                        }
                        view.successWorksList(returnedList);
                    }

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    view.hiddenLoading();
                    view.failed(null);
                }

                @Override
                public void onComplete() {
                    view.hiddenLoading();
                }

            });
    }

}
