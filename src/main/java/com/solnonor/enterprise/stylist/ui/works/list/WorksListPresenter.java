/*
 * Loads one page of a customer's works, newest first, and hands the list to the view. The remote
 * WorksService request goes through the cache provider from ApiManager. Work runs on an IO thread
 * and results arrive on the Android main thread. Before the view gets the result list, onNext
 * turns every entry that is not already a Works into one. A failure is logged and reported to the
 * view as null.
 */
package com.solnonor.enterprise.stylist.ui.works.list;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.WorksService;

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
import java.util.Map;

/**
 * Keeps only the view it reports to and a WorksService built once in the constructor. Each
 * queryWorkList call builds its own request and subscription, so calls share no state other than
 * these two fields.
 */
public class WorksListPresenter implements WorksListContract.Presenter {

    private static final String TAG = "WorksListPresenter";

    private WorksListContract.View view;
    private WorksService worksService;

    public WorksListPresenter(WorksListContract.View view) {
        this.worksService = ApiManager.create(WorksService.class);
        this.view = view;
    }

    @Override
    public void queryWorkList(String customerId, int pageSize, int pageNow) {
        // Every value is sent as a string. For example pageNow 2 and pageSize 20 become "2" and
        // "20". The ordering is always "new", whatever the caller passes.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNow + "");
        params.put("pageSize", pageSize + "");
        params.put("appUserId", customerId);
        params.put("orderBy", "new");

        view.showLoading();
        // The cache key joins page, customer, size and the fixed ordering. For example, pageNow 1,
        // customerId "abc" and pageSize 10 give "1abc10new", so each page of each customer has its
        // own entry. EvictDynamicKey(true) makes RxCache drop that entry, so the wrapped remote
        // request supplies the data.
        ApiManager.getCacheProviders()
                .queryWorksList(worksService.queryWorksList(ParamsUtils.encoded(params))
                                .map(new HttpResultFunc<Pager<Works>>()),
                        new DynamicKey(pageNow + customerId + "" + pageSize + "new"),
                        new EvictDynamicKey(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pager<Works>>() {
                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Pager<Works> pager) {
                        view.hiddenLoading();
                        // Only the first element is checked for its type. An empty result fails
                        // the size test and falls to the else branch. The loop there runs zero
                        // times, so the view gets an empty list.
                        if (pager.getResult().size() > 0 && pager.getResult().get(0) instanceof Works) {
                            view.successQueryWorkList(pager.getResult());
                        } else {
                            // Cached entries come back as generic maps; convert them to Works via Gson
                            List<Works> works = new ArrayList<Works>();
                            for (int i = 0; i < pager.getResult().size(); i++) {
                                // Each element is written to JSON and read back as Works. This
                                // works for any element whose fields match the Works JSON shape.
                                Gson gson = new Gson();
                                String json = gson.toJson(pager.getResult().get(i));
                                works.add(gson.fromJson(json, Works.class));
                            }
                            view.successQueryWorkList(works);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.hiddenLoading();
                        // The view gets null rather than the error. The exception text goes only
                        // to the log.
                        view.failedQueryWorkList(null);
                        LogUtils.e(TAG, e.toString());
                        view.hiddenLoading();
                    }
                });
    }
}
