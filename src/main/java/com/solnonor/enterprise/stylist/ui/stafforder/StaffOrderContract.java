/*
 * Defines the contract between the ranking pages and their presenter. The presenter takes a map of
 * query parameters for each of three queries: branch ranking, same-level ranking and same-level
 * opening ranking. It answers through a matching success and fail pair on the view, and it uses
 * the loading calls that View inherits from BaseView.
 */
package com.solnonor.enterprise.stylist.ui.stafforder;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffOrderBean;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelBean;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelStartBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface StaffOrderContract {
    //业绩排名
    interface View extends BaseView {
        //请求分店排名成功
        void successStaffOrder(StaffOrderBean orderBean);
        //请求分店排名
        void failStaffOrder(String error);
        //请求同级排名成功
        void successStaffOrderSanmeLevel(StaffOrderSameLevelBean sameLevelBean);
        //请求同级排名
        void failStaffOrderSanmeLevel(String error);
        //请求同级开单排名成功
        void successStaffOrderSanmeLevelStart(ArrayList<StaffOrderSameLevelStartBean> staffStartBeans);
        //请求同级开单排名
        void failStaffOrderSanmeLevelStart(String error);
    }

    /**
     * Each query shows loading on the view before it starts and reports back through the matching
     * pair above.
     */
    interface Presenter {
        //请求分店排名数据
        void queryStaffOrder(HashMap<String,String>param);
        //请求同级排名
        void queryStaffOrderSanmeLevel(HashMap<String, String> params);
        //请求同级开单排名
        void queryStaffOrderSanmeLevelStart(HashMap<String,String>params);
    }
}
