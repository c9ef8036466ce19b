/*
 * Loads three store lists: staff warnings filtered by warning and progress status, staff comment
 * warnings, and staff customer records. Each method shows loading, encodes its parameters with
 * ParamsUtils.encoded, and calls the matching service on an io thread. Results are delivered on
 * the main thread. The first list uses the view's generic success and failed, and the other two
 * have their own callback pairs. Errors report a null code and are logged under TAG.
 */
package com.solnonor.enterprise.manager.storeinfo.presenter;

import android.support.annotation.NonNull;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.data.model.CustomerRecordListBean;
import com.solnonor.enterprise.manager.data.model.WarnListBean;
import com.solnonor.enterprise.manager.storeinfo.contract.WarnListContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WarnListPresenter implements
        WarnListContract.Presenter {
    private static final String TAG = "TargetCompletePresenter";
    WarnListContract.Services service;
    private WarnListContract.View view;

    public WarnListPresenter(WarnListContract.View view) {
        this.view = view;
        // One service instance is created here and shared by all three list requests.
        service = ApiManager.create(WarnListContract.Services.class);
    }

    /**
     * Both status strings are forwarded unchanged and are not interpreted here, so every
     * successful response goes to view.success whatever their values are.
     */
    @Override
    public void getStaffWarnList(@NonNull String companyId, @NonNull String storeId, @NonNull String warnStatus, @NonNull String progressStatus) {
        // The three requests share one loading indicator, so overlapping calls can hide it while
        // another is still running.
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("storeId", storeId);
        params.put("warnStatus", warnStatus);
        params.put("progressStatus", progressStatus);
        // subscribeOn moves the call to an io thread, and observeOn hands results back on the main
        // thread.
        service.getStaffWarnList(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<WarnListBean>>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull BackResult<WarnListBean> result) {
                view.hiddenLoading();
                // With the constant on the left, a null code is treated as a failure and passed to
                // failed as null.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.success(result.getData());
                } else {
                    view.failed(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the coded failure in onNext, a null code marks an error with no server
                // response.
                view.failed(null);
                view.hiddenLoading();
                LogUtils.e(TAG, "onError: " + e);
            }

            @Override
            public void onComplete() {
                // This runs after onNext on success, so loading is hidden twice.
                view.hiddenLoading();
            }
        });
    }

    /**
     * This takes only the two ids and decodes into the same WarnListBean as the staff warning
     * list, but it reports through its own callbacks.
     */
    @Override
    public void getStaffCommentWarnList(@NonNull String companyId, @NonNull String storeId) {
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("storeId", storeId);
        service.getStaffCommentWarnList(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<WarnListBean>>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull BackResult<WarnListBean> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    // The comment warning list goes to successGetStaffCommentWarnList, so it stays
                    // separate from the generic success used by getStaffWarnList.
                    view.successGetStaffCommentWarnList(result.getData());
                } else {
                    view.failedGetStaffCommentWarnList(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A request error reaches the comment-list failure callback with a null code.
                view.failedGetStaffCommentWarnList(null);
                view.hiddenLoading();
                LogUtils.e(TAG, "onError: " + e);
            }

            @Override
            public void onComplete() {
                // After a normal onNext this hides loading a second time.
                view.hiddenLoading();
            }
        });
    }

    /**
     * Customer records are requested with companyId and storeId only, and the response is decoded
     * as CustomerRecordListBean.
     */
    @Override
    public void getStaffCustomerRecord(@NonNull String companyId, @NonNull String storeId) {
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("storeId", storeId);
        service.getStaffCustomerRecord(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<CustomerRecordListBean>>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull BackResult<CustomerRecordListBean> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    // The CustomerRecordListBean is passed to the view exactly as received.
                    view.successGetStaffCustomerRecordList(result.getData());
                } else {
                    // Non-success responses forward the server's code to the customer-record
                    // failure callback.
                    view.failedGetStaffCustomerRecordList(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null code signals that no server response was available.
                view.failedGetStaffCustomerRecordList(null);
                view.hiddenLoading();
                LogUtils.e(TAG, "onError: " + e);
            }

            @Override
            public void onComplete() {
                // This follows onNext on a normal response, so the view receives hiddenLoading
                // twice.
                view.hiddenLoading();
            }
        });
    }
}
