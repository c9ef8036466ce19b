/*
 * Defines the staff home page contract between a presenter and a view. The presenter issues five
 * queries: staff info, works, fans, attention list and more info. The view has one success and one
 * failure callback for each of these queries. Fans and attention are looked up by the staff app
 * user id, while works are looked up by a staff id.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffFansAndFollowsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 设计师主页的契约
 */

public interface StaffMainContract {
    interface View extends BaseView {

        void successQueryStaffInfo(StaffInfo staffInfo);

        void failedQueryStaffInfo(String message);

        /**
         * More info arrives as an untyped map instead of a bean, so callers must know its keys.
         */
        void successQueryStaffMoreInfo(Map<String, Object> map);

        void failedQueryStaffMoreInfo(String message);

        void successQueryStaffWorksList(ArrayList<HotCircleBean> dataList);

        void failedQueryStaffWorksList(String message);

        void successQueryStaffFansList(ArrayList<StaffFansAndFollowsBean> dataList);

        void failedQueryStaffFansList(String message);

        void successQueryAttentionList(ArrayList<StaffFansAndFollowsBean> dataList);

        void failedQueryAttentionList(String message);
    }

    interface Presenter {
        //查询设计师主页信息
        void queryStaffInfo(String customerId, String staffId);

        /**
         * Page number and page size are strings, so callers convert ints with String.valueOf, as
         * AttentionFragment does.
         */
        void queryStaffWorksList(String pageNo, String pageSize, String staffId);

        void queryStaffFansList(String pageNo, String pageSize, String staffAppUserId);

        void queryStaffAttentionList(String pageNo, String pageSize, String staffAppUserId);

        void queryStaffMoreInfo(String staffAppUserId);

    }
}
