/*
 * Pairs the billing view callbacks with the presenter requests: each Presenter query or update is
 * answered by its success or failed method on View.
 */
package com.solnonor.enterprise.business.billing;

import com.solnonor.enterprise.common.base.BaseView;

public interface BillingContract {
    interface View extends BaseView {
        void successQueryIndexBilling(Object data);

        void failedQueryIndexBilling(String errorMessage);

        void successQueryBillingList(Object data);

        void failedQueryBillingList(String errorMessage);

        void successQueryBillingDetail(Object data);

        void failedQueryBillingDetail(String errorMessage);

        void successUpdateBillingByServiceFinish(Object data);

        void failedUpdateBillingByServiceFinish(String errorMessage);
    }

    /**
     * Requests sent by the view; BillItemFragment uses only updateBillingByServiceFinish.
     */
    interface Presenter {
        void queryIndexBilling();

        void queryBillingList(String pageNo);

        void queryBillingDetail(String type, String billingNo);

        /**
         * BillItemFragment passes "0" as phonePayStatus.
         */
        void updateBillingByServiceFinish(String billingNo, String storeId, String phonePayStatus);
    }
}
