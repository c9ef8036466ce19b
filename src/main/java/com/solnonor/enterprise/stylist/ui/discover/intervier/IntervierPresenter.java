/*
 * Sends the two interaction requests through IntervierService: it builds an encoded parameter map,
 * runs the call on the io scheduler and delivers the result on the Android main thread. Each call
 * shows the view's loading indicator before subscribing and hides it in onNext, onError and
 * onComplete, so the hide can run twice for one request. Results go to the matching success or
 * failure method of the View passed to the constructor, and errors go to failed(null).
 */
package com.solnonor.enterprise.stylist.ui.discover.intervier;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.IntervierService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IntervierPresenter implements IntervierContract.Presenter {

    private final Context context;
    private IntervierContract.View view;
    /**
     * Service proxy created by ApiManager when the presenter is built.
     */
    private IntervierService service = ApiManager.create(IntervierService.class);

    public IntervierPresenter(Context context, IntervierContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void queryInervierInfo(String interactiverCustomerId, String customerId) {
        HashMap<String, String> params = new HashMap<>();
        // Empty ids are left out of the request rather than sent as blanks; the first argument is
        // sent as appUserId and the second as activeUserId.
        if (!TextUtils.isEmpty(interactiverCustomerId)) {
            params.put("appUserId", interactiverCustomerId);
        }
        if (!TextUtils.isEmpty(customerId)) {
            params.put("activeUserId", customerId);
        }
        view.showLoading();
        service.queryInervierInfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String, Object>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Map<String, Object>> result) {
                        view.hiddenLoading();
                        // A missing result or missing data counts as failure; only non-null data
                        // reaches successQueryInervierInfo.
                        if (result == null || result.getData() == null) {
                            view.failedQueryInervierInfo(result.getCode());
                            return;
                        }
                        view.successQueryInervierInfo(result.getData());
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

    @Override
    public void attentionHeader(String customerId, String activeUserId, String opt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fromId", customerId);
        params.put("targetId", activeUserId);
        // opt is passed through as given; the activity sends its button tag, "0" or "-1".
        params.put("opt", opt);
        view.showLoading();
        service.attentionHeader(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        view.hiddenLoading();
                        // Success requires the response code to equal BACK_CODE_SUCCESS, and any
                        // other code goes to failedAttentionHeader. A null result only hides the
                        // loading indicator.
                        if (result != null && AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successAttentionHeader();
                        } else if (result != null) {
                            view.failedAttentionHeader(result.getCode());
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
