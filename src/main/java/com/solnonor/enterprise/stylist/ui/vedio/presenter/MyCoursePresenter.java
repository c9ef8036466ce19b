/*
 * Sends course requests for a view and reports their results back to it on the Android main
 * thread. Each public method builds or takes a parameter map, encodes it with ParamsUtils.encoded,
 * and calls one MyCourseContract.Api endpoint. Every request then hides the loading indicator in
 * onNext, onError and onComplete. It calls the matching success callback when the result code
 * equals AppConstant.BACK_CODE_SUCCESS, and otherwise calls view.failed. Only the paged list query
 * registers its Disposable, so detachView cancels just those requests.
 */
package com.solnonor.enterprise.stylist.ui.vedio.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;
import com.solnonor.enterprise.stylist.ui.vedio.contract.MyCourseContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one view for its whole lifetime, and every callback goes to that view.
 */
public class MyCoursePresenter {
    /**
     * Kept after detachView, so callbacks from requests not tracked in disposables can still reach
     * it.
     */
    private MyCourseContract.View view;
    /**
     * Built once per presenter and shared by all requests.
     */
    private MyCourseContract.Api service = ApiManager.create(MyCourseContract.Api.class);
    /**
     * Holds only the subscriptions of queryMyCourse.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The view must be non-null, because every request calls it without checking.
     */
    public MyCoursePresenter(MyCourseContract.View view) {
        this.view = view;
    }

    /**
     * 界面销毁时调用，取消未完成的请求
     */
    public void detachView() {
        // clear disposes the tracked subscriptions but leaves the container usable, so later
        // queries can still be added; dispose would make later adds cancel at once.
        disposables.clear();
    }

    /**
     * 我的课程
     */
    public void queryMyCourse(int pageSize, int pageNo) {
        //等于1时显示loading
        if (pageNo==1){
            // Only the first page shows the spinner, so loading more pages does not cover the
            // list. hiddenLoading still runs for every page, so with pageNo 2 the view gets hide
            // calls without a prior show.
            view.showLoading();
        }
        //参数
        HashMap<String, String> params = new HashMap<>();
        // The customer id is read when the request is built, so the query is for whoever is
        // current at that moment.
        params.put("appUserId", CommonResources.getCustomerId());
        // Numbers become strings because the request map is String-typed; pageSize 20 and pageNo 3
        // are sent as "20" and "3".
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));
        //服务
        service.queryMyCourseList(ParamsUtils.encoded(params)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<MyCourseBean>>>() {

                    // Runs before any emission, so the request is tracked before a response can
                    // arrive.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering here is what lets detachView cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BackResult<Pager<MyCourseBean>> result) {
                        // On success onNext and onComplete both hide the loading indicator, so
                        // hiddenLoading must tolerate being called twice.
                        view.hiddenLoading();
                        // Calling equals on the constant lets a null result code take the failure
                        // branch instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successMyCourse(result.getData());
                        } else {
                            // The server's code is passed through so the view can react to a
                            // specific rejection.
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Null marks a transport or parsing error, as opposed to a code returned
                        // by the server.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * The caller's map is sent as it is (params is the same object, not a copy) and needs every
     * field the save endpoint expects.
     */
    public void saveCourse(HashMap<String, String> param) {
            view.showLoading();
        //参数
        HashMap<String, String> params = param;
        //服务
        service.saveCourse(ParamsUtils.encoded(params)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {

                    // The Disposable is not kept, so detachView does not cancel a save already in
                    // flight.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successSave(result.getData());
                        } else {
                            view.failed(result.getCode());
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
     * Same flow as saveCourse, but it posts to course/updateCourseAudit and reports through
     * sucessUpdate.
     */
    public void upateCourse(HashMap<String, String> param) {
        view.showLoading();
        //参数
        HashMap<String, String> params = param;
        //服务
        service.updateCourse(ParamsUtils.encoded(params)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {

                    // Not tracked, so this update survives detachView.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.sucessUpdate(result.getData());
                        } else {
                            view.failed(result.getCode());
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
     * Same flow as saveCourse; the caller's map must identify the course to delete.
     */
    public void deleteCourse(HashMap<String, String> param) {
        view.showLoading();
        //参数
        HashMap<String, String> params = param;
        //服务
        service.deleteCourse(ParamsUtils.encoded(params)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {

                    // Not tracked, so the delete completes even after detachView.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successDelete(result.getData());
                        } else {
                            view.failed(result.getCode());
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
     * Same flow as saveCourse against course/saveCourseByThirdParty, reporting through
     * successSaveThirdParty.
     */
    public void saveCourseThirdParty(HashMap<String, String> param) {
        view.showLoading();
        //参数
        HashMap<String, String> params = param;
        //服务
        service.saveCourseThirdParty(ParamsUtils.encoded(params)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successSaveThirdParty(result.getData());
                        } else {
                            view.failed(result.getCode());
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
     * Fetches categories filtered by type. It runs on the io scheduler with no unsubscribeOn,
     * unlike the course mutations.
     */
    public void queryVedioCategory(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        view.showLoading();
        service.queryCourseCategory(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<List<Map<String, String>>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<List<Map<String, String>>> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successCourseCategory(result.getData());
                        } else {
                            // Here a server rejection also reports null, so the view cannot tell
                            // it from a network error for this request.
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
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Sends one url to media/url/resolve and passes the returned key/value map to
     * successQueryAddUrl.
     */
    public void queryAddUrl(String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        view.showLoading();
        service.queryAddUrl(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String, String>>>() {
                    // Not tracked, so detachView leaves URL resolution running.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Map<String, String>> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successQueryAddUrl(result.getData());
                        } else {
                            // Unlike the category query, a rejection here forwards the server
                            // code.
                            view.failed(result.getCode());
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
