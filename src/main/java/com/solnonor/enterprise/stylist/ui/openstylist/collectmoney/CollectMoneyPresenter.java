/*
 * Loads one page of collection bills for a status and hands that page's rows to the view. The
 * request map carries pageNo, pageSize and status, plus appUserId when a customer id is set. It is
 * encoded with ParamsUtils, sent on an IO thread, and its callbacks run on the main thread.
 * Loading is shown before the call and hidden in every terminal callback.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.collectmoney;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.CollectService;
import com.solnonor.enterprise.stylist.model.openstylist.collectmoney.CollectMoneyBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * @desc Api实现类
 */

public class CollectMoneyPresenter implements CollectMoneyContract.Presenter {
    private Context context;
    private CollectMoneyContract.View view;
    /**
     * Built once per presenter instance.
     */
    private CollectService service= ApiManager.create(CollectService.class);
    public CollectMoneyPresenter(Context context, CollectMoneyContract.View view){
        this.context=context;
        this.view=view;
    }
    @Override
    public void queryCollectMoney(int pageNo, int pageSize, String status) {
        HashMap<String, String> params = new HashMap<>();

        // Numbers are sent as strings; for example, pageNo 2 and pageSize 10 become "2" and "10".
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("status", status);
        // If the customer id is null or empty, the appUserId key is left out entirely rather than
        // sent empty.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            params.put("appUserId", CommonResources.getCustomerId());
        }
        view.showLoading();
        service.queryCollectMoney(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<CollectMoneyBean>>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }
                @Override
                public void onNext(BackResult<Pager<CollectMoneyBean>> value) {
                    view.hiddenLoading();
                    // A null reply or null data only hides loading, so the list view receives
                    // neither success nor failure.
                    if (value != null && value.getData() != null) {
                        // Only the page's result list reaches the view; any other Pager fields are
                        // dropped.
                        view.successCollectMoney(value.getData().getResult());
                    }
                }
                @Override
                public void onError(Throwable e) {
                    view.hiddenLoading();
                    // The message is always null, so the fragments show their own "加载失败" text.
                    view.failedCollectMoney(null);
                }

                @Override
                public void onComplete() {
                    // After a successful onNext this hides loading a second time.
                    view.hiddenLoading();
                }
            });

    }
}
