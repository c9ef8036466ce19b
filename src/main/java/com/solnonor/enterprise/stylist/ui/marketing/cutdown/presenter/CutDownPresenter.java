/*
 * Connects a CutDownContract.View to the Retrofit Service. Each public method shows loading,
 * passes its map through ParamsUtils.encoded, subscribes on a new thread and delivers results on
 * the Android main thread. A response whose code equals the success constant goes to the view's
 * result callback. Any other code goes to failed with that code, and a stream error calls failed
 * with null. hiddenLoading is called from onNext, onError and onComplete, so a normal
 * single-response call hides loading twice.
 */
package com.solnonor.enterprise.stylist.ui.marketing.cutdown.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.bean.CutDownItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.contract.CutDownContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CutDownPresenter {

    private CutDownContract.View view;
    private CutDownContract.Service service;

    /**
     * The view is held for the presenter's whole life, and the service proxy is built once here.
     */
    public CutDownPresenter(CutDownContract.View view){
        this.view = view;
        this.service = ApiManager.create(CutDownContract.Service.class);
    }

    /**
     * 获取砍价列表
     */
    public void queryCutDown(HashMap<String,String> map){
        // Loading is shown before the request is built, so every path below must hide it again.
        view.showLoading();
        // The request runs on a new thread and its results are observed on the main thread, so all
        // view calls below happen on the UI thread.
        service.queryCutDown(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<CutDownItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<CutDownItemBean>> backResult) {
                        view.hiddenLoading();
                        // The constant's value is compared first, so a null code yields false and
                        // reaches failed instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.queryCutDownSuccess(backResult.getData());
                        }else {
                            // failed receives the server's code, not a message text.
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // null tells the view there was no server code, as on a network or parsing
                        // error.
                        view.failed(null);

                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on a normal response, repeating the hide.
                        view.hiddenLoading();

                    }
                });
    }

    /**
     * 获取砍价统计
     */
    public void queryCutDownStatistics(HashMap<String,String> map){
        // Same flow as queryCutDown but against the statistics endpoint. The page also goes to
        // queryCutDownSuccess, so the view relies on its own mode to interpret it.
        view.showLoading();
        service.queryCutDownStatistics(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<CutDownItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<CutDownItemBean>> backResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.queryCutDownSuccess(backResult.getData());
                        }else {
                            view.failed(backResult.getCode());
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

    /**
     * 砍价统计分享
     * @param map
     */
    public void shareStatistics(HashMap<String, String> map) {
        // The string payload of a successful response is passed to view.success. Error handling
        // matches the list queries.
        view.showLoading();
        service.shareStatistics(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            // Only the data string is forwarded; the code is dropped once it has
                            // matched.
                            view.success(backResult.getData());
                        }else {
                            view.failed(backResult.getCode());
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
