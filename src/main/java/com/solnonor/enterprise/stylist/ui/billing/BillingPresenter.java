/*
 * Runs billing requests for the logged-in user and hands each outcome to the billing view. Every
 * public method builds a string map of parameters, shows loading, encodes the map with ParamsUtils
 * and calls the matching BillingService endpoint, which is created once in the constructor.
 * Requests run on the io scheduler and callbacks come back on the Android main thread, where
 * loading is hidden and view.success or view.failed is called. The login user from CommonResources
 * must be available before any call, because its getters are called on it directly.
 */
package com.solnonor.enterprise.stylist.ui.billing;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.BillingService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BillingPresenter implements BillingContract.Presenter {
    private static final String TAG = "BillingPresenter";
    /**
     * Endpoint proxy built once per presenter by ApiManager and reused for every request.
     */
    private BillingService service;
    /**
     * The only receiver of results. It is held for the presenter's whole life and is never
     * cleared.
     */
    private BillingContract.View view;

    public BillingPresenter(BillingContract.View view) {
        service = ApiManager.create(BillingService.class);
        this.view = view;
    }

    @Override
    public void queryBillingList(String page) {
        // The page number is sent as given, with no parsing or range check. The user is identified
        // by the login user's customer id.
        Map<String, String> params = new HashMap<>();
        params.put("appUserId", CommonResources.getCurrentLoginUser().getCustomerId());
        params.put("pageNo", page);
        view.showLoading();
        // HttpResultFunc turns the response into a Pager of JSON rows before the observer sees it.
        // subscribeOn moves the call onto the io scheduler, and observeOn delivers callbacks on
        // the main thread, where the view may be touched.
        service.queryBillingList(ParamsUtils.encoded(params))
                .map(new HttpResultFunc<Pager<JsonObject>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pager<JsonObject>>() {
                    // The Disposable is not kept, so nothing in this class can cancel the request
                    // once it starts.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(Pager<JsonObject> result) {
                        view.hiddenLoading();
                        // A null page is dropped quietly: loading is hidden, but neither success
                        // nor failed is called.
                        if (result != null) {
                            view.success(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Passes null as the code. The error itself goes only to the log.
                        view.failed(null);
                        LogUtils.e(TAG, e.toString());
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryBillingDetail(final String flag, String billingNo) {
        Map<String, String> params = new HashMap<>();
        // The caller's flag is sent under the key "view", alongside the billing number.
        params.put("view", flag);
        params.put("billingNo", billingNo);

        view.showLoading();
        // Same pipeline as the list query, except the payload is a single JsonObject.
        service.queryBillingDetail(ParamsUtils.encoded(params))
                .map(new HttpResultFunc<JsonObject>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject result) {
                        view.hiddenLoading();
                        if (result != null) {
                            view.success(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                        LogUtils.e(TAG, e.toString());
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }


    @Override
    public void queryIndexBilling() {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", CommonResources.getCurrentLoginUser().getCompanyId());
        // staffId comes from the static currentCustomerId field, not from the login user's getter
        // that supplies companyId.
        params.put("staffId", CommonResources.currentCustomerId);

        view.showLoading();
        service.queryIndexBilling(ParamsUtils.encoded(params))
                .map(new HttpResultFunc<JsonArray>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(JsonArray result) {
                        view.hiddenLoading();
                        // Null and empty arrays both count as failure. For example, [] leads to
                        // failed("billing"), the same tag the error path sends, so the view sees
                        // an empty result and a network error alike.
                        if (result != null && result.size() > 0) {
                            view.success(result);
                        } else {
                            view.failed("billing");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed("billing");
                        LogUtils.e(TAG, e.toString());
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void updateBillingByServiceFinish(String billingNo, String storeId, String phonePayStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", CommonResources.getCurrentLoginUser().getCompanyId());
        params.put("appUserId", CommonResources.getCurrentLoginUser().getCustomerId());
        params.put("phonePayStatus", phonePayStatus);
        params.put("billingNo", billingNo);
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the shared
        // currentStoreId. A non-empty storeId is sent unchanged.
        params.put("storeId", TextUtils.isEmpty(storeId) ? CommonResources.currentStoreId : storeId);
        view.showLoading();
        // Unlike the queries, no HttpResultFunc mapping is applied here. The raw BackResult
        // envelope arrives, so its code can be checked in onNext.
        service.updateBillingByServiceFinish(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        view.hiddenLoading();
                        // Success needs a non-null result whose code equals
                        // BACK_CODE_SUCCESS.value. Any other code sends the result's data string
                        // to failed as the message.
                        if (result != null && AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            // The whole BackResult is passed on, so success gets a different type
                            // here than from the query methods, which send Pager, JsonObject or
                            // JsonArray.
                            view.success(result);
                        } else {
                            view.failed(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Transport errors report the BACK_CODE_EXCEPTION value, which lets the
                        // view tell them apart from server rejections that carry result data.
                        view.failed(AppConstant.BACK_CODE_EXCEPTION.value);
                        LogUtils.e(TAG, e.toString());
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
