/*
 * Loads tab data for the comment screens and hands it to a TabContract.View. Both requests follow
 * one pattern: show loading, then call TabService with ParamsUtils-encoded params on the io
 * scheduler. On the main thread a success code goes to the success callback with the data, and any
 * other code goes to the failure callback. A transport or parsing error reports failure with a
 * null code, and loading is hidden in onComplete or onError rather than in onNext.
 */
package com.solnonor.enterprise.stylist.ui.comment.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.comment.contact.TabContract;
import com.solnonor.enterprise.stylist.ui.comment.contact.TabService;
import com.solnonor.enterprise.stylist.ui.comment.model.TabBean;
import com.solnonor.enterprise.stylist.ui.comment.model.TabStylistBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TabPresenter implements TabContract.Presenter {


    /**
     * Created once per presenter through ApiManager and shared by both requests.
     */
    TabService service = ApiManager.create(TabService.class);

    private TabContract.View view;


    /**
     * The view is dereferenced at the start of each request, so it must be non-null before getTab
     * or getStylistTab is called.
     */
    public TabPresenter(TabContract.View view) {

        this.view = view;

    }

    @Override
    public void getTab(HashMap params) {
        view.showLoading();
        service.getTab(ParamsUtils.encoded(params))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<TabBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<TabBean> tabBeanBackResult) {
                        // Calling equals on the success constant means a null code from the server
                        // falls into the failure branch instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(tabBeanBackResult.getCode())) {
                            view.successTab(tabBeanBackResult.getData());

                        } else {
                            view.failedTab(tabBeanBackResult.getCode());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failedTab(null);
                        view.hiddenLoading();

                    }

                    @Override
                    public void onComplete() {
                        // Because onNext does not hide loading, the indicator goes away only once
                        // the observable completes or errors after delivering its item.
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void getStylistTab(String billingNo) {
        view.showLoading();
        // Unlike getTab, which takes a caller-built map, this request sends only the billingNo
        // key.
        HashMap<String, String> params = new HashMap<>();
        params.put("billingNo", billingNo);
        service.getStylistTab(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<TabStylistBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<TabStylistBean> tabBeanBackResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(tabBeanBackResult.getCode())) {
                            view.successStylistTab(tabBeanBackResult.getData());

                        } else {
                            view.failedStylistTab(tabBeanBackResult.getCode());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failedStylistTab(null);
                        view.hiddenLoading();

                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }


}
