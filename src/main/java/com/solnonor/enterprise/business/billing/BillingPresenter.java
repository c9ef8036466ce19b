/*
 * Issues the billing requests for a BillingContract.View and reports each outcome back to it. Each
 * method builds a string parameter map from CommonResources and its own arguments, then passes it
 * through ParamsUtils.encoded to the matching BillingService call. Each request runs on the io
 * scheduler and delivers its results on the Android main thread. showLoading is called before
 * every request, and hiddenLoading is called in onNext, onError and onComplete, so one successful
 * request can hide the loading state twice.
 */
package com.solnonor.enterprise.business.billing;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单相关请求
 */

public class BillingPresenter implements BillingContract.Presenter {

    private static final String TAG = "BillingPresenter";
    /**
     * The view that receives every callback; it is set in the constructor and never replaced.
     */
    private BillingContract.View view;
    /**
     * Built by ApiManager.create from the BillingService interface, whose methods carry Retrofit
     * annotations.
     */
    private BillingService service;

    public BillingPresenter(BillingContract.View view) {
        this.service = ApiManager.create(BillingService.class);
        this.view = view;
    }

    /**
     * Requests one page of bills for the current customer, with pageNo sent unchanged.
     * HttpResultFunc maps the response to a Pager of JsonObject. A null page produces no success
     * callback.
     */
    @Override
    public void queryBillingList(String pageNo) {

        HashMap<String, String> map = new HashMap<>();
        map.put("appUserId", CommonResources.getCustomerId());
        map.put("pageNo", pageNo);

        view.showLoading();
        service.queryBillingList(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<Pager<JsonObject>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pager<JsonObject>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {}
                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // The error itself is dropped, and the view receives null as the message.
                        view.failedQueryBillingList(null);
                    }
                    @Override
                    public void onComplete() { view.hiddenLoading();  }
                    @Override
                    public void onNext(Pager<JsonObject> bill) {
                        view.hiddenLoading();
                        if (bill != null) {
                            view.successQueryBillingList(bill);
                        }
                    }
                });
    }

    /**
     * The type argument is sent as the "view" parameter, and the current customer id is sent as
     * staffAppuserId. As with the list query, a null result is skipped and an error sends
     * failedQueryBillingDetail(null).
     */
    @Override
    public void queryBillingDetail(String type,String billingNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("view", type);
        map.put("billingNo", billingNo);

        map.put("staffAppuserId", CommonResources.getCustomerId());
        view.showLoading();
        service.queryBillingDetail(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<JsonObject>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {}

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryBillingDetail(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onNext(JsonObject bill) {
                        view.hiddenLoading();
                        if (bill != null) {
                            view.successQueryBillingDetail(bill);
                        }
                    }
                });
    }

    /**
     * Queries index bills for the current company and CommonResources.currentStaffId. An error and
     * an empty or null array both end in failedQueryIndexBilling("billing"), so the view handles
     * "no bill" and "request failed" through one callback. Only an array with at least one element
     * reaches successQueryIndexBilling.
     */
    @Override
    public void queryIndexBilling() {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", CommonResources.getCompanyId());
        map.put("staffId", CommonResources.currentStaffId);
        view.showLoading();
        service.queryIndexBilling(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<JsonArray>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {}

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryIndexBilling("billing");
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onNext(JsonArray bill) {
                        view.hiddenLoading();
                        // Example: a response array [] has size 0 and takes the failure branch,
                        // while an array with one object has size 1 and is passed on.
                        if (bill == null||bill.size()<=0) {
                            view.failedQueryIndexBilling("billing");
                        } else {
                            view.successQueryIndexBilling(bill);
                        }
                    }
                });
    }

    /**
     * Sends the pay status for one bill. TextUtils.isEmpty covers both null and "", so either
     * value makes storeId fall back to CommonResources.currentStoreId. Unlike the queries, this
     * response is not mapped through HttpResultFunc, so success is decided here from the raw
     * BackResult code.
     */
    @Override
    public void updateBillingByServiceFinish(String billingNo,String storeId,String phonePayStatus) {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", CommonResources.getCompanyId());
        map.put("appUserId", CommonResources.getCustomerId());
        map.put("phonePayStatus",phonePayStatus);
        map.put("billingNo",billingNo);
        map.put("storeId", TextUtils.isEmpty(storeId)?CommonResources.currentStoreId:storeId);
        view.showLoading();
        service.updateBillingByServiceFinish(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        view.hiddenLoading();
                        // A code equal to AppConstant.BACK_CODE_SUCCESS passes the whole
                        // BackResult on. Otherwise the failure callback receives
                        // backResult.getData().
                        if (backResult != null && AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.successUpdateBillingByServiceFinish(backResult);
                        } else {
                            view.failedUpdateBillingByServiceFinish(backResult.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Transport errors report the fixed string "7003" instead of server data.
                        view.failedUpdateBillingByServiceFinish(AppConstant.BACK_CODE_EXCEPTION.value);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
