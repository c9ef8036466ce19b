/*
 * Declares the billing presenter's four operations and the billing view. The view adds nothing to
 * BaseView, so all results come back through BaseView's callbacks.
 */
package com.solnonor.enterprise.stylist.ui.billing;

import com.solnonor.enterprise.common.base.BaseView;

public interface BillingContract {
    /**
     * Each call starts a request whose outcome reaches the View later, not as a return value.
     */
    interface Presenter {
        /**
         * 查询账单列表
         */
        void queryBillingList(String page);

        /**
         * 查询账单详情
         */
        void queryBillingDetail(String flag, String billingNo);

        /**
         * 首页账单查询
         */
        void queryIndexBilling();

        /**
         * 服务完成更新账单
         */
        void updateBillingByServiceFinish(String billingNo, String storeId, String phonePayStatus);
    }

    interface View extends BaseView {

    }
}
