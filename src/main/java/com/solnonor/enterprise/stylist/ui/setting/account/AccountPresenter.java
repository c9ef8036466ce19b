/*
 * Sends a stylist's new service price to the server and reports the outcome to the bound view.
 * updatePrice builds the request parameters, shows loading, runs the call on the IO scheduler and
 * delivers the result on the main thread. There the view's loading is hidden and either success or
 * failed is called. The view passed to the constructor is held for the presenter's whole lifetime.
 */
package com.solnonor.enterprise.stylist.ui.setting.account;

import android.support.annotation.NonNull;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.CommonService;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.AccountService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AccountPresenter implements AccountContract.Presenter {
    private static final String TAG = "AccountPresenter";

    private AccountService service = ApiManager.create(AccountService.class);
    CommonService commonService = ApiManager.create(CommonService.class);

    @NonNull
    private final AccountContract.View lginView;

    public AccountPresenter(@NonNull AccountContract.View view) {
        this.lginView = view;

    }

    @Override
    public void updatePrice(String price) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("servicePrice", price);
        // The staff id is read from shared static state at the moment of the call, not when the
        // presenter is built.
        hashMap.put("appuserId", CommonResources.currentStaffId);
        lginView.showLoading();
        // The parameter map goes through ParamsUtils.encoded before the call. The network work
        // runs on io and the callbacks run on the main thread, so they may touch the view.
        service.updatePrice(ParamsUtils.encoded(hashMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BackResult<String> backResult) {
                        lginView.hiddenLoading();
                        String code = backResult.getCode();
                        // Putting the constant first keeps a null code from throwing; a null or
                        // unknown code goes to failed.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            // ModifyPriceActivity.success ignores null, so a non-null marker
                            // string is passed to make it report success.
                            lginView.success("success");
                        } else {
                            lginView.failed(code);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        lginView.hiddenLoading();
                        // "7000" matches none of the cases in ModifyPriceActivity.failed, so a
                        // network error shows its default busy message there.
                        lginView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext on a normal finish, so this also covers a
                        // stream that completes without emitting an item.
                        lginView.hiddenLoading();
                    }
                });
    }
}
