/*
 * Sends three verification requests through a service interface built by ApiManager and reports
 * each outcome to the bound view. Each method encodes the caller's parameter map with ParamsUtils,
 * runs the call on a new thread and delivers the result on the Android main thread, so every view
 * callback runs on the UI thread. A response counts as success only when its code equals
 * AppConstant.BACK_CODE_SUCCESS. Other codes go to view.failed with that code, and stream errors
 * go to view.failed(null). The detail and consume requests wrap the call in showLoading and
 * hiddenLoading, while the list request shows no loading state.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification.presenter;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.ConsumedItemBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.VerifyResultBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.contract.VerificationContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 描述：核销单，presenter类
 */
public class VerificationPresenter {
    /**
     * Request interface created once in the constructor and reused by all three calls.
     */
    private VerificationContract.Service service;
    private VerificationContract.View view;
    public VerificationPresenter(VerificationContract.View view){
        this.service= ApiManager.create(VerificationContract.Service.class);
        this.view=view;
    }
    /**
     * 获取核销列表数据
     * @param parameters
     */
    public void getConsumedList(HashMap<String, String> parameters) {
        // Unlike the other two calls, this one shows no loading indicator, so a list refresh
        // leaves the screen usable while it runs.
        service.getConsumedList(ParamsUtils.encoded(parameters)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<Pager<ConsumedItemBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<Pager<ConsumedItemBean>> backResult) {
                // The constant sits on the left of equals, so a response with a null code falls
                // into the failure branch instead of throwing.
                if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                    view.successGetConsumeList(backResult.getData());
                }else{
                    view.failed(backResult.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Null tells the view that the stream failed before any server code was read, as
                // opposed to a server reply with a non-success code.
                view.failed(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 点击核销单,请求后台，获取核销单信息
     */
    public void verifyCodeResult(HashMap<String, String> parameters) {
        view.showLoading();
        service.verifyCodeResult(ParamsUtils.encoded(parameters)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<VerifyResultBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<VerifyResultBean> backResult) {
                // hiddenLoading is also called in onComplete, so after a normal response it runs
                // twice; the view's implementation must accept a repeated call.
                view.hiddenLoading();
                if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                    view.successVerifyCode(backResult.getData());
                }else{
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
     * 核销单,核销点击，核销按钮
     */
    public void consumeCodeResult(HashMap<String, String> parameters) {
        view.showLoading();
        // Same success rule as the other calls; the payload reaches the view as a raw JsonObject
        // with no further parsing.
        service.consumeVerifyCode(ParamsUtils.encoded(parameters)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<JsonObject>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<JsonObject> backResult) {
                view.hiddenLoading();
                if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                    view.successConsumeCode(backResult.getData());
                }else{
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
