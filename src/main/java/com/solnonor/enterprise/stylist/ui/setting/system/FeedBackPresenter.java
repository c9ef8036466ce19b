/*
 * Submits feedback text through FeedBackService together with the stored phone, customer id and
 * user type. It shows loading before the request and hides it on every outcome. The call runs on
 * the io scheduler and reports to the view on the main thread: success for a success code, failed
 * for any other code or an error.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.FeedBackService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * feedback presenter
 */
public class FeedBackPresenter implements FeedBackContract.Presenter {

    private FeedBackService service;
    private FeedBackContract.View view;


    public FeedBackPresenter(FeedBackContract.View view) {
        this.service = ApiManager.create(FeedBackService.class);
        this.view = view;
    }

    @Override
    public void saveFeedBackInfo(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", CommonResources.getPhone());
        // The customer id is sent under the name appUserId.
        map.put("appUserId", CommonResources.getCustomerId());
        map.put("userType", CommonResources.getUserType());
        map.put("content", content);
        // Shown before subscribing, so the indicator is up while the request is in flight.
        view.showLoading();
        service.saveFeedBackInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BackResult<String> model) {
                // On a normal response hiddenLoading runs here and again in onComplete, so the
                // view must tolerate being hidden twice.
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(model.getCode())) {
                    view.success(null);
                } else {
                    view.failed(null);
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
}
