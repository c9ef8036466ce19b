/*
 * Loads a page of coupons for the view. queryCouponList shows the loading indicator and sends the
 * encoded parameters through the service on a new thread. The result comes back on the main
 * thread: a success code hands the pager data to the view, while any other code, or a transport
 * error, goes to view.failed. Every terminal callback hides the indicator.
 */
package com.solnonor.enterprise.stylist.ui.marketing.coupon.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.bean.CouponItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.contract.CouponContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 获取优惠券列表
 */
public class CouponPresenter {

    /**
     * Every callback reports to this view, so the constructor must set it before queryCouponList
     * is called.
     */
    private CouponContract.View view;
    /**
     * ApiManager creates the service proxy once per presenter from the contract interface.
     */
    private CouponContract.Service service = ApiManager.create(CouponContract.Service.class);

    public CouponPresenter(CouponContract.View view) {
        this.view = view;
    }

    public void queryCouponList(HashMap<String, String> param) {
        view.showLoading();
        // The request runs on a fresh thread and results arrive on the Android main thread, so the
        // callbacks can touch the view directly; unsubscription is moved to the io scheduler.
        service.queryCouponList(ParamsUtils.encoded(param)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<Pager<CouponItemBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BackResult<Pager<CouponItemBean>> value) {
                // The indicator is hidden here and again in onComplete, so the view's
                // hiddenLoading must tolerate repeated calls.
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(value.getCode())) {
                    view.queryCouponListSuccess(value.getData());
                } else {
                    // The server's own code is passed on, so the view can tell a rejected request
                    // from onError, which passes null.
                    view.failed(value.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                // A null code marks a failure with no server response, such as a network or
                // parsing error.
                view.failed(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }
}
