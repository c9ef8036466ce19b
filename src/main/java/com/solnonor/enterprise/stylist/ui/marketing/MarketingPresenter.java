/*
 * Loads marketing data for a view: activity templates, SMS product packages for the logged-in
 * user, and one page of SMS transaction records. Each query shows the loading indicator and builds
 * parameters through ParamsUtils.encoded. It runs the request on the IO scheduler and delivers the
 * result on the Android main thread. A response whose code equals AppConstant.BACK_CODE_SUCCESS
 * goes to view.success with its payload. Any other code, or a stream error, goes to
 * view.failed(null). The indicator is hidden by whichever terminal event arrives, onError or
 * onComplete.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.MarketingService;
import com.solnonor.enterprise.stylist.model.sms.SmsPackage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MarketingPresenter implements MarketingContract.Presenter {
    private static final String TAG = "MarketingPresenter";
    /**
     * Created once per presenter through ApiManager and shared by all three queries.
     */
    private MarketingService service;

    /**
     * Receives every callback, always on the main thread because of observeOn.
     */
    private MarketingContract.View view;

    public MarketingPresenter(MarketingContract.View view) {
        //创建service服务
        service = ApiManager.create(MarketingService.class);
        this.view = view;
    }

    @Override
    public void queryMarketingActivity() {
        // Shown before the request starts; only onError or onComplete hides it again, so every
        // path below must reach one of them.
        view.showLoading();
        service.queryMarketingActivity(ParamsUtils.encoded())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonArray>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<JsonArray> backResult) {
                        // Calling equals on the constant rather than on getCode() means a null
                        // response code counts as a failure instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // Passes the raw JsonArray; the view has to cast it back, as
                            // MarketingShowActivity.success does.
                            view.success(backResult.getData());
                        } else {
                            // A non-success code still completes the stream normally, so
                            // onComplete hides the loading indicator afterwards.
                            view.failed(null);
                        }
                    }
                });
    }

    @Override
    public void queryMarketingSMSProductList() {
        HashMap<String, String> objectHashMap = new HashMap<>();
        // The user id comes from the current login user's customer id here, whereas the history
        // query takes it as an argument.
        objectHashMap.put("appUserId", CommonResources.getCurrentLoginUser().getCustomerId());
        view.showLoading();
        service.queryMarketingSMSProductList(ParamsUtils.encoded(objectHashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<JsonObject> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // This payload is a JsonObject, not an array, so a view must cast
                            // according to which query it ran.
                            view.success(backResult.getData());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only the two SMS queries log the error; the activity query reports
                        // failure without logging.
                        LogUtils.e(TAG, "onError: " + e);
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
     * 获取SMS交易记录
     *
     * @param appUserId 用户ID
     * @param pageNo    查询页码
     */
    @Override
    public void queryMarketingSMSHistory(String appUserId, int pageNo) {
        HashMap<String, String> objectHashMap = new HashMap<>();
        objectHashMap.put("appUserId", appUserId);
        // The page number is sent as text, e.g. 3 becomes "3"; its range is not checked here.
        objectHashMap.put("pageNo", "" + pageNo);
        // Each page is requested with a fixed size of 15 records.
        objectHashMap.put("pageSize", "" + 15);
        view.showLoading();
        service.queryMarketingSMSHistory(ParamsUtils.encoded(objectHashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<SmsPackage>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<Pager<SmsPackage>> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // Only the Pager's getResult() reaches the view, not the Pager object
                            // itself.
                            view.success(backResult.getData().getResult());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.e(TAG, "onError: " + e);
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
