/*
 * Runs the staff target query. It encodes the parameters, sends the request on an IO thread and
 * delivers the result to the view on the main thread. The view's loading indicator is shown before
 * the call and hidden on each outcome. The response code then decides between the success and
 * failure callbacks.
 */
package com.solnonor.enterprise.stylist.ui.target;

import android.content.Context;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.StaffTargetService;
import com.solnonor.enterprise.stylist.model.target.StaffTargetBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class StaffTargetPresenter implements StaffTargetContract.Presenter {
    private Context context;
    private StaffTargetService service;
    private StaffTargetContract.View view;

    public StaffTargetPresenter(Context context, StaffTargetContract.View view) {
        // The service is created once per presenter and reused for every query.
        service = ApiManager.create(StaffTargetService.class);
        this.context = context;
        this.view = view;
    }

    @Override
    public void queryStaffTarget(HashMap<String, String> params) {
        view.showLoading();
        service.queryStaffTarget(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<StaffTargetBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<StaffTargetBean> staffTargetResult) {
                view.hiddenLoading();
                // Only a code equal to the success constant passes the data on. Any other code is
                // handed to the failure callback as the string, while a network or parse error
                // passes null instead.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(staffTargetResult.getCode())) {
                    view.successqueryStaffTarget(staffTargetResult.getData());
                } else {
                    view.failqueryStaffTarget(staffTargetResult.getCode());
                }

            }

            @Override
            public void onError(Throwable throwable) {
                view.hiddenLoading();
                view.failqueryStaffTarget(null);
            }

            @Override
            public void onComplete() {
                // On a normal response this follows onNext, so hiddenLoading can be called twice.
                view.hiddenLoading();
            }
        });

    }
}
