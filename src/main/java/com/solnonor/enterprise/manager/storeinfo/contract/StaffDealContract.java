/*
 * Holds the view and the service for staff reminder data. It declares no presenter interface, and
 * StaffRemindPresenter drives it directly.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.manager.storeinfo.bean.StaffRemindDealBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class StaffDealContract {
  /**
   * Only the success callback is declared here. Failures reach the view through the failed method
   * it inherits from BaseView.
   */
  public interface View extends BaseView{
    void successRemindInfo(StaffRemindDealBean beans);

  }
  public interface Services{
    @POST("staffmanagerapp/findStaffRemindByPage")
    Observable<BackResult<StaffRemindDealBean>> getStaffRemindInfo(@QueryMap HashMap<String, String> map);
  }
}
