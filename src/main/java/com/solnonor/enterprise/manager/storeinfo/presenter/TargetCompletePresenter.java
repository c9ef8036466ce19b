/*
 * Fetches target-completion data for one store on a given date and passes the untyped payload to
 * the view. getTargetComplete shows loading, encodes companyId, storeId and date with
 * ParamsUtils.encoded, and calls the service on an io thread. It answers on the main thread with
 * success, with failed plus the server code, or with failed(null) and a log line on error.
 */
package com.solnonor.enterprise.manager.storeinfo.presenter;

import android.support.annotation.NonNull;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.storeinfo.contract.TargetCompleteContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TargetCompletePresenter implements
        TargetCompleteContract.Presenter {
    private static final String TAG = "TargetCompletePresenter";
    TargetCompleteContract.Services service;
    private TargetCompleteContract.View view;

    public TargetCompletePresenter(TargetCompleteContract.View view) {
        this.view = view;
        // The service proxy is built once and reused by every getTargetComplete call.
        service = ApiManager.create(TargetCompleteContract.Services.class);
    }

    /**
     * date is forwarded unchanged as the "date" parameter, and no format check is made here.
     */
    @Override
    public void getTargetComplete(@NonNull String companyId, @NonNull String storeId, @NonNull String date) {
        // Every outcome below hides this loading indicator again.
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("storeId", storeId);
        params.put("date", date);
        // The request runs on the io scheduler, and callbacks are observed on the main thread.
        service.getTargetComplete(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<Object>>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            // The payload is typed as Object, so no structure is checked here and the view
            // receives whatever data came back.
            @Override
            public void onNext(@io.reactivex.annotations.NonNull BackResult<Object> result) {
                view.hiddenLoading();
                // A null code compares false against the constant and is treated as a failure.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.success(result.getData());
                } else {
                    view.failed(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null code tells the view the request failed before any server code was
                // available.
                view.failed(null);
                view.hiddenLoading();
                // Only the exception's toString is written to the log.
                LogUtils.e(TAG, "onError: " + e);
            }

            @Override
            public void onComplete() {
                // This also follows a normal onNext, so the view sees hiddenLoading twice.
                view.hiddenLoading();
            }
        });
    }
}
