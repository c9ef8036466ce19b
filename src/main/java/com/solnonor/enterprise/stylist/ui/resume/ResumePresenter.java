/*
 * Sends résumé and résumé-picture requests to the server and reports each outcome to a view. Every
 * public method follows the same path: it shows the loading indicator, encodes the parameter map
 * with ParamsUtils, runs the call on an IO thread and delivers the result on the Android main
 * thread. An anonymous Observer then hides the indicator and calls one success or failure callback
 * on the view, chosen by comparing the returned code with AppConstant.BACK_CODE_SUCCESS. The
 * service and view set in the constructor are shared by all six request methods, which keep no
 * other state between calls.
 */
package com.solnonor.enterprise.stylist.ui.resume;

import android.content.Context;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.ResumeServices;
import com.solnonor.enterprise.stylist.model.resume.ResumeBean;
import com.solnonor.enterprise.stylist.model.resume.ResumePictureBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Title: ResumePresenter
 * @Package com.solnonor.enterprise.stylist.ui.resume
 * @Description: 简历
 */
public class ResumePresenter implements ResumeContract.Presenter {

    /**
     * Created once in the constructor through ApiManager and reused for every request this
     * presenter makes.
     */
    private ResumeServices service;
    private ResumeContract.View view;
    private Context context;

    /**
     * The view is held for the presenter's lifetime and receives every callback on the main
     * thread.
     */
    public ResumePresenter(Context context,ResumeContract.View view) {
        this.service = ApiManager.create(ResumeServices.class);
        this.context = context;
        this.view = view;
    }

    /**
     * 描述：查询所有简历
     */
    @Override
    public void queryResumeList(HashMap<String, String> map) {
        // Shown before the request starts. Every Observer below hides it again in onNext, onError
        // and onComplete, so on a normal run hiddenLoading is called twice and the view must
        // accept repeated calls.
        view.showLoading();
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to it so the view can be updated directly.
        service.getResumeList(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<ResumeBean>>>() {
                    // The Disposable is not kept, so once subscribed the request runs to its end
                    // and the view callbacks fire even if the screen has moved on.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<ResumeBean>> backResult) {
                        view.hiddenLoading();
                        // Both a success code and non-null data are required. For example, a reply
                        // with the success code but null data goes to faileStaffResume with that
                        // success code.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())
                                && backResult.getData() != null){
                            view.successStaffResume(backResult.getData());
                        }else {
                            view.faileStaffResume(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // The Throwable is dropped, so the view only learns that the request
                        // failed and gets no message.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        // On a normal reply onComplete follows onNext, so this is the second hide
                        // on the success path. Under the Observer contract it is not called after
                        // onError.
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 描述：添加简历
     */
    @Override
    public void addResume(HashMap<String, String> map) {
        view.showLoading();
        service.addResume(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ResumeBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ResumeBean> resumeBeanBackResult) {
                        view.hiddenLoading();
                        // Same rule as the list query: a success code with null data is reported
                        // through faileAddResume.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(resumeBeanBackResult.getCode())
                                && resumeBeanBackResult.getData() != null){
                            view.successAddResume(resumeBeanBackResult.getData());
                        }else {
                            view.faileAddResume(resumeBeanBackResult.getCode());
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
     * 描述：修改简历（status 为 -1 时删除）
     */
    @Override
    public void updateResume(final HashMap<String, String> params) {
        view.showLoading();
        service.updateResume(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ResumeBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ResumeBean> resumeBeanBackResult) {
                        view.hiddenLoading();
                        // No success check is made here. The raw code and the "status" value from
                        // the request map go to the view, which decides what happened. The status
                        // is null if the caller put no "status" key in the map. Declaring params
                        // final lets this callback read it.
                        view.updateResumeResult(resumeBeanBackResult.getCode(),params.get("status"));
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
    public void addPictureResume(HashMap<String, String> map) {
        view.showLoading();
        service.addPictureResume(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        view.hiddenLoading();
                        // Only the code is checked; the String data in the reply is ignored.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.successAddPictureResume();
                        }else {
                            view.faildedAddPictureResume(backResult.getCode());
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

    @Override
    public void queryPictureListResume(HashMap<String, String> map) {
        view.showLoading();
        service.queryPictureListResume(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<ResumePictureBean>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<ResumePictureBean>> backResult) {
                        view.hiddenLoading();
                        // Unlike queryResumeList, the data is not checked for null, so
                        // successQueryPictureListResume can receive null when the code is a
                        // success.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.successQueryPictureListResume(backResult.getData());
                        }else {
                            view.faildedQueryPictureListResume(backResult.getCode());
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

    @Override
    public void deletePictureListResume(HashMap<String, String> map, final int position) {
        view.showLoading();
        service.deletePictureListResume(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                            view.successDeletePictureListResume(position);
                        }else {
                            view.faildeDeletePictureListResume(backResult.getCode());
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
