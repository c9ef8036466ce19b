/*
 * Builds a paged staff album request, sends it through the API service created in the constructor,
 * and reports the outcome to the view. The request runs on the RxJava io scheduler and its
 * callbacks are delivered on the Android main thread, so the view methods are called on the UI
 * thread. The loading indicator is shown only for the first page, but every terminal callback
 * hides it.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.bean.StaffAlbumItemBean;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.contract.StaffAlbumContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class StaffAlbumPresenter {

    private StaffAlbumContract.Api service;
    private StaffAlbumContract.View view;

    public StaffAlbumPresenter(StaffAlbumContract.View view) {
        service = ApiManager.create(StaffAlbumContract.Api.class);
        this.view = view;

    }


    /**
     * 获取员工相册信息
     */
    public void queryStaffAlbumInfo(int pageNo, int pageSize, String staffAppUserId) {
        // All parameters are sent as strings, and the map goes through ParamsUtils.encoded before
        // it reaches the service call.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("staffAppUserId", staffAppUserId);
        // Only the first page shows the indicator: pageNo 1 shows it, while pageNo 2 loads without
        // it.
        if (pageNo == 1) {
            view.showLoading();
        }
        this.service.queryStaffAlbum(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<StaffAlbumItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<StaffAlbumItemBean>> value) {
                        view.hiddenLoading();
                        // A result reaches successStaffAlbum only when the code equals the success
                        // constant and data is non-null; any other code or missing data is
                        // reported as failed(null).
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(value.getCode())) {
                            if (value.getData() != null) {
                                view.successStaffAlbum(value.getData().getResult());
                            } else {
                                view.failed(null);
                            }
                        } else {
                            view.failed(null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors must hide the loader here, since RxJava does not call onComplete
                        // after onError.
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
