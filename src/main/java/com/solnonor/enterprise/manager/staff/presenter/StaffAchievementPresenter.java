/*
 * Fetches staff achievement data and passes the result to a View. The caller's query map is
 * encoded and sent through a service proxy built in the constructor. The reply or error is
 * delivered on the Android main thread, with the loading indicator shown before the request and
 * hidden on either outcome.
 */
package com.solnonor.enterprise.manager.staff.presenter;

import android.content.Context;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffAchievementContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.http.QueryMap;

/**
 * @Description: 员工业绩
 */

public class StaffAchievementPresenter implements StaffAchievementContract.Presenter {

    private Context context;
    private StaffAchievementContract.View view;
    private StaffAchievementContract.Services service;

    public StaffAchievementPresenter(Context context, StaffAchievementContract.View view) {
        // The service proxy is created once per presenter and reused by later calls, so
        // constructing the presenter is the only setup a query needs.
        this.service = ApiManager.create(StaffAchievementContract.Services.class);
        this.context = context;
        this.view = view;
    }


    @Override
    public void queryAchievementComplete(@QueryMap HashMap<String, String> params) {
        view.showLoading();
        // The request runs on the io scheduler and the callbacks below are moved to the main
        // thread, so every View method here is called on the UI thread.
        service.staffAchievementComplete(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BackResult<StaffTargetBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<StaffTargetBean> value) {
                        view.hiddenLoading();
                        // A null reply only hides the loading indicator; neither success nor
                        // failure is reported to the View.
                        if (value != null) {
                            view.successAchievement(value.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // The Throwable is dropped and null is passed, so the View cannot tell one
                        // failure cause from another.
                        view.failedAchievement(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
