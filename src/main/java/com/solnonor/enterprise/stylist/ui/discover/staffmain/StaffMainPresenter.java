/*
 * Turns staff-profile requests into calls on StaffMainService. Each method puts its arguments into
 * a string map, encodes it with ParamsUtils, and runs the call on the io scheduler. The result is
 * delivered on the Android main thread to the View given at construction. A response with non-null
 * data goes to the matching success callback; a null result, null data or a stream error goes to
 * the matching failure callback with either null or the server's code. Every query except
 * queryStaffInfo shows loading before the request (the works list only for page 1). Each hides
 * loading in onNext or onError and again in onComplete.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.StaffMainService;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffFansAndFollowsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffInfo;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.contract.StaffMainContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class StaffMainPresenter implements StaffMainContract.Presenter {

    /**
     * Created once per presenter from ApiManager; each query method calls exactly one of its
     * endpoints.
     */
    private StaffMainService service;
    private final Context context;
    /**
     * Receives every result and failure; the presenter reports through nothing else.
     */
    private StaffMainContract.View view;

    public StaffMainPresenter(Context context,StaffMainContract.View view){
        service = ApiManager.create(StaffMainService.class);
        this.context = context;
        this.view = view;
    }

    /**
     * 查询员工信息
     * @param myAppUserId
     * @param targetAppUserId
     */
    @Override
    public void queryStaffInfo(String myAppUserId,String targetAppUserId) {
        // myUserId is only sent when non-empty, while targetUserId is always put, even when null,
        // since HashMap accepts null values.
        HashMap<String, String> p = new HashMap<>();
        if(!TextUtils.isEmpty(myAppUserId)) {
            p.put("myUserId",myAppUserId);
        }
        p.put("targetUserId",targetAppUserId);
        service.queryStaffMainInfo(ParamsUtils.encoded(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<StaffInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // A non-null result with null data is treated like a missing result: the
                    // failure callback gets a null code.
                    @Override
                    public void onNext(BackResult<StaffInfo> backResult) {
                        if(backResult != null && backResult.getData()!=null) {
                            view.successQueryStaffInfo(backResult.getData());
                        } else {
                            view.failedQueryStaffInfo(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failedQueryStaffInfo(null);
                    }

                    // hiddenLoading runs here although this method never calls showLoading; after
                    // onError, RxJava does not call onComplete, so an error skips it.
                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 查询关注列表
     * @param pageNo
     * @param pageSize
     * @param staffAppUserId
     */
    @Override
    public void queryStaffAttentionList(String pageNo, String pageSize, String staffAppUserId) {
        // Paging values are sent as the strings given, without parsing or checks.
        HashMap<String, String> p = new HashMap<>();
        p.put("pageNo",pageNo);
        p.put("pageSize",pageSize);
        p.put("staffAppUserId",staffAppUserId);
        // The viewer's own id comes from CommonResources rather than an argument, and is left out
        // when empty.
        if(!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            p.put("myAppUserId", CommonResources.getCustomerId());
        }
        // Loading is shown before subscribing; hiddenLoading then runs in onNext and again in
        // onComplete, so the View must tolerate being hidden twice.
        view.showLoading();
        service.queryStaffAttentionList(ParamsUtils.encoded(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<StaffFansAndFollowsBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<StaffFansAndFollowsBean>> backResult) {
                        view.hiddenLoading();
                        if(backResult != null && backResult.getData()!=null) {
                            // Only the page's getResult() list reaches the view.
                            view.successQueryAttentionList(backResult.getData().getResult());
                        } else {
                            view.failedQueryAttentionList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError ends the stream without onComplete, so loading must be hidden
                        // here explicitly.
                        view.hiddenLoading();
                        view.failedQueryAttentionList(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 查询粉丝列表
     * @param pageNo
     * @param pageSize
     * @param staffAppUserId
     */
    @Override
    public void queryStaffFansList(String pageNo, String pageSize, String staffAppUserId) {
        // Same parameters and flow as the attention list; only the endpoint and the view callbacks
        // differ.
        HashMap<String, String> p = new HashMap<>();
        p.put("pageNo",pageNo);
        p.put("pageSize",pageSize);
        p.put("staffAppUserId",staffAppUserId);
        if(!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            p.put("myAppUserId", CommonResources.getCustomerId());
        }
        view.showLoading();
        service.queryStaffFansList(ParamsUtils.encoded(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<StaffFansAndFollowsBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<StaffFansAndFollowsBean>> backResult) {
                        view.hiddenLoading();
                        if(backResult != null && backResult.getData()!=null) {
                            view.successQueryStaffFansList(backResult.getData().getResult());
                        } else {
                            // Failures here always report a null code, whatever the server
                            // returned.
                            view.failedQueryStaffFansList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryStaffFansList(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 查询作品集列表
     * @param pageNo
     * @param pageSize
     * @param staffAppUserId
     */
    @Override
    public void queryStaffWorksList(String pageNo, String pageSize, String staffAppUserId) {
        // Same parameters as the attention and fans lists.
        HashMap<String, String> p = new HashMap<>();
        p.put("pageNo",pageNo);
        p.put("pageSize",pageSize);
        p.put("staffAppUserId",staffAppUserId);
        if(!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            p.put("myAppUserId", CommonResources.getCustomerId());
        }
        // pageNo must parse as an integer, or Integer.valueOf throws before any request is made;
        // only the first page shows loading, e.g. "1" shows it and "2" does not.
        if(Integer.valueOf(pageNo) == 1){
            view.showLoading();
        }
        service.queryStaffWorksList(ParamsUtils.encoded(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<HotCircleBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<HotCircleBean>> backResult) {
                        view.hiddenLoading();
                        if(backResult != null && backResult.getData()!=null) {
                            // Unlike the attention and fans lists, a result without data reports
                            // the server's code to the view instead of null.
                            view.successQueryStaffWorksList(backResult.getData().getResult());
                        }else if (backResult!=null){
                            view.failedQueryStaffWorksList(backResult.getCode());
                        } else {
                            view.failedQueryStaffWorksList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // A stream error carries no server code, so null is reported.
                        view.failedQueryStaffWorksList(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryStaffMoreInfo(String appUserId) {
        HashMap<String, String> p = new HashMap<>();
        // Sends the single id as appUserId; StaffMainMoreInfoActivity passes its targetUserId
        // extra here.
        p.put("appUserId",appUserId);
        // Loading is always shown here, and then hidden in onNext or onError and again in
        // onComplete.
        view.showLoading();
        service.queryStaffMoreInfo(ParamsUtils.encoded(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String,Object>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Map<String,Object>> backResult) {
                        view.hiddenLoading();
                        if(backResult != null && backResult.getData()!=null) {
                            // The raw response map goes to the view unchanged; reading keys such
                            // as baseInfo and personalTags is left to the view.
                            view.successQueryStaffMoreInfo(backResult.getData());
                        }else if (backResult!=null){
                            // A result with null data reports backResult.getCode(); a null result
                            // or a stream error reports null.
                            view.failedQueryStaffMoreInfo(backResult.getCode());
                        } else {
                            view.failedQueryStaffMoreInfo(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryStaffMoreInfo(null);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on success, so a View's hiddenLoading here is its
                        // second call for this request.
                        view.hiddenLoading();
                    }
                });
    }

}
