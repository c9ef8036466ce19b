/*
 * Runs the staff management queries for one View and reports each outcome through that View's
 * callbacks. Each public method builds a string map of request parameters, encodes it with
 * ParamsUtils and calls the service created in the constructor. The network work runs on the io
 * scheduler, and the callbacks run on the Android main thread. Five queries receive a BackResult
 * and branch on its code, sharing the View's success and failed callbacks. The other two wrap the
 * request in an RxCache provider keyed on the concatenated arguments, and one of those may answer
 * from the cache.
 */
package com.solnonor.enterprise.manager.staff.presenter;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.HashMap;

/**
 * 员工管理模块 Presenter层
 * @describe 员工管理
 */

public class StaffManagerPresenter implements StaffManagerContract.Presenter {
    private static final String TAG = "StaffManagerPresenter";
    /**
     * Package-private, unlike view, so other classes in this package can reach or replace the
     * service.
     */
    StaffManagerContract.Services service;
    private StaffManagerContract.View view;

    /**
     * No Context is kept, unlike the achievement presenter; the View and the service are the only
     * state.
     */
    public StaffManagerPresenter( StaffManagerContract.View view) {
        this.service = ApiManager.create(StaffManagerContract.Services.class);
        this.view = view;
    }

    @Override
    public void queryStaffProformance(@NonNull String companyId,@NonNull String startDate,@NonNull String endDate,@NonNull String staffId,@NonNull String types) {
        view.showLoading();
        HashMap<String,String> param = new HashMap<>();
        param.put("companyId",companyId);
        param.put("startDate",startDate);
        param.put("endDate",endDate);
        param.put("storeId",staffId);
        param.put("type",types);

        // onNext and onComplete both call hiddenLoading after a successful reply, so the View must
        // accept repeated hide calls.
        service.queryStaffProformance(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(BackResult<JsonObject> value) {
                        view.hiddenLoading();
                        // Comparing from the constant side means a reply with a null code goes to
                        // the failed branch instead of throwing.
                        if(AppConstant.BACK_CODE_SUCCESS.value.equals(value.getCode())){
                            view.success(value.getData());
                        }else{
                            // The server's own code is passed on, while transport errors below
                            // pass null, which lets the View tell the two kinds apart.
                            view.failed(value.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: "+e );
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryStaffAnalysis(String companyId, String staffId, String type) {
        view.showLoading();
        HashMap<String,String> param = new HashMap<>();
        param.put("companyId",companyId);
        param.put("staffId",staffId);
        // Without a type the date parameter is omitted entirely, so the server receives only
        // company and staff ids.
        if(type != null){
            param.put("date",type);
        }
        // HttpResultFunc turns the raw response into a stream of JsonObject, which is the shape
        // the cache provider stores and returns.
        Observable<JsonObject> observable = service.queryStaffAnalysis(ParamsUtils.encoded(param)).map(new HttpResultFunc<>());
        // EvictDynamicKey(false) lets RxCache answer from a stored entry for this key instead of
        // calling the server. Java string concatenation turns a null argument into the text
        // "null", so companyId "c1", staffId "s9" and a null type give the key "c1s9c1null".
        ApiManager.getCacheProviders()
                .queryStaffAnalysis(observable,new DynamicKey(companyId+staffId+companyId+type),new EvictDynamicKey(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JsonObject value) {
                        // Loading is not hidden here; it is hidden only in onComplete or onError,
                        // after the single cached or fresh value.
                        view.successStaffAnalysis(value);

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        view.failedStaffAnalysis(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: "+e );

                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryStaffPerformanceTopCount(String companyId, String staffId, String storeId, String startDate, String endDate) {
        // No loading indicator is shown for this query, which is why none of its callbacks hide
        // one.
        HashMap<String,String> param = new HashMap<>();
        param.put("storeId",storeId);
        param.put("staffId",staffId);
        param.put("companyId",companyId);
        param.put("startDate",startDate);
        param.put("endDate",endDate);
        Observable<JsonObject> observable = service.queryStaffPerformanceTopCount(ParamsUtils.encoded(param)).map(new HttpResultFunc<>());
        // EvictDynamicKey(true) discards any stored entry for this key, so every call goes to the
        // server and the fresh result replaces the cache. With storeId "A", staffId "B", companyId
        // "C", startDate "D" and endDate "E", the key is "ABCDE".
        ApiManager.getCacheProviders()
                .queryStaffPerformanceTopCount(observable,new DynamicKey(storeId+staffId+companyId+startDate+endDate),new EvictDynamicKey(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JsonObject value) {
                        view.successTopCount(value);

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Only the top-count failure callback is used, so this error does not
                        // reach the shared failed handler used by the other queries.
                        view.failedTopCount(null);
                        LogUtils.e(TAG, "onError: "+e );
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void queryStaffPerformanceCount(String companyId, String staffId, String storeId, String date) {
        view.showLoading();
        HashMap<String ,String> param = new HashMap<>();
        param.put("storeId",storeId);
        param.put("staffId",staffId);
        param.put("companyId",companyId);
        param.put("date",date);
        // The reply goes to the same success and failed callbacks as the other BackResult queries,
        // so the View can only tell which request answered from the order of its own calls.
        service.queryStaffPerformanceCount(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> value) {
                        view.hiddenLoading();
                        if(AppConstant.BACK_CODE_SUCCESS.value.equals(value.getCode())){
                            view.success(value.getData());
                        }else{
                            view.failed(value.getCode());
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
    public void queryStaffPerformanceDaily(String companyId, String staffId, String storeId, String startDate) {
        view.showLoading();
        HashMap<String,String> param = new HashMap<>();
        param.put("storeId",storeId);
        param.put("staffId",staffId);
        param.put("companyId",companyId);
        param.put("date",startDate);
        // The single date argument is sent under the key date, matching the count query rather
        // than the range queries.
        service.queryStaffPerformanceDaily(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> value) {
                        view.hiddenLoading();
                        if(AppConstant.BACK_CODE_SUCCESS.value.equals(value.getCode())){
                            view.success(value.getData());
                        }else{
                            view.failed(value.getCode());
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
    public void queryStatisticsSubCategory(String companyId, String startDate, String endDate, String staffId, String ids, String type) {
        view.showLoading();
        HashMap<String,String> params = new HashMap<>();
        params.put("staffId",type);
        params.put("companyId",companyId);
        params.put("startDate",startDate);
        params.put("endDate",endDate);
        params.put("storeId",staffId);
        params.put("type",ids);

        // Handled exactly like the other BackResult queries: hide loading, then route by the
        // success code.
        service.queryStatisticsSubCategory(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> value) {
                        view.hiddenLoading();
                        if(AppConstant.BACK_CODE_SUCCESS.value.equals(value.getCode())){
                            view.success(value.getData());
                        }else{
                            view.failed(value.getCode());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors call failed before hiddenLoading, the reverse of onNext, so the
                        // View sees the failure while the indicator is still up.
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
    public void queryStatisticsSubDaily(String companyId, String startDate, String staffId, String ids, String type) {
        view.showLoading();
        HashMap<String,String> params = new HashMap<>();
        params.put("staffId",type);
        params.put("companyId",companyId);
        params.put("date",startDate);
        params.put("storeId",staffId);
        params.put("type",ids);
        // Only one date is sent, under the key date, where the category query sends a start and
        // end range.
        service.queryStatisticsSubDaily(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> value) {
                        view.hiddenLoading();
                        if(AppConstant.BACK_CODE_SUCCESS.value.equals(value.getCode())){
                            view.success(value.getData());
                        }else{
                            view.failed(value.getCode());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();

                    }

                    @Override
                    public void onComplete() {
                        // As in the other BackResult queries, completion hides loading a second
                        // time after onNext already did.
                        view.hiddenLoading();

                    }
                });

    }

}
