/*
 * Runs the discover-detail network queries for a DiscoverDetailContract.View. Each method builds a
 * HashMap of string parameters and encodes it with ParamsUtils.encoded. It then calls
 * DiscoverDetailService on the io scheduler and delivers the outcome on the Android main thread.
 * showLoading is called before each request, and hiddenLoading is called from onNext, onError and
 * onComplete, so a successful request hides the loading state twice.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.PhoneManager;
import com.solnonor.enterprise.stylist.data.remote.DiscoverDetailService;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DiscoverDetailPresenter implements DiscoverDetailContract.Presenter {

    private DiscoverDetailContract.View view;
    /**
     * Used only by queryDiscoverDetailRecode to read the device model.
     */
    private Context context;

    /**
     * Created once per presenter through ApiManager and shared by all four queries.
     */
    private DiscoverDetailService service = ApiManager.create(DiscoverDetailService.class);

    public DiscoverDetailPresenter(Context context, DiscoverDetailContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void queryDiscoverDetail(String blogId, String staffAppUserId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("blogId", blogId);
        // staffAppUserId is optional and is sent only when non-empty; blogId is always put, even
        // when null.
        if (!TextUtils.isEmpty(staffAppUserId)) {
            params.put("staffAppUserId", staffAppUserId);
        }
        view.showLoading();
        service.queryDiscoverDetail(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<HotCircleBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<HotCircleBean> hotCircleBeanBackResult) {
                view.hiddenLoading();
                // A null response or null data is reported through
                // failedQueryDiscoverDetail(null), the same as a network error, so the view gets
                // no message text either way.
                if (hotCircleBeanBackResult != null && hotCircleBeanBackResult.getData() != null) {
                    view.successQueryDiscoverDetail(hotCircleBeanBackResult.getData());
                } else {
                    view.failedQueryDiscoverDetail(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failedQueryDiscoverDetail(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    @Override
    public void queryDiscoverDetailComments(int pageNo, int pageSize, String blogId) {
        HashMap<String, String> params = new HashMap<>();
        // Paging values are sent as decimal strings, for example pageNo 2 and pageSize 10 become
        // "2" and "10".
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("blogId", blogId);
        view.showLoading();
        service.queryDiscoverDetailComments(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<Pager<CircleCommentsBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<Pager<CircleCommentsBean>> circleCommentsBeanBackResult) {
                view.hiddenLoading();
                // When the response or its data is null, failedQueryDiscoverDetailComments(null)
                // fires after hiddenLoading.
                if (circleCommentsBeanBackResult != null && circleCommentsBeanBackResult.getData() != null) {
                    // Passes the pager's result list and its totalItems, which the view uses to
                    // decide whether more comments exist.
                    view.successQueryDiscoverDetailComments(circleCommentsBeanBackResult.getData().getResult(),circleCommentsBeanBackResult.getData().getTotalItems());
                } else {
                    view.failedQueryDiscoverDetailComments(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failedQueryDiscoverDetailComments(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    /**
     * 点赞接口获取
     * @param pageNo
     * @param pageSize
     * @param blogId
     */
    @Override
    public void queryDiscoverAdmir(int pageNo, int pageSize, String blogId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("blogId", blogId);
        view.showLoading();
        service
                .queryDiscoverAdmir(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<AdmirBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<AdmirBean>> admirBeanBackResult) {
                        view.hiddenLoading();
                        // As with comments, null data is reported through the failed callback here.
                        if (admirBeanBackResult != null && admirBeanBackResult.getData() != null) {
                            view.successQueryDiscoverAdmir(admirBeanBackResult.getData().getResult(),admirBeanBackResult.getData().getTotalItems());
                        } else {
                            view.failedQueryDiscoverAdmir(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryDiscoverAdmir(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryDiscoverDetailRecode(String blogId) {
        HashMap<String, String> params = new HashMap<>();
        // Identifies the viewer by customer id with userType "1" when logged in, and otherwise by
        // device id with userType "2".
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            params.put("uniqueUserId", CommonResources.getCustomerId());
            params.put("userType", "1");
        } else {
            params.put("uniqueUserId", DeviceUtils.getDeviceId());
            params.put("userType", "2");
        }
        PhoneManager phoneManager = new PhoneManager(context);
        // The device model is added only when PhoneManager returns a non-empty value.
        if (!TextUtils.isEmpty(phoneManager.getMODEL())) {
            params.put("model", phoneManager.getMODEL());
        }
        params.put("blogId", blogId);
        view.showLoading();
        service.queryDiscoverDetailRecode(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> stringBackResult) {
                view.hiddenLoading();
                // The returned string data goes to the generic BaseView success callback rather
                // than a dedicated detail callback.
                view.success(stringBackResult.getData());
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                // Errors go to the generic failed callback with no message.
                view.failed(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }
}
