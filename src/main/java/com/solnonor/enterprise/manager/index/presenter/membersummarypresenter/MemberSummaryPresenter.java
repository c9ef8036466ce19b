/*
 * Fetches member summary data and reports each outcome to a MemberSummaryContract.View. Both query
 * methods share one pattern: show loading, collect the request fields in a string map, pass it
 * through ParamsUtils.encoded to the MemberSummaryService, run the call on the IO scheduler and
 * handle the reply on the main thread. A reply whose code equals the success constant goes to the
 * matching success callback with its data. Other codes go to the matching failed callback, and a
 * transport error goes to failed(null). Loading is hidden on completion or on error.
 */
package com.solnonor.enterprise.manager.index.presenter.membersummarypresenter;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.data.remote.MemberSummaryService;
import com.solnonor.enterprise.manager.index.contract.membersummarycontract.MemberSummaryContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MemberSummaryPresenter implements MemberSummaryContract.Presenter {

    private MemberSummaryContract.View view;
    /**
     * Created once per presenter and shared by both query methods.
     */
    MemberSummaryService service = ApiManager.create(MemberSummaryService.class);

    public MemberSummaryPresenter(MemberSummaryContract.View view) {
        this.view = view;
    }

    @Override
    public void queryStoreMember(String staffId, String companyId, String startDate, String endDate) {
        // Loading starts before the request is assembled and stays on until a terminal event hides
        // it.
        view.showLoading();
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("staffId", staffId);
        map.put("companyId", companyId);
        map.put("startDate", startDate);
        // The dates are passed through as given; unlike the store list query, this request has no
        // paging fields.
        map.put("endDate", endDate);

        service.queryStoreMember(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                        // Comparing from the constant's side sends a null code to the failure
                        // branch instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                            view.successQueryStoreMember(jsonObjectBackResult.getData());
                        } else {
                            view.failedQueryStoreMember(jsonObjectBackResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onComplete are exclusive terminal events, so loading must be
                        // hidden here as well as in onComplete.
                        view.failed(null);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryStoreMemberTranssition(String staffId, String companyId) {
        view.showLoading();
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("staffId", staffId);
        // Only the staff and company fields are sent; this query has no date range.
        map.put("companyId", companyId);

        service.queryStoreMemberTranssition(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                            view.successQueryStoreMemberTranssition(jsonObjectBackResult.getData());
                        } else {
                            view.failedQueryStoreMemberTranssition(jsonObjectBackResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
