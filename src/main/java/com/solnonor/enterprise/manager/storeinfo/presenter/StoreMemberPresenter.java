/*
 * Fetches member information for one store and company and hands the raw JsonObject to the view.
 * getStoreMemberInfo shows loading, encodes the two ids with ParamsUtils.encoded, and requests on
 * an io thread. It reports on the main thread through success, through failed with the server's
 * code, or through failed(null) when the request errors.
 */
package com.solnonor.enterprise.manager.storeinfo.presenter;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.storeinfo.contract.StoreMemberContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class StoreMemberPresenter {
    StoreMemberContract.Services service;
    private StoreMemberContract.View view;

    public StoreMemberPresenter(StoreMemberContract.View view) {
        this.view = view;
        // One service instance is built here and is shared by all calls on this presenter.
        service = ApiManager.create(StoreMemberContract.Services.class);
    }

    /**
     * 获取会员信息
     * @param companyId 公司id
     * @param storeId 门店id
     */
    public void getStoreMemberInfo(String companyId, String storeId) {
        // Shown before the request starts; onNext, onError and onComplete each hide it.
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("companyId", companyId);
        // The request is made on the io scheduler, and results come back on the main thread so the
        // view can update.
        service.getStoreMemberInfo(ParamsUtils.encoded(params)).subscribeOn
                (Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<JsonObject>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BackResult<JsonObject> result) {
                view.hiddenLoading();
                // With the constant first, a response without a code falls into failed instead of
                // throwing.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    // The JsonObject is forwarded as received.
                    view.success(result.getData());
                } else {
                    view.failed(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null code means no server response code was available, for example on a
                // network or parse error.
                view.failed(null);
                view.hiddenLoading();
            }

            @Override
            public void onComplete() {
                // This follows onNext on a normal response, so the view gets hiddenLoading twice.
                view.hiddenLoading();
            }
        });

    }
}
