/*
 * Declares the member summary view/presenter pair. Its two queries, member transition and store
 * member, are each answered by a success callback with an Object payload or a failure callback
 * with a message.
 */
package com.solnonor.enterprise.manager.index.contract.membersummarycontract;

import com.solnonor.enterprise.common.base.BaseView;

public interface MemberSummaryContract {

    /**
     * 首页契约类View
     */
    interface View extends BaseView {

        void successQueryStoreMemberTranssition(Object data);

        void failedQueryStoreMemberTranssition(String msg);

        void successQueryStoreMember(Object object);

        void failedQueryStoreMember(String msg);

    }

    /**
     * 首页契约类Presenter
     */
    interface Presenter{

        void queryStoreMemberTranssition(String dateType, String companyId);

        void queryStoreMember(String storeId, String companyId, String currentDay, String data);
    }

}
