/*
 * Declares the view and presenter sides of the greeting screen: the presenter receives save,
 * message-template and coupon-list requests as strings, and the view gets results back through
 * success with an int type.
 */
package com.solnonor.enterprise.stylist.ui.customer.greeting;

import com.solnonor.enterprise.common.base.BaseView;

public interface GreetingContract {
    interface View extends BaseView {
        void success(Object model, int type);
    }

    interface Presenter {
        /**
         * 保存操作
         */
        void saveAction(
                String memberId,
                String remindItem,
                String remindContext,
                String items,
                String taskDate,
                String customType
        );

        /**
         * 获得消息模板
         */
        void queryMsgModel(String staffId, String type);

        /**
         * 获得优惠券列表
         */
        void queryCouponTypeList(String keyStr, String pageNum);
    }
}
