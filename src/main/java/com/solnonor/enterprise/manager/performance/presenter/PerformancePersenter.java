/*
 * Turns each view request into one network call: it shows the view's loader, copies the arguments
 * into a new string map, passes it through ParamsUtils.encoded to the matching service endpoint,
 * and reports back to the same view. The call runs on the RxJava IO scheduler and results arrive
 * on the Android main thread. A success code hands the response data to view.success, any other
 * code goes to view.failed with that code, and a transport error goes to view.failed with null.
 * The loader is hidden by whichever terminal event ends the stream.
 */
package com.solnonor.enterprise.manager.performance.presenter;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.performance.contract.PerformanceContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 业绩查询
 */

public class PerformancePersenter implements PerformanceContract.Presenter {
    /**
     * Receives every callback for the presenter's whole life; nothing here ever clears it.
     */
    private PerformanceContract.View view;
    private PerformanceContract.Service service;
    private static final String TAG = "PerformancePersenter";

    public PerformancePersenter(PerformanceContract.View view) {
        // Built once, so all three queries share the same service proxy.
        service = ApiManager.create(PerformanceContract.Service.class);
        this.view = view;
    }


    @Override
    public void queryStoreProformance(String companyId, String startDate, String endDate, String storeId, String type, String staffId) {
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("storeId", storeId);
        params.put("type", type);
        // A null staffId leaves the key out of the map entirely; the other five keys are put even
        // when their values are null.
        if (staffId != null) {
            params.put("staffId", staffId);
        }

        // subscribeOn moves the HTTP call off the caller's thread, and observeOn brings every
        // callback back to the main thread so the view methods below can touch widgets.
        service.queryStoreProformance(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonResult) {
                        // The success constant is the receiver of equals, so a null code from the
                        // server lands in the failure branch instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonResult.getCode())) {
                            view.success(jsonResult.getData());
                        } else {
                            // Loading is not hidden here; onComplete follows a normal emission and
                            // does that.
                            view.failed(jsonResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onComplete are exclusive terminal events in RxJava, so this
                        // branch must hide the loader itself; the null code marks a transport
                        // failure rather than a server result code.
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Same flow as the summary query, aimed at the details endpoint; both table-and-chart
     * fragments call this one.
     */
    @Override
    public void queryStoreProformanceCount(String companyId, String startDate, String endDate, String storeId, String type, String staffId) {
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("storeId", storeId);
        params.put("type", type);
        if (staffId != null) {
            params.put("staffId", staffId);
        }

        service.queryStoreProformanceCount(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonResult.getCode())) {
                            view.success(jsonResult.getData());
                        } else {
                            view.failed(jsonResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Page number and size travel as strings, and every key is put with no null check, unlike
     * staffId in the other two queries.
     */
    @Override
    public void queryTopSale(String storeId, String companyId, String startDate, String endDate, String selectType, String pageNo, String pageSize) {
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("companyId", companyId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("selectType", selectType);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        service.queryTopSale(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonResult.getCode())) {
                            view.success(jsonResult.getData());
                        } else {
                            view.failed(jsonResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                        // Only this query prints the stack trace as well as logging the message.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
