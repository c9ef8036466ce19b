/*
 * Loads staff warning data for one store and sends the result to one of two view callbacks, chosen
 * by the warning status the caller asked for. The constructor keeps the view and builds the
 * service. Each staffWarnQuery call then shows loading and passes the three parameters through
 * ParamsUtils.encoded. It runs the request on an io thread and reports back on the main thread.
 */
package com.solnonor.enterprise.manager.storeinfo.presenter;

import android.support.annotation.NonNull;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.data.model.WarnBean;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffWarnPieChartContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class StaffWarnPieChartPresenter implements
        StaffWarnPieChartContract.Presenter {
    private static final String TAG = "StaffTargetPresenter";
    StaffWarnPieChartContract.Services service;
    private StaffWarnPieChartContract.View view;

    public StaffWarnPieChartPresenter(StaffWarnPieChartContract.View view) {
        this.view = view;
        // The service proxy comes from ApiManager.create for the contract's Services interface and
        // is built once per presenter.
        service = ApiManager.create(StaffWarnPieChartContract.Services.class);
    }

    /**
     * warnStatus is final because the anonymous Observer reads it later, when the response
     * arrives, to pick the success callback.
     */
    @Override
    public void staffWarnQuery(@NonNull String companyId, @NonNull String storeId, final
    @NonNull String warnStatus) {
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("storeId", storeId);
        params.put("warnStatus", warnStatus);
        // subscribeOn moves the request onto an io thread, and observeOn brings every callback
        // back to the main thread, where the view methods run.
        service.staffWarnQuery(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<WarnBean>>() {
            // The Disposable is not kept, so nothing in this class can cancel the request once it
            // has started.
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull BackResult<WarnBean> result) {
                view.hiddenLoading();
                // The constant is on the left, so a null code compares false and ends in
                // failedWarn with that null code instead of throwing.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    // A status of "a" goes to successBirthWarn and "b" goes to successStaffWarn. A
                    // success for any other status reaches no view callback, although loading has
                    // already been hidden.
                    if (warnStatus.equals("a")) {
                        view.successBirthWarn(result.getData());
                    } else if (warnStatus.equals("b")) {
                        view.successStaffWarn(result.getData());
                    }
                } else {
                    view.failedWarn(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null code tells the view there was no server answer at all, as opposed to the
                // server code passed from onNext.
                view.failedWarn(null);
                view.hiddenLoading();
                LogUtils.e(TAG, "onError: " + e);
            }

            @Override
            public void onComplete() {
                // This also runs after a normal onNext, so on success the view receives
                // hiddenLoading twice.
                view.hiddenLoading();
            }
        });
    }

}
