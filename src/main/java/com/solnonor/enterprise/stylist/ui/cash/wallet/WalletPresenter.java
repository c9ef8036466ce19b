/*
 * Drives the wallet screen: each public method builds a parameter map with the current customer
 * id, shows the loading indicator, calls one wallet API endpoint on the IO scheduler and delivers
 * the result to the view on the main thread. A success code hands the payload to the matching
 * success callback; any other code goes to the matching failure callback with that code; a stream
 * error calls view.failed(null). Because hiddenLoading is called in onNext, onError and
 * onComplete, the view can receive it twice for one request. Calls are independent and may
 * overlap, and none of them keeps its subscription.
 */
package com.solnonor.enterprise.stylist.ui.cash.wallet;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.cash.MeiZuanBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WalletPresenter {

    /**
     * The view that receives every callback; it stays referenced as long as the presenter lives.
     */
    private WalletContract.View view;
    private WalletContract.Api api;

    public WalletPresenter(WalletContract.View view) {
        // The API proxy is created once per presenter from the contract interface and shared by
        // all three requests.
        api = ApiManager.create(WalletContract.Api.class);
        this.view = view;
    }

    /**
     * 获取我的钱包信息
     **/
    public void queryMyWalletInfo() {
        // Values go into the map as plain strings and pass through ParamsUtils.encoded just before
        // the call.
        HashMap<String, String> map = new HashMap<>();
        map.put("appUserId", CommonResources.getCustomerId());
        view.showLoading();
        api.queryMyWalletInfo(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String, Object>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Map<String, Object>> result) {
                        view.hiddenLoading();
                        // equals is called on the constant's value, so a null result code counts
                        // as failure instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successQueryMyWalletInfo(result.getData());
                        } else {
                            view.failedQueryMyWalletInfo(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Transport or parsing errors arrive here with no server code, so failed
                        // gets null; onComplete is not called after onError.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 查询我的钱包列表
     **/
    public void queryMyWalletList(int pageSize, int pageNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUserId", CommonResources.getCustomerId());
        // Example: pageSize 20 and pageNo 2 are sent as the strings "20" and "2"; which records
        // make up page 2 is decided by the server.
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNo", String.valueOf(pageNo));

        view.showLoading();
        api.queryMyWalletList(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<MeiZuanBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Pager<MeiZuanBean>> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            Pager<MeiZuanBean> data =  result.getData();
                            // A success with null data triggers no view callback, so the view only
                            // sees the loading indicator hidden.
                            if(data != null){
                                // Only the page's result list is passed on; the other Pager fields
                                // are not used here.
                                view.successQueryMyWalletList(data.getResult());
                            }
                        } else {
                            view.failedQueryMyWalletList(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 转入零钱
     **/
    public void meizuanConvertMoney(String countOfDiamond) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUserId", CommonResources.getCustomerId());
        // countOfDiamond is forwarded exactly as the caller's string, so any rejection of the
        // amount shows up only as the server's result code.
        map.put("countOfDiamond", countOfDiamond);

        view.showLoading();
        api.meizuanConvertMoney(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String, Object>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Map<String, Object>> listBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(listBackResult.getCode())) {
                            // The returned map goes to the view unchanged; refreshing the wallet
                            // info or list after a conversion is left to the view.
                            view.successMeizuanConvertMoney(listBackResult.getData());
                        } else {
                            view.failedMeizuanConvertMoney(listBackResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
