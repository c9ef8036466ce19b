/*
 * Loads, saves and updates customer reminders for a single reminder view: callers build the
 * parameter map, and each method encodes it with ParamsUtils, sends it to one
 * CustomerWarnContract.Api endpoint and reports back to that view. Requests run on a new thread
 * and their callbacks on the Android main thread, so view calls happen on the UI thread. A result
 * is a success only when its code equals AppConstant.BACK_CODE_SUCCESS; other codes and request
 * errors both end in view.faild(). Loading is shown before each request and hidden in onNext,
 * onError and onComplete.
 */
package com.solnonor.enterprise.stylist.ui.customer.presenter;

import android.util.Log;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.customer.CustomerReminds;
import com.solnonor.enterprise.stylist.model.customer.WarningTypeItem;
import com.solnonor.enterprise.stylist.ui.customer.warnning.CustomerWarnContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerWarnPresenter {

    /**
     * Every method calls this view without a null check, so the presenter needs a non-null view
     * before any request.
     */
    private CustomerWarnContract.View view;
    /**
     * Unlike CustomerPresenter's static service, this one is created per instance, and it is
     * public and not final, so it can be reassigned after construction.
     */
    public CustomerWarnContract.Api service = ApiManager.create(CustomerWarnContract.Api.class);


    public CustomerWarnPresenter(CustomerWarnContract.View view) {
        this.view = view;
    }


    /**
     * The map is sent as given; which keys it holds is decided entirely by the caller.
     */
    public void findRemindType(HashMap<String, String> map) {
        view.showLoading();
        service.findRemindType(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<ArrayList<WarningTypeItem>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<WarningTypeItem>> result) {
                // hiddenLoading runs here and again in onComplete on a normal response, so the
                // view receives it twice.
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {

                    // Passes the list of reminder types straight from the result's data to the
                    // view.
                    view.findRemindTypeSuccess(result.getData());
                } else {
                    view.faild();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.faild();

            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    /**
     * On success the view gets the whole BackResult rather than its data, the same handling
     * updateCustomerRemind uses.
     */
    public void saveCustomerRemind(HashMap<String, String> map) {

        view.showLoading();
        service.saveCustomerRemind(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<Object> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {

                    view.success(result);
                } else {
                    view.faild();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.faild();

            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    /**
     * Differs from saveCustomerRemind only in the endpoint it calls; both report through
     * view.success and view.faild.
     */
    public void updateCustomerRemind(HashMap<String, String> map) {

        view.showLoading();
        service.updateCustomerRemind(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<Object> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {

                    view.success(result);
                } else {
                    view.faild();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.faild();

            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    public void findCustomerRemind(HashMap<String, String> map) {

        view.showLoading();
        service.findCustomerRemind(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<CustomerReminds>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<CustomerReminds> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {

                    // Hands the CustomerReminds payload to the view; findRemindType is the only
                    // other method here that unwraps getData().
                    view.findCustomerRemindSuccess(result.getData());
                } else {
                    view.faild();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Writes the error to the Android log under the tag "DDD" before reporting the
                // failure.
                Log.e("DDD","E is "+e.toString());
                view.hiddenLoading();
                view.faild();

            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }
}
