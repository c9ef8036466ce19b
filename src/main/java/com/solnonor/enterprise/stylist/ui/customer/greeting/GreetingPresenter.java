/*
 * Wraps three remote calls for the greeting screen: loading greeting templates, sending a greeting
 * or coupon to customers, and loading one page of coupon types. Each call builds a string map,
 * passes it through ParamsUtils.encoded, runs on the io scheduler and delivers back on the Android
 * main thread. Every call shows the view's loading state first, and results reach the single view
 * through success(data, type) or failed(tag). The int type tells the view which request produced
 * the data. Because RxJava never calls onComplete after onError, hiddenLoading is invoked on both
 * the completing and the error paths.
 */
package com.solnonor.enterprise.stylist.ui.customer.greeting;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.GreetingService;
import com.solnonor.enterprise.stylist.model.coupon.CouponType;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GreetingPresenter implements GreetingContract.Presenter {

    /**
     * Used only by the coupon request's error log.
     */
    private static final String TAG = "MarketingPresenter";

    /**
     * 问候语type
     */
    public static final int GREETINGS_TYPE = 180;
    /**
     * 优惠券type
     */
    public static final int COUPON_TYPE = 181;
    /**
     * 发送消息的type
     */
    public static final int ACTION_TYPE = 182;

    /**
     * Created once in the constructor and shared by all three requests; no subscription is kept,
     * so calls are never cancelled from here.
     */
    private GreetingService service;
    private GreetingContract.View view;

    private static final int DIY_GREETINGS = 419;


    /**
     * The view must be ready for showLoading before any query method is called, since each one
     * calls it synchronously.
     */
    public GreetingPresenter(GreetingContract.View view) {
        service = ApiManager.create(GreetingService.class);
        this.view = view;
    }


    /**
     * 获取问候语数据
     */
    @Override
    public void queryMsgModel(String customerName, String warnStatusId) {

        // The staff name comes from the shared CommonResources, so only the customer and warning
        // status vary per call.
        HashMap<String, String> param = new HashMap<>();
        param.put("staffName", CommonResources.getNickName());
        param.put("customerName", customerName);
        param.put("warnStatusId", warnStatusId);

        // Loading is shown before subscribing so it is visible while the io thread runs the
        // request.
        view.showLoading();
        service.queryMsgModel(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonArray>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A null tag means a plain load failure, unlike the "action" and "SMS"
                        // tags used by saveAction.
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<JsonArray> backResult) {
                        // Only a code equal to BACK_CODE_SUCCESS counts as success; the raw
                        // JsonArray is handed on unparsed, tagged GREETINGS_TYPE.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.success(backResult.getData(), GREETINGS_TYPE);
                        } else {
                            view.failed(null);
                        }
                    }
                });
    }


    /**
     * 点击发送按钮触发的动作
     */
    @Override
    public void saveAction(String warnId, String customerIds, String customerType, String greetingId, String couponTypeId,
                           String smsMessage) {

        // The staff id is always sent; the warning, customer ids and customer type are put even
        // when null or empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", CommonResources.currentStaffId);

        params.put("warnId", warnId);
        params.put("customerIds", customerIds);
        params.put("customerType", customerType);
        // TextUtils.isEmpty treats null and "" alike, so the greeting, message and coupon keys are
        // left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(greetingId)) {
            params.put("greetingId", greetingId);
        }
        if (!TextUtils.isEmpty(smsMessage)) {
            params.put("customerMsg", smsMessage);
        }
        if (!TextUtils.isEmpty(couponTypeId)) {
            params.put("couponTypeId", couponTypeId);
        }

        view.showLoading();
        service.saveAction(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed("action");
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        // This check runs before the code check, so data equal to "-2" is reported
                        // as failed("SMS") even when the code signals success.
                        if ("-2".equals(backResult.getData())) {
                            view.failed("SMS");
                        } else if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // The literal "success" is passed as data; callers tell this result
                            // apart by ACTION_TYPE.
                            view.success("success", ACTION_TYPE);
                        } else {
                            view.failed("action");
                        }
                    }
                });
    }

    /**
     * 查询优惠券
     */
    @Override
    public void queryCouponTypeList(String pageSize, String pageNo) {

        // Paging values are passed through as strings exactly as the caller gives them.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("staffId", CommonResources.currentStaffId);

        view.showLoading();
        service.queryCouponTypeList(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<CouponType>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<CouponType>> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // Only the page's result list is handed to the view, not the Pager
                            // itself, tagged COUPON_TYPE.
                            view.success(backResult.getData().getResult(), COUPON_TYPE);
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other two requests, this error is logged before the view is
                        // told.
                        LogUtils.e(TAG, "onError: " + e);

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
