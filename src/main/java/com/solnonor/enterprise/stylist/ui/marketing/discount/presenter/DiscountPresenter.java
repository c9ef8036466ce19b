/*
 * Runs the create, update, list and sell-info requests for discounts through a service proxy from
 * ApiManager, wrapping each in the view's loading indicator. Every method calls showLoading first,
 * encodes the params with ParamsUtils.encoded, subscribes on a new thread and delivers on the main
 * thread. Each response hides the indicator first. A code equal to BACK_CODE_SUCCESS then goes to
 * the method's success callback with the payload, other codes go to view.failed(code), and stream
 * errors go to view.failed(null). One view instance serves all requests, so overlapping calls show
 * and hide the same indicator.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.presenter;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.contract.DiscountContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 创建促销与编辑促销
 */
public class DiscountPresenter {

    /**
     * Target of loading, success and failure callbacks for all four requests.
     */
    private DiscountContract.View view;
    /**
     * Created once in the constructor and reused for every call.
     */
    private DiscountContract.Service service;

    public DiscountPresenter(DiscountContract.View view) {
        service = ApiManager.create(DiscountContract.Service.class);
        this.view = view;
    }

    /**
     * 创建促销
     */
    public void createDiscount(HashMap<String, String> params) {
        // Shown before the request is built; every terminal path below hides it again.
        view.showLoading();
        Observable<BackResult<String>> observable = service.createDiscount(ParamsUtils.encoded(params));
        // Work starts on a new thread per call and results are observed on the main thread, which
        // is where the loading and result callbacks run.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {

                        // Hidden before branching so the indicator goes away for both success and
                        // a server-side failure code.
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.createDiscountSuccess(backResult.getData());
                        } else {
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // On error onComplete never runs, so this is the only place the indicator
                        // is hidden for a failed call.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        // After a normal emission hiddenLoading runs a second time here, so the
                        // view's hiddenLoading must tolerate being called when nothing is shown.
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 更新促销
     */
    public void updateDiscount(HashMap<String, String> params) {
        // Same loading and threading sequence as createDiscount; only the service call and success
        // callback differ.
        view.showLoading();
        Observable<BackResult<String>> observable = service.updateDiscount(ParamsUtils.encoded(params));
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {

                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // Update success goes to its own callback, separate from
                            // createDiscountSuccess, though both carry string data.
                            view.updateDiscountSuccess(backResult.getData());
                        } else {
                            view.failed(backResult.getCode());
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
     * 获取促销列表
     */
    public void queryDiscountList(HashMap<String, String> params) {
        view.showLoading();
        // The list comes back typed as a Pager of DiscountItemBean and is handed to the view
        // whole.
        Observable<BackResult<Pager<DiscountItemBean>>> observable = service.queryDiscountList(ParamsUtils.encoded(params));
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<DiscountItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<DiscountItemBean>> backResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.queryDiscountSuccess(backResult.getData());
                        } else {
                            view.failed(backResult.getCode());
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
     * 获取促销Detail数据
     */
    public void queryDiscountSellInfo(HashMap<String, String> params) {
        view.showLoading();
        // Sell info stays a raw Gson JsonObject; no bean is parsed here, so the view reads its
        // fields itself.
        Observable<BackResult<JsonObject>> observable = service.queryDiscountSellInfo(ParamsUtils.encoded(params));
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // The generic success callback is used here, unlike the named
                            // callbacks of the other requests.
                            view.success(backResult.getData());
                        } else {
                            view.failed(backResult.getCode());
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
