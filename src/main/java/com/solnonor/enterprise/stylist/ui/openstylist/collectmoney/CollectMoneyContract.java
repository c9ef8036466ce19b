/*
 * Couples the bill-list fragments to the presenter: the presenter asks for one page of bills of a
 * given status, and the view receives the rows or a failure.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.collectmoney;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.openstylist.collectmoney.CollectMoneyBean;

import java.util.ArrayList;

/**
 * @desc api数据回调
 */

public interface CollectMoneyContract {

    /**
     * CollectMoneyPresenter always passes null to failedCollectMoney, so implementations need
     * their own fallback text.
     */
    interface View extends BaseView {
        /**
         * 单据列表单据列表
         */
        void successCollectMoney(ArrayList<CollectMoneyBean> list);
        /**
         * 失败
         */
        void failedCollectMoney(String message);
    }

    interface Presenter {
        /**
         * 单据列表单据列表
         * @param pageNo
         * @param pageSize
         * @param status 查询类型
         */
        void queryCollectMoney( int pageNo, int pageSize,String status);


    }
}
