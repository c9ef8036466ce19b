/*
 * Pairs the presenter call that queries a staff member's target completion with the view callbacks
 * that receive either the result bean or a failure string.
 */
package com.solnonor.enterprise.stylist.ui.target;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.target.StaffTargetBean;

import java.util.HashMap;

public interface StaffTargetContract {

    interface Presenter{
        /**
         * 查询目标完成情况
         * @param params
         */
        void queryStaffTarget(HashMap<String ,String> params);
    }

    /**
     * The loading calls the presenter makes, showLoading and hiddenLoading, come from BaseView.
     */
    interface  View extends BaseView{
        /**
         * 成功查询目标完成情况
         * @param staffTargetBean
         */
        void successqueryStaffTarget(StaffTargetBean staffTargetBean);

        /**
         * 失败
         */
        void failqueryStaffTarget(String s);
    }

}
