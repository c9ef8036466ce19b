/*
 * Declares the presenter and view for staff target detail. It has no service of its own;
 * StaffTargetPresenterDetail uses StaffTargetServiceDetail instead.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;

import java.util.HashMap;

public interface StaffTargetContractDetail {
  interface Presenter {
    void queryStaffTarget(HashMap<String, String> map);
  }
  interface View extends BaseView{
    void successqueryStaffTarget(StaffTargetBean data);
    void failqueryStaffTarget(String code);
  }
}
