/*
 * Fetches the store's target completion count for one day and hands it to a StaffTargetContract
 * view. The presenter shows loading, sends the company, store and date as encoded query
 * parameters, and switches to the main thread. It then routes the reply: the success code passes
 * the raw JsonObject on, any other code is reported as is, and transport errors are reported as
 * null.
 */
package com.solnonor.enterprise.manager.storeinfo.presenter;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffTargetContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class StaffTargetPresenter implements StaffTargetContract.Presenter{
    private static final String TAG = "StaffTargetPresenter";
    StaffTargetContract.Services service = ApiManager.create(StaffTargetContract.Services.class);
    private StaffTargetContract.View view;

    public StaffTargetPresenter(StaffTargetContract.View view) {
        this.view = view;
    }

    @Override
    public void queryTargetComplete(@NonNull String companyId, @NonNull String storeId, @NonNull String day) {
        view.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("storeId", storeId);
        // The day argument is sent under the key date, matching the other target queries rather
        // than the parameter's own name.
        map.put("date", day);
        // The request runs on the io scheduler and its results are observed on the main thread
        // before any view method is called.
        service.staffTartetComplete(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // The JsonObject is passed on unparsed as an Object, which leaves
                            // reading its fields to the view.
                            view.successTarget(backResult.getData());

                        } else {
                            view.failedTarget(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is reported before loading is hidden, and the null code
                        // distinguishes transport errors from server codes.
                        view.failedTarget(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext on a normal finish, so the view sees
                        // hiddenLoading twice.
                        view.hiddenLoading();
                    }
                });
    }

}
