/*
 * Drives the customer list and customer detail screens by turning screen inputs into parameter
 * maps, sending them through one shared CustomerManagerService and reporting the outcome back to
 * the views. Every request follows the same path: build a HashMap, show loading, pass the map
 * through ParamsUtils.encoded, run the call on a new thread, and handle the callbacks on the
 * Android main thread. A response counts as a success only when its code equals
 * AppConstant.BACK_CODE_SUCCESS; any other code, like a request error, goes to the view's failure
 * method. The list view and the detail view are held together, and only the tag update checks each
 * of them for null.
 */
package com.solnonor.enterprise.stylist.ui.customer.presenter;

import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.CustomerManagerService;
import com.solnonor.enterprise.stylist.model.customer.CustormerInfoBean;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustormerDetailView;
import com.solnonor.enterprise.stylist.ui.customer.list.CustomerListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CustomerPresenter {

    private final static String TAG = "CustomerPresenter";
    /**
     * Target of the list, search and comment-search methods, which call it without a null check,
     * so it must be set before any of them runs.
     */
    private CustomerListView infoView;
    /**
     * Target of queryOneCustomer, which uses it without a null check; updateCustomerTag also
     * notifies it, but only when it is non-null.
     */
    private CustormerDetailView view;
    /**
     * Created once when the class loads and shared by every presenter instance, so all requests go
     * through the same service object.
     */
    public final static CustomerManagerService service = ApiManager.create(CustomerManagerService.class);

    /**
     * Either view may be null only if the presenter never calls a method that uses that view
     * unchecked; the helpers used by updateCustomerTag are the only place that checks both.
     */
    public CustomerPresenter(CustomerListView infoView, CustormerDetailView view) {
        this.infoView = infoView;
        this.view = view;
    }

    /**
     * 根据会员id查询会员信息
     * @param memberId
     */
    public void queryOneCustomer(String memberId){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("memberId",memberId);
        // Loading is hidden in onNext, onError and onComplete, so on a normal one-item response
        // hiddenLoading runs twice and the view must tolerate the repeat.
        view.showLoading();
        // subscribeOn runs the request on a fresh thread and observeOn moves every callback to the
        // main thread, which lets the observer update views directly.
        service.queryOne(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<MemberBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<MemberBean> result) {
                view.hiddenLoading();
                // Only the success code delivers data; any other code reaches faild with null, the
                // same call a request error makes below.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    view.success(result.getData());
                }else {
                    view.faild(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "onError: "+e );
                view.hiddenLoading();
                view.faild(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }
    /**
     * 查询客户列表
     *
     * @param pageNo
     * @param warnStatusId
     * @param progressStatus
     */
    public void getInitCsInfo(final int pageNo, String warnStatusId, String memberTag, String progressStatus, String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staffId", staffId);
        // The member type filter is fixed to "0,1" for every list request.
        map.put("memberType", "0,1");
        // Null or empty filters are left out of the map rather than sent as empty values.
        if (!TextUtils.isEmpty(warnStatusId)) {
            map.put("warnStatusId", warnStatusId);
        }
        if (!TextUtils.isEmpty(memberTag)) {
            // The tag value "recoderStatus" is sent under a different key: memberTag
            // "recoderStatus" sends recoderStatus=-1 and no memberTag entry, while a tag such as
            // "vip" sends memberTag=vip.
            if ("recoderStatus".equals(memberTag)) {
                map.put("recoderStatus", "-1");
            } else {
                map.put("memberTag", memberTag);
            }
        }

        if (!TextUtils.isEmpty(progressStatus)) {
            map.put("progressStatus", progressStatus);
        }

        map.put("companyId", CommonResources.getCompanyId());
        map.put("pageNo", String.valueOf(pageNo));
        infoView.showLoading();
        service.queryCustomerInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<CustormerInfoBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(CustormerInfoBean custormerInfoBean) {
                infoView.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(custormerInfoBean.getCode())) {
                    infoView.success(custormerInfoBean.getData().getResult());
                } else {
                    infoView.faild();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Exceptions thrown by the view's own hiddenLoading or faild are caught and
                // dropped here, so they do not leave this error callback.
                try {
                    infoView.hiddenLoading();
                    infoView.faild();
                } catch (Exception e1) {
                }
            }

            @Override
            public void onComplete() {
                infoView.hiddenLoading();
            }
        });

    }

    /**
     * 搜索客户信息
     */
    public void searchCustomerInfo(String searchMember, final int page, String warnStatusId, String memberTag) {
        final HashMap<String, String> map = new HashMap<>();
        // Unlike getInitCsInfo, the staff id comes from CommonResources.currentStaffId instead of
        // a parameter, and no memberType or progressStatus is sent.
        map.put("staffId", CommonResources.currentStaffId);
        map.put("keyword", searchMember);
        map.put("companyId", CommonResources.getCompanyId());
        // Only null is tested here, so an empty warnStatusId is still sent, whereas getInitCsInfo
        // leaves empty values out.
        if (warnStatusId != null) {
            map.put("warnStatusId", warnStatusId);
        }
        map.put("pageNo", String.valueOf(page));
        if (!TextUtils.isEmpty(memberTag)) {
            if ("recoderStatus".equals(memberTag)) {
                map.put("recoderStatus", "-1");
            } else {
                map.put("memberTag", memberTag);
            }
        }

        // Logs the whole request map before it is encoded.
        LogUtils.e("SEARCH_CUSTOMER",map+"");
        infoView.showLoading();
        service.queryCustomerInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<CustormerInfoBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(CustormerInfoBean custormerInfoBean) {
                infoView.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(custormerInfoBean.getCode())) {
                    infoView.success(custormerInfoBean.getData().getResult());
                } else {
                    infoView.faild();
                }
            }

            @Override
            public void onError(Throwable e) {
                infoView.hiddenLoading();
                // Failure is reported by page: page 2 failing calls updatePageError, while page 1
                // failing calls faild.
                if (page > 1) {
                    infoView.updatePageError();
                } else {
                    infoView.faild();
                }
                LogUtils.e(TAG, e.toString());
            }

            @Override
            public void onComplete() {
                infoView.hiddenLoading();
            }
        });
    }

    /**
     * 搜索评论的客户
     * @param keyword
     * @param page
     */
    public void queryCommentCustomer(String keyword, final int page){
        final HashMap<String, String> map = new HashMap<>();
        map.put("staffId", CommonResources.currentStaffId);
        map.put("keyword", keyword);
        map.put("pageNo", String.valueOf(page));


        infoView.showLoading();
        // Uses the comment-customer endpoint but parses the same CustormerInfoBean shape and
        // reports through the same list-view methods; no companyId or filters are sent.
        service.queryCommentCustomer(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<CustormerInfoBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(CustormerInfoBean custormerInfoBean) {
                infoView.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(custormerInfoBean.getCode())) {
                    infoView.success(custormerInfoBean.getData().getResult());
                } else {
                    infoView.faild();
                }
            }

            @Override
            public void onError(Throwable e) {
                infoView.hiddenLoading();
                if (page > 1) {
                    infoView.updatePageError();
                } else {
                    infoView.faild();
                }
                LogUtils.e(TAG, e.toString());
            }

            @Override
            public void onComplete() {
                infoView.hiddenLoading();
            }
        });
    }
    /**
     * 更新客户标签
     *
     * @param memberId
     * @param memberTag
     */
    public void updateCustomerTag(String memberId, String memberTag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("memberTag", memberTag);
        // Uses the null-checked helpers, so the tag update works for a presenter holding only one
        // of the two views and notifies both when both are set.
        showLoading();
        service.updatemembertag(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> backResult) {
                hideLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                    showTagSuccess();
                } else {
                    showfaild();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showfaild();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }


    /**
     * Each helper forwards to whichever of the two views is non-null, and to both when both are
     * set.
     */
    private void showLoading(){
        if (infoView!=null){
            infoView.showLoading();
        }
        if (view!=null){
            view.showLoading();
        }
    }

    private void hideLoading(){
        if (infoView!=null){
            infoView.hiddenLoading();
        }
        if (view!=null){
            view.hiddenLoading();
        }
    }
    private void showfaild(){
        if (infoView!=null){
            infoView.faild();
        }
        if (view!=null){
            // The detail view's failure method takes an argument; an empty string is passed here,
            // while queryOneCustomer passes null.
            view.faild("");
        }
    }
    private void showTagSuccess(){
        if (infoView!=null){
            infoView.updateTagSuccess();
        }
        if (view!=null){
            view.updateTagSuccess();
        }
    }

}
