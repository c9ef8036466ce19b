/*
 * Loads two kinds of reward data from the remote API and hands each result to the view: a paged
 * list of payment entries and a string-to-string info map. Both methods follow the same path. The
 * request map goes through ParamsUtils.encoded, the call runs on a new thread, and the result is
 * observed on the Android main thread, so view callbacks can touch widgets directly. A response is
 * a success only when its code equals AppConstant.BACK_CODE_SUCCESS's value. Any other code, and
 * any stream error, reaches the view as failed(null).
 */
package com.solnonor.enterprise.stylist.ui.reward.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.reward.bean.MeibiPaymentsItemBean;
import com.solnonor.enterprise.stylist.ui.reward.contract.MeibiContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MeibiPresenter {
    /**
     * Endpoint proxy that ApiManager builds from the contract's Api interface, created once per
     * presenter and shared by both requests.
     */
    private MeibiContract.Api api;
    /**
     * Receives every success or failure callback, always on the main thread.
     */
    private MeibiContract.View view;

    public MeibiPresenter(MeibiContract.View view) {
        api = ApiManager.create(MeibiContract.Api.class);
        this.view = view;
    }

    /**
     * Only the Pager's result list is forwarded, so any paging fields in the response are not
     * passed to the view.
     */
    public void getMeibiPayments(HashMap<String, String> map){
        api.getMeibiPayments( ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<MeibiPaymentsItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<MeibiPaymentsItemBean>> backResult) {
                        // Calling equals on the constant rather than on the response code means a
                        // null code lands in the failure branch instead of throwing.
                        if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            // Unwraps two levels, from BackResult to Pager to its result list.
                            view.successMeibiPayments(backResult.getData().getResult());
                        }else{
                            // A server-side failure code is reported with no message, the same way
                            // as a transport error.
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network, parsing and other stream errors all end here with the same null
                        // message.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The info payload is a plain map and is passed to the view whole, with no field extraction.
     */
    public void getMeibiInfo(HashMap<String, String> map){
        api.getMeibiInfo( ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Map<String, String>> backResult) {
                        // Same success test as the payments call, so both requests treat response
                        // codes alike.
                        if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.successMeibiInfo(backResult.getData());
                        }else{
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
