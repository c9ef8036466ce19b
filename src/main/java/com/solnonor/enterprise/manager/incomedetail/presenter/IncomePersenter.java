/*
 * Runs six income, expenditure and refund queries for a store and a date range, and reports each
 * reply to a single view. Every query method builds the same four-key map, shows the loading
 * state, passes the map through ParamsUtils.encoded to the matching Service call, and runs the
 * request on an IO thread with callbacks on the Android main thread. A reply whose code matches
 * the success constant goes to view.success, and any other code goes to view.failed. The service
 * and the view are fixed in the constructor and shared by all six methods.
 */
package com.solnonor.enterprise.manager.incomedetail.presenter;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.incomedetail.contract.IncomeContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Holds no per-request state, so several queries can be in flight at once. They all report through
 * the same view methods, which carry nothing to tell the replies apart.
 */
public class IncomePersenter implements IncomeContract.Persenter {

    /**
     * Retrofit proxy created once in the constructor; every query method calls through it.
     */
    private IncomeContract.Service  service;
    /**
     * Receives the loading, success and failure callbacks. It is set only in the constructor and
     * used without a null check, so it must be non-null before any query runs.
     */
    private IncomeContract.View  view;
    /**
     * Log tag passed to LogUtils.e when a request errors.
     */
    private static final  String  TAG="IncomePersenter";

    @Override
    public void queryStoreIncomeAnalyzeInfo(String type, String companyID, String start, String end) {
        // A fresh map is built on each call, so concurrent queries never share parameters. A null
        // argument is stored as a null value, since HashMap accepts nulls.
        HashMap<String,String>  params = new HashMap<>();
        params.put("companyId",companyID);
        params.put("startDate",start);
        params.put("endDate",end);
        // The interface calls this argument type, but it is sent to the server as storeId.
        params.put("storeId",type);

        // Called on the caller's thread before the request is subscribed, so the loading state
        // shows at once.
        view.showLoading();
        // The Observable does nothing until subscribe is called. subscribeOn moves the network
        // call onto an IO thread, and observeOn delivers every callback below on the main thread,
        // where the view methods can touch the UI.
        service.queryStoreIncomeAnalyzeInfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    // The Disposable is not kept, so this class cannot cancel a request once it
                    // starts; the callbacks reach the view whenever the reply arrives.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> result) {
                        // Comparing from the constant's side means a null code falls through to
                        // failed instead of throwing. For example, a reply with a null code calls
                        // view.failed(null), exactly as an error does.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.success(result.getData());
                        } else {
                            // The loading state is not hidden here; onComplete follows the single
                            // reply and does that.
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable arg0) {
                        // Passing null marks a transport or conversion failure, as opposed to a
                        // server code passed on from onNext.
                        view.failed(null);
                        // This call is needed here because RxJava never calls onComplete after
                        // onError, so without it the loading state would stay shown.
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + arg0);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on both the success path and the non-success path, so
                        // hiddenLoading is called once per request. With overlapping requests, the
                        // first to finish hides the loading state while the others are still
                        // pending.
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryExpenditureAnalyzeInfo(String type, String companyID, String start, String end) {
        // Same flow as queryStoreIncomeAnalyzeInfo, but against the expenditure detail endpoint.
        // Its reply arrives through the same view.success, so the callback alone does not tell the
        // view which query answered.
        HashMap<String,String>  params = new HashMap<>();
        params.put("companyId",companyID);
        params.put("startDate",start);
        params.put("endDate",end);
        params.put("storeId",type);

        view.showLoading();
        service.queryExpenditureAnalyzeInfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.success(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable arg0) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + arg0);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });

    }

    @Override
    public void queryExpenditureCountInfo(String type, String companyID, String start, String end) {
        // Same parameters and callback handling as the other queries, for the expenditure total
        // endpoint.
        HashMap<String,String>  params = new HashMap<>();
        params.put("companyId",companyID);
        params.put("startDate",start);
        params.put("endDate",end);
        params.put("storeId",type);

        view.showLoading();
        service.queryExpenditureCountInfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.success(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable arg0) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + arg0);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryRefundCountInfo(String type, String companyID, String start, String end) {
        // Refund total query with the identical map and callbacks; only the Service method
        // differs.
        HashMap<String,String>  params = new HashMap<>();
        params.put("companyId",companyID);
        params.put("startDate",start);
        params.put("endDate",end);
        params.put("storeId",type);

        view.showLoading();
        service.queryRefundCountInfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.success(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable arg0) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + arg0);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryCashIncomeAnalyzeInfo(String type, String companyID, String start, String end) {
        // Cash income detail query, built and handled exactly like queryStoreIncomeAnalyzeInfo.
        HashMap<String,String>  params = new HashMap<>();
        params.put("companyId",companyID);
        params.put("startDate",start);
        params.put("endDate",end);
        params.put("storeId",type);

        view.showLoading();
        service.queryCashIncomeAnalyzeInfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.success(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable arg0) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + arg0);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryIncomeCountInfo(String type, String companyID, String start, String end) {
        // Income total query. As in every method, the loading state is shown before the request
        // and hidden on completion or error.
        HashMap<String,String>  params = new HashMap<>();
        params.put("companyId",companyID);
        params.put("startDate",start);
        params.put("endDate",end);
        params.put("storeId",type);

        view.showLoading();
        service.queryIncomeCountInfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.success(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable arg0) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + arg0);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * The only place service and view are assigned, so the presenter is usable as soon as it is
     * built. ApiManager.create supplies the implementation of IncomeContract.Service.
     */
    public IncomePersenter(IncomeContract.View view) {
        super();
        service =  ApiManager.create(IncomeContract.Service.class);
        this.view = view;
    }
}
