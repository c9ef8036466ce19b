/*
 * Fetches users that can be mentioned, either by search or as recommendations, and hands them to
 * the AtUserContract view. Each call encodes its parameter map, subscribes on a new thread and
 * delivers on the main thread, so the view callbacks run on the UI thread. A response counts as a
 * success only when its code equals the app's success code. In that case the page's result list is
 * passed on; any other code, or a stream error, calls failed(null). Only the recommend call shows
 * and hides a loading state.
 */
package com.solnonor.enterprise.stylist.ui.publish.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.publish.bean.AtUserItemBean;
import com.solnonor.enterprise.stylist.ui.publish.contract.AtUserContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AtUserPresenter {

    private AtUserContract.View view;
    private AtUserContract.Api api;

    public AtUserPresenter(AtUserContract.View view) {
        this.view = view;
        // The network interface is built by ApiManager from the contract's Api type, and both
        // requests use it.
        api = ApiManager.create(AtUserContract.Api.class);
    }

    public void searchAtUser(HashMap<String, String> params) {
        api.searchAtUser(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<AtUserItemBean>>>() {
                    // The Disposable is not stored, so nothing here cancels a request once it has
                    // started.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<Pager<AtUserItemBean>> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            // Search results go to successSearchUser. This path involves no
                            // loading indicator.
                            view.successSearchUser(result.getData().getResult());
                        } else {
                            view.failed(null);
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

    public void recommendAtUser(HashMap<String, String> params){
        // Loading is shown before the request and hidden in both onNext and onError, so any
        // outcome that reaches the observer clears it.
        view.showLoading();
        api.recommendAtUser(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<AtUserItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<Pager<AtUserItemBean>> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.recommendAtUser(result.getData().getResult());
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

                    }
                });
    }

}
