/*
 * Requests reservation data from a remote service and passes the results to a ReserveView. Each
 * public method shows loading, encodes its parameters with ParamsUtils, and runs the request on a
 * new thread. Results arrive on the Android main thread. Every subscription is added to one shared
 * CompositeDisposable, so detachView() cancels all requests still in flight. Most chains unwrap
 * the response with HttpResultFunc. getModellingTypeData checks the result code itself, while
 * submit and cancel pass the raw response map. Every error path calls view.failed() and then hides
 * loading.
 */
package com.solnonor.enterprise.stylist.ui.reserve;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.ReserveService;
import com.solnonor.enterprise.stylist.model.reserve.BrandBean;
import com.solnonor.enterprise.stylist.model.reserve.ChooseStylistBean;
import com.solnonor.enterprise.stylist.model.reserve.MyReserveBean;
import com.solnonor.enterprise.stylist.model.reserve.ReserveTypeBean;
import com.solnonor.enterprise.stylist.model.reserve.ServiceProjectBean;
import com.solnonor.enterprise.stylist.ui.reserve.interfaceview.ReserveView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReservePresenter {

    /**
     * One service proxy per presenter, shared by all request methods below.
     */
    private ReserveService api = ApiManager.create(ReserveService.class);
    /**
     * Callbacks reach this view only while their subscription is alive; once detachView() disposes
     * it, no further callback touches the view.
     */
    private ReserveView view;
    private Context context;
    /**
     * serializeNulls keeps fields whose value is null in the logged JSON instead of dropping them,
     * so the logs show the full shape of each response.
     */
    private Gson gson = new GsonBuilder().serializeNulls().create();
    /**
     * Shared by every request; each onSubscribe adds its Disposable here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ReservePresenter(ReserveView reserveView) {
        this.view = reserveView;
    }

    /**
     * 界面销毁时调用，取消未完成的请求
     */
    public void detachView() {
        // clear() disposes every pending request but leaves the container usable, so requests
        // started after this are still tracked and can be cancelled again.
        disposables.clear();
    }

    //获取人员
    public void getReserveStaffData(HashMap<String, String> map) {
        // Loading is shown before the request starts; onNext, onError and onComplete each hide it.
        view.showLoading();
        // The map turns the service response into a ChooseStylistBean, the type given to
        // HttpResultFunc. subscribeOn runs the request on a fresh thread per call, observeOn
        // brings callbacks to the main thread where views may be touched, and unsubscribeOn moves
        // disposal work to the io scheduler.
        api.chooseReserveStaff(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<ChooseStylistBean>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ChooseStylistBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registering the Disposable is what lets detachView() cancel this request.
                disposables.add(d);
            }

            @Override
            public void onNext(ChooseStylistBean datas) {
                // Loading is hidden before success here, whereas the other methods hide it after
                // delivering the data.
                view.hiddenLoading();
                // toJson already returns a String; responses are logged at error level under the
                // tag chooseStaff.
                Log.e("chooseStaff",gson.toJson(datas).toString());
                view.success(datas);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("chooseStaff",e.toString());
                // Any failure in the chain ends here, including an exception thrown inside the
                // HttpResultFunc map.
                view.failed();
                view.hiddenLoading();
            }

            @Override
            public void onComplete() {
                // After a successful onNext this runs as well, so hiddenLoading is called twice
                // per success, and the view must tolerate repeated hide calls.
                view.hiddenLoading();
            }
        });
    }

    //获取品牌数据
    public void getBrandData(HashMap<String,String> params) {
        // Same pipeline as getReserveStaffData; the HttpResultFunc type gives the view an
        // ArrayList of BrandBean.
        view.showLoading();
        api.brandData(ParamsUtils.encoded(params))
                .map(new HttpResultFunc<ArrayList<BrandBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ArrayList<BrandBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ArrayList<BrandBean> list) {
                Log.e("brand",gson.toJson(list).toString());
                view.success(list);
                view.hiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("brand",e.toString());
                view.failed();
                view.hiddenLoading();
            }

            @Override
            public void onComplete() {
              view.hiddenLoading();
            }
        });
    }

    //获取预约类型
    public void getModellingTypeData() {
        // The request always sends baseCategoryId fixed to "39", so callers cannot ask for another
        // category through this method.
        HashMap<String, String> param = new HashMap<>();
        param.put("baseCategoryId", "39");
        view.showLoading();
        // There is no HttpResultFunc map here, so the observer receives the whole BackResult and
        // checks its code itself.
        api.getCategoryTypeData(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<ArrayList<ReserveTypeBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BackResult<ArrayList<ReserveTypeBean>> types) {
                        Log.e("reserveType", gson.toJson(types).toString());
                        view.hiddenLoading();
                        // equals is called on the constant's value, so a response whose code is
                        // null takes the else branch and reports failed() instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(types.getCode())) {
                            // Types go to successTypes rather than success, so the view tells this
                            // result apart by callback.
                            view.successTypes(types.getData());
                        } else {
                            view.failed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("reserveType", e.toString());
                        view.failed();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    //获取预约项目
    public void getServiceProject(HashMap<String, String> projectParam) {
        // The unwrapped list is delivered through successProject, a separate callback from the
        // generic success.
        view.showLoading();
        api.getServiceProjectData(ParamsUtils.encoded(projectParam))
                .map(new HttpResultFunc<ArrayList<ServiceProjectBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ArrayList<ServiceProjectBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ArrayList<ServiceProjectBean> datas) {
                        Log.e("reserveProject", gson.toJson(datas).toString());
                        view.successProject(datas);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("reserveProject", e.toString());
                        view.failed();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    //获取时间
    public void getReserveTime(HashMap<String,String> params) {
        view.showLoading();
        // The time data is kept as an untyped Gson JsonObject, so the view must read its fields by
        // name.
        api.getReserveTime(ParamsUtils.encoded(params))
                .map(new HttpResultFunc<JsonObject>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject datas) {
                        // JsonObject.toString() already gives the JSON text, so no Gson call is
                        // needed for the log.
                        Log.e("reserveTime",datas.toString());
                        view.success(datas);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("reserveTime",e.toString());
                        view.failed();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    //提交预约
    public void reserveSumbit(HashMap<String,String> params) {
        view.showLoading();
        // There is no HttpResultFunc map, so the view receives the raw response map and must read
        // any status fields in it itself.
        api.reserveSumbit(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                      Log.e("sumbit",map.toString());
                        view.success(map);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other error paths, this one is not logged, so a failed submit
                        // leaves no log entry.
                        view.failed();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    //我的预约
    public void myReserveInfo(HashMap<String,String> params) {
        view.showLoading();
        // The response is unwrapped to a Pager of MyReserveBean, which the view receives as one
        // page.
        api.myReserveInfo(ParamsUtils.encoded(params))
                .map(new HttpResultFunc<Pager<MyReserveBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Pager<MyReserveBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(Pager<MyReserveBean> datas) {
                        Log.e("myReserve",gson.toJson(datas));
                        view.success(datas);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("myReserve",e.toString());
                        view.failed();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });

    }

    //取消预约
    public void cancelReserve(HashMap<String,String> params) {
        view.showLoading();
        // The raw response map goes to successCancel, so the view decides from its contents
        // whether the cancel succeeded.
        api.cancelReserve(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        Log.e("cancelReserve",map.toString());
                        view.successCancel(map);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("cancelReserve",e.toString());
                        view.failed();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

}
