/*
 * Presenter for a staff member's home page that loads profile info and works through one API
 * interface. Each call runs on the IO scheduler and delivers its result to the view on the main
 * thread. Every subscription goes into one CompositeDisposable, so detachView cancels any request
 * still pending. Loading info shows and hides a loading indicator, but loading works does not.
 */
package com.solnonor.enterprise.stylist.ui.index.presenter;

import android.content.Context;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.staff.StaffInfoBean;
import com.solnonor.enterprise.stylist.model.staff.WorksBean;
import com.solnonor.enterprise.stylist.ui.index.contract.StylistContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 员工个人主页：员工信息与作品列表
 */
public class StylistPresenter {

    private Context context;
    private StylistContract.View view;
    private StylistContract.Api api;
    /**
     * Collects the subscriptions of both requests; clear disposes them but leaves the container
     * usable, so requests can still be made after detachView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public StylistPresenter(Context context, StylistContract.View view) {
        this.context = context;
        this.view = view;
        // The API is created once per presenter and shared by both requests.
        api = ApiManager.create(StylistContract.Api.class);
    }

    /**
     * 页面销毁时调用，取消未完成的请求
     */
    public void detachView() {
        disposables.clear();
    }

    /**
     * 员工信息
     */
    public void getStylistInfo(HashMap<String, String> params) {
        // Paired with hiddenLoading in both onNext and onError, so the indicator is removed
        // whether the call succeeds or fails.
        view.showLoading();
        api.getStylistInfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<StaffInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered as soon as the request starts, so detachView can cancel it
                        // before any result arrives.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BackResult<StaffInfoBean> result) {
                        view.hiddenLoading();
                        // Success needs both the success code and non-null data; a success code
                        // with empty data is reported as failed.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode()) && result.getData() != null) {
                            view.success(result.getData());
                        } else {
                            view.failed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Any error raised by the request or its delivery is reported as a network
                        // error.
                        view.netWorkError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 员工作品列表
     */
    public void getStylistWorks(HashMap<String, String> params) {
        api.stylistWorks(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<WorksBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BackResult<Pager<WorksBean>> result) {
                        // Only the code is checked here, so successMain receives getData() as
                        // returned, which may be null.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successMain(result.getData());
                        } else {
                            view.failed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No loading indicator is shown for works, so only the error callback is
                        // needed.
                        view.netWorkError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
