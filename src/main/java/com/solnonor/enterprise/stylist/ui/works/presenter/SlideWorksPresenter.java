/*
 * Sends a set of work-related requests and reports each outcome to one view: a works list selected
 * by op, a token that is decrypted before use, a score for a work, paged records for a work, an
 * uploaded comment recording, and a course purchase. Each method builds a string map and encodes
 * it with ParamsUtils. It then calls the matching endpoint on the Api created in the constructor,
 * subscribing on the IO scheduler and observing on the Android main thread. A response counts as
 * success only when its code equals AppConstant.BACK_CODE_SUCCESS.value; otherwise the method's
 * own failure callback runs. The current user id comes from CommonResources.getCustomerId() rather
 * than from the parameters. Every method except makeScoreToWork shows the loading indicator before
 * the request and hides it in onNext, onError and onComplete.
 */
package com.solnonor.enterprise.stylist.ui.works.presenter;

import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.works.bean.SlideWorksBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;
import com.solnonor.enterprise.stylist.ui.works.contract.SlideWorksContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the view and a Retrofit-style Api instance created through ApiManager. The onSubscribe
 * handlers do not keep their Disposable, and every method starts its own independent request.
 */
public class SlideWorksPresenter {

    private SlideWorksContract.View view;
    private SlideWorksContract.Api api;

    public SlideWorksPresenter(SlideWorksContract.View view) {
        this.api = ApiManager.create(SlideWorksContract.Api.class);
        this.view = view;
    }

    /**
     * The op value is passed to the server as given. The user key is added only when the customer
     * id is non-empty, so without a logged-in id the key is left out instead of being sent empty.
     */
    public void querySlideWorksList(String op) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            params.put("staffAppUserId", CommonResources.getCustomerId());
        }
        params.put("op", op);
        view.showLoading();
        api.querySlideWorksList(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<SlideWorksBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<ArrayList<SlideWorksBean>> backResult) {
                        view.hiddenLoading();
                        // The constant is the receiver of equals, so a null code from the server
                        // counts as failure instead of throwing.
                        if (!AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.failedSlideWorksList(null);
                        } else {
                            view.successSlideWorksList(backResult.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // A transport error passes the method name to the generic failed callback.
                        // The other methods in this class pass null there.
                        view.failed("querySlideWorksList");
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 获取生成评分的令牌
     */
    public void getTokenForAdmir() {
        // The appUserId key is sent only when a customer id is present. Otherwise the request
        // carries no parameters at all.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            params.put("appUserId", CommonResources.getCustomerId());
        }

        view.showLoading();
        api.getTokenForAdmir(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        view.hiddenLoading();
                        if (!AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.failedGetTokenForAdmir(null);
                        } else {
                            // The token arrives encrypted and is decrypted with DesUtil.decryptDES
                            // and DesUtil.key before the view sees it.
                            String token = backResult.getData();
                            // When the token is null or empty, neither callback runs. The call
                            // ends with the loading indicator hidden.
                            if (!TextUtils.isEmpty(token)) {
                                String decryptedToken = DesUtil.decryptDES(token, DesUtil.key);
                                view.successGetTokenForAdmir(decryptedToken);
                            }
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
     * 给对应作品评分
     *
     * @param blogId 作品id
     * @param score 评分
     */
    public void makeScoreToWork(String blogId, String score) {
        // blogId and score are sent exactly as given, including any formatting of the score
        // string.
        HashMap<String, String> params = new HashMap<>();
        params.put("blogId", blogId);
        params.put("score", score);
        // The request is made only when a customer id exists. Without one the method returns, with
        // no network call and no view callback.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            params.put("staffAppUserId", CommonResources.getCustomerId());

            // This request neither shows nor hides the loading indicator, so its callbacks touch
            // only the success and failure methods.
            api.makeScoreToWork(ParamsUtils.encoded(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BackResult<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(BackResult<String> backResult) {
                            if (!AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                                view.failedMakeScoreWork(null);
                            } else {
                                // On success the view gets the response code, not the data.
                                view.successMakeScoreWork(backResult.getCode());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.failed(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 查询作品的打赏记录
     *
     * @param pageNo 分页
     * @param pageSize 分页
     * @param blogId 作品id
     * @param order 排列方式
     */
    public void queryWorksAdmir(int pageNo, int pageSize, String blogId, String order) {
        // The page numbers become decimal strings, for example pageNo 1 becomes "1". order is
        // passed through unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("blogId", blogId);
        params.put("order", order);

        view.showLoading();
        api.queryWorksAdmir(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<WorksAdmirBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Pager<WorksAdmirBean>> backResult) {
                        view.hiddenLoading();
                        if (!AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // Unlike most methods here, a rejected response passes the server code
                            // on to the view.
                            view.failedQueryWorksAdmir(backResult.getCode());
                        } else {
                            // Only the page's result list is passed on; the pager's other fields,
                            // such as the total count, are dropped.
                            view.successQueryWorksAdmir(backResult.getData().getResult());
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
     * 上传作品评论的录音
     *
     * @param soundUrl 录音的url路径
     * @param soundDuration 语音时长
     * @param blogId 作品id
     */
    public void workCommentRecord(String soundUrl, String soundDuration, String blogId) {
        // The duration travels as the caller's string. appUserId is added only when a customer id
        // is present.
        HashMap<String, String> params = new HashMap<>();
        params.put("soundUrl", soundUrl);
        params.put("soundDuration", soundDuration);
        params.put("blogId", blogId);
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            params.put("appUserId", CommonResources.getCustomerId());
        }

        view.showLoading();
        api.workCommentRecord(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        view.hiddenLoading();
                        if (!AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.failedWorkCommentRecord(null);
                        } else {
                            view.successWorkCommentRecord(backResult.getCode());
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
     * 购买教程(美币)
     *
     * @param toursId 教程id
     */
    public void buyCourseMeibi(String toursId) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike the other methods, appUserId is put without an emptiness check, so a null or
        // empty id is still placed in the map.
        params.put("appUserId", CommonResources.getCustomerId());
        // The course id is sent under the key payInfo.
        params.put("payInfo", toursId);

        view.showLoading();
        api.buyCourseMeibi(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        view.hiddenLoading();
                        if (!AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.failedBuyCourseMeibi(null);
                        } else {
                            // On success the view gets the response code, not the data.
                            view.successBuyCourseMeibi(backResult.getCode());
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
