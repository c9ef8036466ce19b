/*
 * Runs the poster requests for a PosterContract.View. Each method builds a parameter map, encodes
 * it with ParamsUtils, calls the matching PosterService endpoint on the io scheduler, and handles
 * the reply on the main thread. A reply counts as success only when its code equals
 * AppConstant.BACK_CODE_SUCCESS; its data then goes to the view's success callback, and otherwise
 * the failed callback gets a null message. The three list queries show loading before the call and
 * hide it on every outcome, while the other three differ as noted on each.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.poster;

import android.content.Context;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.PosterService;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterBean;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterCategoryBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PosterPresenter implements PosterContract.Presenter {
    private Context context;
    private PosterContract.View view;
    private PosterService service;

    /**
     * The service is created once per presenter, and each activity builds its own presenter with
     * itself as the view.
     */
    public PosterPresenter(Context context, PosterContract.View view) {
        this.context = context;
        this.view = view;
        service=ApiManager.create(PosterService.class);
    }

    @Override
    public void queryPosterCategory() {
        // The category query sends an empty parameter map.
        HashMap<String, String> paramMap = new HashMap<>();
        view.showLoading();
        service.queryPosterCategory(ParamsUtils.encoded(paramMap)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ArrayList<PosterCategoryBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<PosterCategoryBean>> result) {
                // Loading is hidden here and again in onComplete, so a normal reply calls
                // hiddenLoading twice.
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.successQueryPosterCategory(result.getData());
                } else {
                    // A non-success code and a transport error reach the view the same way, with a
                    // null message.
                    view.failedQueryPosterCategory(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failedQueryPosterCategory(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }


        });



    }

    @Override
    public void queryPosterRecomend() {
        HashMap<String, String> paramMap = new HashMap<>();
        view.showLoading();
        service.queryPosterRecomend(ParamsUtils.encoded(paramMap)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ArrayList<PosterBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<PosterBean>> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.successQueryPosterRecomend(result.getData());
                } else {
                    view.failedQueryPosterRecomend(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failedQueryPosterRecomend(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }


        });



    }

    @Override
    public void queryPosterFromCategory(int pageNo, int pageSize, String classId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNo",String.valueOf(pageNo));
        paramMap.put("pageSize",String.valueOf(pageSize));
        paramMap.put("classId",classId);
        view.showLoading();
        service.queryPosterFromCategory(ParamsUtils.encoded(paramMap)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<Pager<PosterBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<Pager<PosterBean>> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    // Only the pager's result list is passed on, so getData must be non-null on a
                    // success reply because getResult is called on it.
                    view.successQueryPosterFromCategory(result.getData().getResult());
                } else {
                    view.failedQueryPosterFromCategory(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failedQueryPosterFromCategory(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }


        });

    }

    @Override
    public void addBrowseOrShareCount(String id, String type) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id",id);
        paramMap.put("type",type);
        service.addBrowseOrShareCount(ParamsUtils.encoded(paramMap)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> result) {
                // A non-success code triggers no callback at all.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.success(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.failed(null);
            }

            @Override
            public void onComplete() {
            }


        });

    }

    @Override
    public void queryGroupByAndNowReduceCount() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Staff, store and company ids are read from CommonResources at call time, so they must be
        // set before this runs.
        paramMap.put("staffId", CommonResources.currentStaffId);
        paramMap.put("storeId",CommonResources.currentStoreId);
        paramMap.put("companyId",CommonResources.getCompanyId());
        service.queryGroupByAndNowReduceCount(ParamsUtils.encoded(paramMap)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<Map<String, Object>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<Map<String, Object>> result) {
                // showLoading is not called for this query, yet onNext and onComplete hide
                // loading; onError leaves it unchanged.
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.successQueryGroupByAndNowReduceCount(result.getData());
                } else {
                    view.failedQueryGroupByAndNowReduceCount(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.failedQueryGroupByAndNowReduceCount(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }


        });



    }

    @Override
    public void openstylistShareAfterUsestylistTools() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Sends the current customer id as appUserId.
        paramMap.put("appUserId", CommonResources.getCustomerId());
        service.openstylistShareAfterUsestylistTools(ParamsUtils.encoded(paramMap)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    // Only a success code is passed on: a reply with any other code calls nothing
                    // on the view, and only transport errors reach the failed callback.
                    view.successOpenstylistShareAfterUsestylistTools(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.failedOpenstylistShareAfterUsestylistTools(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }


        });



    }
}
