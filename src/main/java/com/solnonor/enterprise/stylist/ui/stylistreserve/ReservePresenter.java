/*
 * Runs the stylist reservation screen. Each public method takes or builds request parameters,
 * encodes them with ParamsUtils.encoded and calls the matching ReserveApi endpoint. It then
 * reports the result to ReserveView callbacks on the Android main thread. Requests run on a new
 * thread, and each subscription's Disposable goes into one shared CompositeDisposable, so
 * detachView can stop every pending call at once. Some responses are unwrapped by HttpResultFunc
 * before the observer sees them. Others arrive as BackResult or SetReserveTimeBean, and this code
 * compares their code with AppConstant.BACK_CODE_SUCCESS itself.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.reserve.SetReserveTimeBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ReservePresenter {

    private ReserveView view;

    private Context context;

    private ReserveApi api;

    private static final String TAG = "ReservePresenter";

    /**
     * Holds every in-flight subscription from all methods below; each onSubscribe adds to it, and
     * detachView empties it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ReservePresenter(Context context, ReserveView view) {
        // One API proxy is created per presenter and reused by every request.
        api = ApiManager.create(ReserveApi.class);
        this.view = view;
        this.context = context;
    }

    /**
     * 界面销毁时调用，取消未完成的请求
     */
    public void detachView() {
        // clear disposes every pending subscription but leaves the container usable, so requests
        // made after this still register normally. Callbacks from disposed requests no longer
        // reach the view.
        disposables.clear();
    }

    //设置--获取预约日期和预约时间.
    public void getReserveDateAndTime(HashMap<String, String> map) {
        // This is the only request that shows a loading indicator. It is hidden on error, in
        // onNext and again in onComplete, so on success hiddenLoading runs twice and must tolerate
        // repeated calls.
        view.showLoading();
        // HttpResultFunc converts the response before the observer sees it, so onNext receives
        // only the JsonObject. An exception thrown during that conversion is delivered to onError.
        api.getReserveTime(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<JsonObject>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onError(Throwable e) {
                        // Logs under a fixed tag rather than TAG.
                        Log.e("reserveDateAndTime", e.toString());
                        view.hiddenLoading();
                        view.failed();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onNext(JsonObject reserveDateAndTimeBean) {
                        view.success(reserveDateAndTimeBean);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    //获取预约列表数据.
    public void getStylistListViewData(HashMap<String, String> map) {
        // Shows no loading indicator. A failure calls the same generic view.failed used by the
        // date-and-time request, so the view cannot tell which request failed.
        api.getReserveList(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<Pager<ReserveStylistCusInfoBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Pager<ReserveStylistCusInfoBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e("reserveList", e.toString());
                        view.failed();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Pager<ReserveStylistCusInfoBean> reserveStylistBean) {
                        view.success(reserveStylistBean);

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }
    /**
     * Same flow as getStylistListViewData except for the getReserveList2 endpoint. Results go to
     * the same view.success and view.failed callbacks.
     */
    public void getStylistListViewData2(HashMap<String, String> map) {
        api.getReserveList2(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<Pager<ReserveStylistCusInfoBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Pager<ReserveStylistCusInfoBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e("reserveList", e.toString());
                        view.failed();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Pager<ReserveStylistCusInfoBean> reserveStylistBean) {
                        view.success(reserveStylistBean);

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }


    // 获取有半天休息日的服务项目
    public void getHalfDaysStatus(String companyId, String staffId){
        // A null companyId or staffId is put into the map as given; encoding happens in
        // ParamsUtils.
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("staffId", staffId);
        // No HttpResultFunc here; the raw BackResult reaches onNext, and its code is checked
        // below.
        api.getHalfDaysStatus(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Map<String, Map<String, String>>>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.failed();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BackResult<Map<String, Map<String, String>>> data) {
                        // Calling equals on the constant's value means a null code from the server
                        // yields false and goes to failedHalfDays instead of throwing. For
                        // example, a null code or any non-success code takes the else branch.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(data.getCode())){
                            view.successHalfDays(data.getData());
                        }else{
                            // Passes the server's code through so the view can react to the
                            // specific failure.
                            view.failedHalfDays(data.getCode());
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    //取消预约
    public void cancel(String appUserId,String id){
        // The server expects the reservation id under the key "rid".
        final HashMap<String, String> map = new HashMap<>();
        map.put("rid", id);
        map.put("appUserId", appUserId);

        api.cancel(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG,"onError: "+e);
                        // A transport error and a non-success response code both end in
                        // cancelFaild, so the view has one failure path for cancellation.
                        view.cancelFaild();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                         if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                           // Returns the id passed to cancel so the view knows which reservation
                           // was removed.
                           view.cancelSuccess(id);
                         }else{
                           view.cancelFaild();
                         }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    //获取数据
    public void getData(HashMap<String, String> map){
        // Despite the method name, this posts to the setTime endpoint; the response type carries
        // its own code, checked in onNext.
        api.setTime(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<SetReserveTimeBean>() {
                    @Override
                    public void onError(Throwable e) {
                        view.failed();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(SetReserveTimeBean data) {
                       // Both a non-success code and a network error call view.failed, the same
                       // callback that the list and date requests use.
                       if (AppConstant.BACK_CODE_SUCCESS.value.equals(data.getCode())){
                        view.setSuccess(data);
                       }else{
                        view.failed();
                       }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                });
    }
}
