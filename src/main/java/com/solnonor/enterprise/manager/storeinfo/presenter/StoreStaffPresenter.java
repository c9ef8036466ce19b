/*
 * Loads three kinds of staff data for a store: performance over a date range, comment early
 * warnings and customer record chart data. Each query method shows loading, builds a parameter map
 * and encodes it with ParamsUtils.encoded. It then runs the matching service call on an io thread
 * and delivers the result on the main thread. The performance query reports through the view's
 * generic success and failed. The other two each have their own success and failure pair. Every
 * error passes a null code and is logged under TAG.
 */
package com.solnonor.enterprise.manager.storeinfo.presenter;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.data.model.AnnularChartBean;
import com.solnonor.enterprise.manager.data.model.CommentWarningBean;
import com.solnonor.enterprise.manager.storeinfo.contract.StoreStaffContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class StoreStaffPresenter implements
        StoreStaffContract.Presenter {
    private static final String TAG = "StaffManagerPresenter";
    StoreStaffContract.Services service;
    private StoreStaffContract.View view;

    public StoreStaffPresenter(StoreStaffContract.View view) {
        this.view = view;
        // The service is created once in the constructor, and all three queries use it.
        service = ApiManager.create(StoreStaffContract.Services.class);
    }

    /**
     * startDate and endDate are forwarded exactly as given, with no format or order check here, so
     * a range with the start after the end reaches the server unchanged.
     */
    @Override
    public void queryStoreStaffProformance(@NonNull String companyId, @NonNull String startDate, @NonNull String endDate, @NonNull String storeId) {
        // All three queries share this one loading indicator, so if two run at once, the first to
        // finish hides it while the other is still pending.
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("storeId", storeId);
        // subscribeOn runs the call on an io thread, and observeOn brings the callbacks back to
        // the main thread for the view.
        service.queryStoreStaffProformance(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<JsonObject>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BackResult<JsonObject> result) {
                view.hiddenLoading();
                // The constant sits on the left, so a null code compares false and goes to failed.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.success(result.getData());
                } else {
                    // The server's own code is passed on so the view can tell failures apart.
                    view.failed(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null code marks an error with no server response, as distinct from the coded
                // failure in onNext.
                view.failed(null);
                view.hiddenLoading();
                // Only the exception's string form is logged, not its stack trace.
                LogUtils.e(TAG, "onError: " + e);
            }

            @Override
            public void onComplete() {
                // This runs after onNext on a normal response, so loading is hidden twice.
                view.hiddenLoading();
            }
        });
    }

    /**
     * Early-warning results use successQueryEarlyWarning and failedQueryEarlyWarning, which keeps
     * them apart from the performance callbacks.
     */
    @Override
    public void queryStoreStaffCommentEarlyWarning(@NonNull String companyId, @NonNull String storeId) {
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("storeId", storeId);
        service.queryStoreStaffCommentEarlyWarning(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<CommentWarningBean>>() {
            // This observer uses RxJava's NonNull annotation instead of the Android one used
            // above; both only mark nullability.
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull BackResult<CommentWarningBean> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    // The CommentWarningBean is passed to the view as returned by the service.
                    view.successQueryEarlyWarning(result.getData());
                } else {
                    view.failedQueryEarlyWarning(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null code here likewise means the request failed without a server code.
                view.failedQueryEarlyWarning(null);
                view.hiddenLoading();
                LogUtils.e(TAG, "onError: " + e);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    /**
     * The customer record query takes only companyId and storeId, without a date range, unlike the
     * performance query.
     */
    @Override
    public void queryStoreStaffCustomerRecord(@NonNull String companyId, @NonNull String storeId) {
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("storeId", storeId);
        service.queryStoreStaffCustomerRecord(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<AnnularChartBean>>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull BackResult<AnnularChartBean> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    // The AnnularChartBean goes straight to the view, with no transformation.
                    view.successQueryCustomerRecord(result.getData());
                } else {
                    view.failedQueryCustomerRecord(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error is reported through the customer record failure callback with a null
                // code and then logged.
                view.failedQueryCustomerRecord(null);
                view.hiddenLoading();
                LogUtils.e(TAG, "onError: " + e);
            }

            @Override
            public void onComplete() {
                // After onNext this hides loading a second time.
                view.hiddenLoading();
            }
        });
    }

}
