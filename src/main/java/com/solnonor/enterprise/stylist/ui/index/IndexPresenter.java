/*
 * Runs the index screen's three network requests and reports each outcome to its view. Each method
 * builds a string parameter map from CommonResources and passes it through ParamsUtils.encoded to
 * a service built in the constructor. The call runs on the io scheduler, and its reply is handled
 * on Android's main thread. A reply counts as success only when its code equals
 * AppConstant.BACK_CODE_SUCCESS; its data then goes to the matching view callback, and any other
 * code or stream error goes to a failure callback with a null reason.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.CountInfoBean;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.CommonService;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.IndexService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IndexPresenter implements IndexContract.Presenter {
    /**
     * Package-visible and set once by the constructor; every callback below dereferences it, so it
     * must not be null.
     */
    IndexContract.View view;
    private IndexService service;
    private CommonService commonService;

    @Override
    public void updateMineInfo() {
        HashMap<String, String> param = new HashMap<>();
        // With no customer id the request is skipped and the view gets no callback at all.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            param.put("appUserId", CommonResources.getCustomerId());
                commonService.updateMineInfo(ParamsUtils.encoded(param))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BackResult<CountInfoBean>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                            }

                            @Override
                            public void onNext(BackResult<CountInfoBean> countInfoBeanBackResult) {
                                if (AppConstant.BACK_CODE_SUCCESS.value.equals(countInfoBeanBackResult.getCode())) {
                                    // Success passes the data to successCount; other codes and
                                    // errors both end in failed(null), so the view cannot tell
                                    // them apart.
                                    view.successCount(countInfoBeanBackResult.getData());
                                } else {
                                    view.failed(null);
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
    }



    /**
     * Both services come from ApiManager at construction, so the presenter can query right away.
     */
    public IndexPresenter(IndexContract.View view) {
        this.service = ApiManager.create(IndexService.class);
        this.commonService = ApiManager.create(CommonService.class);
        this.view = view;
    }

    public void queryIndexPerformance() {
        // self only names this presenter for the inner observer and refers to the same object as
        // IndexPresenter.this.
        IndexPresenter self = this;
        HashMap<String, String> param = new HashMap<>();
        // Unlike updateMineInfo, this puts both ids into the map without checking them, so empty
        // or null values are still added.
        param.put("staffId", CommonResources.currentStaffId);
        param.put("appUserId", CommonResources.getCustomerId());

        this.service.queryIndexPerformance(ParamsUtils.encoded(param)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String, Map<String, String>>>>() {
                    @Override
                    public void onError(Throwable e) {
                        self.view.failed(null);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<Map<String, Map<String, String>>> statsDataBackResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(statsDataBackResult.getCode())) {
                            // The data is a map of string maps, and it goes to the view's general
                            // success callback rather than to a contract method.
                            self.view.success(statsDataBackResult.getData());
                        } else {
                            self.view.failed(null);
                        }

                    }
                });
    }

    @Override
    public void queryAppconf() {
        IndexPresenter self = this;
        HashMap<String, String> params = new HashMap<>();
        // companyId is optional and is left out when empty, while the client type and
        // root-category flag are always sent.
        if (!TextUtils.isEmpty(CommonResources.getCompanyId())) {
            params.put("companyId", CommonResources.getCompanyId());
        }
        params.put("clientType", AppConstant.USER_TYPE_STYLIST.value);
        params.put("baseCategoryId", AppConstant.ROOT_CATEGORY_ID_FLAG.value);
        commonService.queryAppconfinfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onError(Throwable e) {
                        self.view.failed(null);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<JsonObject> jsonObjectBackResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                            self.view.successConfig(jsonObjectBackResult.getData());
                        } else {
                            // A non-success code reports through failedConfig, but a stream error
                            // above goes to failed, so the view handles config failures in two
                            // places.
                            self.view.failedConfig(null);
                        }


                    }
                });
    }


}
