/*
 * Requests the recharge options from the remote API and reports them to the view. The request map
 * passes through ParamsUtils.encoded, the call runs on a new thread, and the result is delivered
 * on the Android main thread. Only a response whose code matches AppConstant.BACK_CODE_SUCCESS
 * delivers its RechargeResultBean. Other codes and stream errors call failed(null).
 */
package com.solnonor.enterprise.stylist.ui.reward.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.reward.bean.RechargeResultBean;
import com.solnonor.enterprise.stylist.ui.reward.contract.MeibiRechargeContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MeibiRechargePresenter {
    /**
     * Built once by ApiManager in the constructor; the view is stored alongside it for the
     * callbacks.
     */
    private MeibiRechargeContract.Api api;
    private MeibiRechargeContract.View view;

    public MeibiRechargePresenter(MeibiRechargeContract.View view) {
        api = ApiManager.create(MeibiRechargeContract.Api.class);
        this.view = view;
    }
    /**
     * The map carries the query parameters; the whole response data bean goes to
     * successRechargeResult.
     */
    public void getRechargeOptions( HashMap<String, String> map){
        api.getRechargeOptions( ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<RechargeResultBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<RechargeResultBean> backResult) {
                        // Constant-first equals, so a null response code is treated as a failure
                        // rather than throwing.
                        if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.successRechargeResult(backResult.getData());
                        }else{
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors carry no message to the view, matching the failure-code branch.
                        view.failed(null);
                    }
                    @Override
                    public void onComplete() {

                    }
                });


    }

}
