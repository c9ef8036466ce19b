/*
 * Loads consume-item categories and paged consume items for a ConsumeContract view, using a
 * service created by ApiManager. Each query method shows the view's loader and encodes the
 * caller's parameters. It then runs the request off the main thread and delivers the outcome back
 * on the main thread, so the view's callbacks may touch UI. A response whose code matches
 * AppConstant.BACK_CODE_SUCCESS goes to the matching success callback. Any other code, or a
 * transport error, ends in failed(null).
 */
package com.solnonor.enterprise.stylist.ui.common;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.CategoryItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsumePresenter {
    private ConsumeContract.View view;
    private ConsumeContract.Service service;

    public ConsumePresenter(ConsumeContract.View view) {
        this.view = view;
        service = ApiManager.create(ConsumeContract.Service.class);
    }

    public void queryCategoryItem(HashMap<String, String> params) {
        view.showLoading();

        // subscribeOn(newThread) runs the request on a fresh thread, and observeOn(mainThread)
        // moves every callback to the UI thread. unsubscribeOn(io) moves disposal work onto the io
        // scheduler.
        service.queryCategoryItem(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<ArrayList<CategoryItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<CategoryItemBean>> response) {
                        // The loader is hidden as soon as a response arrives, and again in onError
                        // and onComplete, because onComplete follows onNext. Every terminal path
                        // therefore leaves it hidden.
                        view.hiddenLoading();
                        // The payload is handed over without a null check, so
                        // queryCategoryItemSuccess may receive null.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(response.getCode())) {
                            view.queryCategoryItemSuccess(response.getData());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Follows the same flow as queryCategoryItem, but the payload is a Pager. Only its result list
     * reaches queryItemSuccess, so the paging fields stop here.
     */
    public void queryItem(HashMap<String, String> params) {
        view.showLoading();

        service.queryItem(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<ConsumeItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<ConsumeItemBean>> response) {
                        view.hiddenLoading();
                        // Both the success code and a non-null payload are required before
                        // getResult() is read. If either is missing, the response goes to
                        // failed(null).
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(response.getCode())
                                && response.getData() != null) {
                            view.queryItemSuccess(response.getData().getResult());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
