/*
 * Loads staff reminder data for a StaffDealContract view. The caller supplies the whole query map,
 * which is encoded and posted on the io scheduler, and the reply is handled on the main thread. A
 * success code hands the bean to successRemindInfo, while other codes and errors go to the view's
 * inherited failed method.
 */
package com.solnonor.enterprise.manager.storeinfo.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.storeinfo.bean.StaffRemindDealBean;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffDealContract;
import com.ta.utdid2.b.a.j;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class StaffRemindPresenter {
  private StaffDealContract.View view;
  private StaffDealContract.Services service = ApiManager.create(StaffDealContract.Services.class);

  public StaffRemindPresenter(StaffDealContract.View view) {
    this.view = view;
  }

  /**
   * The map is used as given apart from encoding, so the caller must put in every parameter the
   * endpoint needs.
   */
  public void getStaffRemindInfo(HashMap<String, String> map) {
    view.showLoading();
    service.getStaffRemindInfo(ParamsUtils.encoded(map))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BackResult<StaffRemindDealBean>>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {

          }

          @Override
          public void onNext(BackResult<StaffRemindDealBean> staffRemindDealBeanBackResult) {
            view.hiddenLoading();
            // Because equals is called on the constant, a missing code falls through to failed
            // instead of throwing.
            if (AppConstant.BACK_CODE_SUCCESS.value.equals(staffRemindDealBeanBackResult.getCode())) {
              view.successRemindInfo(staffRemindDealBeanBackResult.getData());
            } else {
              view.failed(staffRemindDealBeanBackResult.getCode());
            }
          }

          @Override
          public void onError(Throwable e) {
            // Passing null tells the view that the request failed before any server code arrived;
            // the error is also logged.
            view.failed(null);
            view.hiddenLoading();
            LogUtils.e(j.TAG, "onError: " + e);
          }

          @Override
          public void onComplete() {
            // This also runs after a successful onNext, so loading is hidden a second time.
            view.hiddenLoading();
          }
        });
  }
}
