/*
 * Runs the member statistics requests for one View. Each query method shows the loading indicator,
 * packs its arguments into a fresh HashMap, passes it through ParamsUtils.encoded and calls the
 * matching CustomerService endpoint. The request is subscribed on the IO scheduler and observed on
 * the Android main thread, so every View callback runs on the UI thread. A response whose code
 * equals AppConstant.BACK_CODE_SUCCESS sends its data to view.success. Any other code, or a
 * transport error, goes to view.failed. All seven methods share the one View and service, and each
 * hides the loading indicator when its own stream ends.
 */
package com.solnonor.enterprise.manager.customer.presenter;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.customer.contract.CustomerContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CustomerPresenter implements CustomerContract.Presenter {

    /**
     * Tag for the LogUtils error output written by every observer's onError.
     */
    private static final String TAG = "CustomerPresenter";

    /**
     * Set once in the constructor and never replaced; every observer callback dereferences it, so
     * it must not be null.
     */
    private CustomerContract.View view;
    /**
     * Obtained once per presenter and reused by all seven queries.
     */
    private CustomerContract.CustomerService service;

    public CustomerPresenter(CustomerContract.View view){
        this.view = view;
        // The service is obtained at construction, so any query method can be called as soon as
        // the presenter exists.
        service = ApiManager.create(CustomerContract.CustomerService.class);
    }

    @Override
    public void queryCustomerAnalyzeInfo(String companyId, String startDate, String endDate, String storeId) {
        // Shown before the request is built. It is hidden again only in onComplete or onError,
        // whichever ends the stream.
        view.showLoading();
        // A new map per call, so overlapping queries never share parameters; the keys must match
        // the names the endpoint reads.
        HashMap<String,String> map = new HashMap<>();
        map.put("companyId",companyId);
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("storeId",storeId);
        // subscribeOn moves the network call off the caller's thread and observeOn brings the
        // result back to the main thread, where the view can touch its widgets.
        service.queryCustomerAnalyzeInfo(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        // The constant is on the left, so a null code from the server falls to the
                        // else branch instead of throwing. For example, a code equal to the
                        // success value calls success with getData(), which may itself be null.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.success(backResult.getData());
                        }else {
                            // Passes the server's code so the View can tell a business failure
                            // from a transport error, which arrives as null.
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure ends the stream here without onComplete,
                        // so the loading indicator has to be hidden in this branch as well.
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG,"onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        // Reached after onNext for any normal response, so a non-success code
                        // still clears the loading indicator.
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Same flow as queryCustomerAnalyzeInfo with the same four parameters, aimed at the member
     * statistics endpoint.
     */
    @Override
    public void queryCustomerCountInfo(String companyId, String startDate, String endDate, String storeId) {
        view.showLoading();
        HashMap<String,String> map = new HashMap<>();
        map.put("companyId",companyId);
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("storeId",storeId);
        service.queryCustomerCountInfo(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.success(backResult.getData());
                        }else {
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG,"onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Same four-parameter flow, sent to the liveness endpoint with the date range.
     */
    @Override
    public void queryCustomerLivenessInfo(String companyId, String startDate, String endDate, String storeId) {
        view.showLoading();
        HashMap<String,String> map = new HashMap<>();
        map.put("companyId",companyId);
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("storeId",storeId);
        service.queryCustomerLivenessInfo(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.success(backResult.getData());
                        }else {
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG,"onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Sends only companyId and storeId; no date range is passed to the liveness count endpoint.
     */
    @Override
    public void queryCustomerLivenessCountInfo(String companyId, String storeId) {
        view.showLoading();
        HashMap<String,String> map = new HashMap<>();
        map.put("companyId",companyId);
        map.put("storeId",storeId);
        service.queryCustomerLivenessCountInfo(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.success(backResult.getData());
                        }else {
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG,"onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Same four-parameter flow, sent to the warn list endpoint.
     */
    @Override
    public void queryCustomerWarnInfo(String companyId, String startDate, String endDate, String storeId) {
        view.showLoading();
        HashMap<String,String> map = new HashMap<>();
        map.put("companyId",companyId);
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("storeId",storeId);
        service.queryCustomerWarnInfo(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.success(backResult.getData());
                        }else {
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG,"onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Like the liveness count query, only company and store are sent.
     */
    @Override
    public void queryCustomerWarnCountInfo(String companyId,String storeId) {
        view.showLoading();
        HashMap<String,String> map = new HashMap<>();
        map.put("companyId",companyId);
        map.put("storeId",storeId);
        service.queryCustomerWarnCountInfo(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.success(backResult.getData());
                        }else {
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG,"onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Only company and store are sent; the new and old trend request carries no date range.
     */
    @Override
    public void queryCustomerTransitionInfo(String companyId, String storeId) {
        view.showLoading();
        HashMap<String,String> map = new HashMap<>();
        map.put("companyId",companyId);
        map.put("storeId",storeId);
        service.queryCustomerTransitionInfo(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.success(backResult.getData());
                        }else {
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG,"onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        // Every query ends either here or in onError, so each call shows and hides
                        // the loading indicator once. Overlapping calls each hide it when their
                        // own stream ends.
                        view.hiddenLoading();
                    }
                });
    }

}
