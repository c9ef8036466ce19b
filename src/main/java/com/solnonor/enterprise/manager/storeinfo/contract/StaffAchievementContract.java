/*
 * Pairs a map-driven presenter query for staff target completion with a view that receives one
 * StaffTargetBean or a failure code. The service posts the map to mgmt/target/staff.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/*员工业绩完成比和项目月度完成率*/
public interface StaffAchievementContract {
  interface Presenter {
    void queryAchievementComplete(@QueryMap HashMap<String,String> map);

  }

  interface View extends BaseView {
    void successAchievement(StaffTargetBean data);

    void failedAchievement(String code);
  }

  interface Services {
    /**
     * This method has the same path and result type as StaffTargetServiceDetail.queryStaffTarget,
     * so both calls yield the same bean shape.
     */
    @POST("mgmt/target/staff")
    Observable<BackResult<StaffTargetBean>> staffAchievementComplete(@QueryMap HashMap<String, String> map);
  }
}
