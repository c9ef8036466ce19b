/*
 * Runs the store index screen's five backend queries and sends each outcome back to an
 * IndexContract.View. Every query method follows the same path: show the view's loading state, put
 * the request fields in a string map, pass it through ParamsUtils.encoded to the shared
 * StoreManagerService, run the call on the IO scheduler and deliver the reply on the Android main
 * thread. A reply whose code matches the success constant goes to the view's matching success
 * method with its data. Any other code goes to the matching failed method, and a transport error
 * goes to the generic failed(null). Loading is hidden on either terminal event.
 */
package com.solnonor.enterprise.manager.index.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.data.remote.StoreManagerService;
import com.solnonor.enterprise.manager.index.contract.IndexContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IndexPresenter implements IndexContract.Presenter {

    /**
     * The view receives every callback; it is set once in the constructor and kept for the
     * presenter's lifetime.
     */
    private IndexContract.View view;
    /**
     * One service instance is created per presenter and shared by all five query methods.
     */
    StoreManagerService service = ApiManager.create(StoreManagerService.class);

    public IndexPresenter(IndexContract.View view) {
        this.view = view;
    }


    @Override
    public void queryStoreList(String staffId, String companyId, String startDate, String endDate, String pageNo) {
        // Loading is shown before the request is built so the view signals progress for the whole
        // round trip; onComplete or onError hides it again.
        view.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("staffId", staffId);
        map.put("companyId", companyId);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("pageNo", pageNo);
        // Page size is always sent as the fixed string "1000"; only pageNo varies between calls.
        map.put("pageSize", "1000");
        // subscribeOn puts the network call on the IO scheduler, and observeOn moves every
        // callback below onto the main thread, so the view methods can touch the UI directly.
        service.queryStoreList(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                        // The success constant is on the left of equals, so a reply with a null
                        // code falls into the failure branch instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                            view.successQueryStoreList(jsonObjectBackResult.getData());
                        } else {
                            // The failure branch passes the server's code rather than a message,
                            // so the view decides how to react to each code.
                            view.failedQueryStoreList(jsonObjectBackResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An RxJava observer gets either onError or onComplete, never both, so
                        // loading is hidden in each; without this line a network error would leave
                        // the loading state showing.
                        view.failed(null);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 请求数量汇总
     */
    @Override
    public void queryStoreSummaryShow(String companyId, String staffId, String storeIndex) {
        view.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("staffId", staffId);
        // TextUtils.isEmpty is true for both null and "", so either one leaves storeId out of the
        // request instead of sending an empty value.
        if (!TextUtils.isEmpty(storeIndex)) {
            // The caller's storeIndex is sent under the key storeId.
            map.put("storeId", storeIndex);
        }
        service.queryStoreSummaryShow(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                            view.successQueryStoreSummaryShow(jsonObjectBackResult.getData());
                        } else {
                            view.failedQueryStoreSummaryShow(jsonObjectBackResult.getCode());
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

    @Override
    public void queryStoreSummarySaleShow(String companyId, String staffId) {
        // Same flow as queryStoreList but with only the company and staff fields; no date range or
        // store filter is sent.
        view.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("staffId", staffId);
        service.queryStoreSummarySaleShow(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                            view.successQueryStoreSummarySaleShow(jsonObjectBackResult.getData());
                        } else {
                            view.failedQueryStoreSummarySaleShow(jsonObjectBackResult.getCode());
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

    @Override
    public void queryStoreSummaryShowDetail(String companyId, String staffId, String startTime, String endTime, String storeIndex) {
        view.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("staffId", staffId);
        // Unlike queryStoreList, this request names its range fields startTime and endTime rather
        // than startDate and endDate.
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        // As in queryStoreSummaryShow, a null or empty storeIndex means the request carries no
        // store filter.
        if (!TextUtils.isEmpty(storeIndex)) {
            map.put("storeId", storeIndex);
        }
        service.queryStoreSummaryShowDetail(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                            view.successQueryStoreSummaryShowDetail(jsonObjectBackResult.getData());
                        } else {
                            view.failedQueryStoreSummaryShowDetail(jsonObjectBackResult.getCode());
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

    @Override
    public void queryStoreSummaryMemberShow(String companyId, String staffId) {
        // Sends only the company and staff fields, like queryStoreSummarySaleShow, and reports to
        // the member-show success and failure callbacks.
        view.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("staffId", staffId);
        service.queryStoreSummaryMemberShow(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                            view.successQueryStoreSummaryMemberShow(jsonObjectBackResult.getData());
                        } else {
                            view.failedQueryStoreSummaryMemberShow(jsonObjectBackResult.getCode());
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
}
