/*
 * Loads a user's badge categories from the server and reports the outcome to a
 * MyBadgeContract.View. queryMyBadge shows the loading state and sends the encoded appUserId
 * through MyBadgeService. The result comes back on the main thread. A success code passes the
 * BadgeBean list on, while any other code or a stream error reports failure to the view.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.content.Context;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.MyBadgeService;
import com.solnonor.enterprise.stylist.model.badge.BadgeBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Function: 我的徽章
 */
public class MyBadgePresenter implements MyBadgeContract.Presenter {
    private Context context;
    private MyBadgeContract.View view;
    /**
     * The service proxy is built once per presenter by ApiManager when the field is initialized.
     */
    private MyBadgeService service = ApiManager.create(MyBadgeService.class);

    public MyBadgePresenter(Context context, MyBadgeContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void queryMyBadge(String appUserId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appUserId", appUserId);
        view.showLoading();
        // The request runs on Schedulers.io(). observeOn moves every callback to the main thread
        // so they can touch the view.
        service.updateMyBadge(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<BadgeBean>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<BadgeBean>> result) {
                        // hiddenLoading is called here and again in onComplete, so on a normal
                        // response the view gets it twice.
                        view.hiddenLoading();
                        // Only a code equal to BACK_CODE_SUCCESS counts as success, and its data
                        // is handed on as returned.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successQueryMyBadge(result.getData());
                        }else{
                            view.failedQueryMyBadge(null);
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
