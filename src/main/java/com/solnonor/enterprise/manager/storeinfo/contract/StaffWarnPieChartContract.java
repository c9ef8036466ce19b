/*
 * Defines the contract for the staff warning rate. The presenter takes a company, store and date,
 * and the service fetches a WarnBean from warningProgress/findWarningRate with GET, so the map
 * goes into the query string.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import android.support.annotation.NonNull;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.manager.data.model.WarnBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StaffWarnPieChartContract {
  interface Presenter {
    void staffWarnQuery(@NonNull String companyId, @NonNull String storeId, @NonNull String date);
  }

  interface View extends BaseView {
    /**
     * Both success callbacks take a WarnBean, so the view tells the two results apart only by
     * which callback is called.
     */
    void successStaffWarn(WarnBean data);

    void failedWarn(String code);

    void successBirthWarn(WarnBean data);

  }

  interface Services {
    @GET("warningProgress/findWarningRate")
    Observable<BackResult<WarnBean>> staffWarnQuery(@QueryMap HashMap<String, String> map);
  }
}
