/*
 * Fetches home categories, grouped as lists of items under string keys, and hands them to its
 * view. Callers build the parameter map, which is encoded before sending.
 */
package com.solnonor.enterprise.stylist.ui.index.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.index.bean.HomeCategoryItemBean;
import com.solnonor.enterprise.stylist.ui.index.contract.HomeCategoryContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * It implements no contract interface, and it hides the loading indicator but never shows it, so
 * showing it is left to whoever calls getHomeCategory.
 */
public class HomeCategoryPresenter {

    private HomeCategoryContract.View view;
    private HomeCategoryContract.Api api;

    public HomeCategoryPresenter(HomeCategoryContract.View view) {

        this.view = view;
        api= ApiManager.create(HomeCategoryContract.Api.class);
    }

    public void getHomeCategory(final HashMap<String, String> map){

        api.getHomeCategory(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<HashMap<String, ArrayList<HomeCategoryItemBean>>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<HashMap<String, ArrayList<HomeCategoryItemBean>>> backResult) {
                        view.hiddenLoading();
                        // A non-success code and a thrown error both end in failed(null), so the
                        // view cannot tell them apart.
                        if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.successHomeCategory(backResult.getData());
                        }else{
                            view.failed(null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
