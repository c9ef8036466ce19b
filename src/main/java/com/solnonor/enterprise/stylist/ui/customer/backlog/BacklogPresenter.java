/*
 * Wraps the BacklogContract.Api service made by ApiManager in RxJava chains that run the request
 * off the main thread and deliver results on the Android main thread. Each result goes to the
 * BacklogContract.View callbacks. A response counts as a success only when its code equals
 * AppConstant.BACK_CODE_SUCCESS. The list requests show loading before they subscribe and hide it
 * in onNext, onError and onComplete.
 */
package com.solnonor.enterprise.stylist.ui.customer.backlog;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.customer.CustormerInfoBean;
import com.solnonor.enterprise.stylist.ui.comment.model.WaitCommentListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class BacklogPresenter {
    private BacklogContract.View view;
    private BacklogContract.Api service;

    public BacklogPresenter(BacklogContract.View view) {
        this.view = view;
        service = ApiManager.create(BacklogContract.Api.class);
    }


    /**
     * Shows no loading indicator. A non-success code calls backlogFailed(null), and a transport
     * error calls failed(null).
     */
    public void getBacklogInfo(HashMap<String, String> params) {
        service.getBacklogInfo(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.backlogSuccess(result.getData());
                        } else {
                            view.backlogFailed(null);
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


    /**
     * The raw HashMap is passed through ParamsUtils.encoded, the same as the typed maps in the
     * other requests.
     */
    public void getCustomerCommentList(HashMap hashMap) {
        view.showLoading();
        service.getCustomerCommentList(ParamsUtils.encoded(hashMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<WaitCommentListBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<WaitCommentListBean> result) {
                        // hiddenLoading also runs in onComplete, so a normal response hides the
                        // loading indicator twice; the view's hideLoading should tolerate repeated
                        // calls.
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.success(result.getData());
                        } else {
                            // On a server failure the view receives the response code, and on a
                            // transport error it receives null, so the two cases can be told
                            // apart.
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /*生日提醒*/
    public void getWarningCustomer(HashMap<String, String> hashMap) {
        view.showLoading();
        // This request subscribes on a new thread and not on the io scheduler. Its response is a
        // CustormerInfoBean that carries its own code, not a BackResult wrapper.
        service.queryCustomerInfo(ParamsUtils.encoded(hashMap)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<CustormerInfoBean> (){
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(CustormerInfoBean backResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // BacklogListActivity.success handles this payload only when it is a
                            // CustormerInfoBean.DataBean; any other type is dropped there without
                            // an error.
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
