/*
 * Pairs a marketing view, which adds nothing to the BaseView callbacks, with a presenter that
 * loads activity templates, SMS product packages and paged SMS history.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import com.solnonor.enterprise.common.base.BaseView;

public interface MarketingContract {
    interface View extends BaseView {

    }

    interface Presenter {
        void queryMarketingActivity();
        /**
         * 获取SMS产品包列表
         */
        void queryMarketingSMSProductList();
        /**
         * 获取SMS交易记录
         */
        void queryMarketingSMSHistory(String appUserId, int pageNo);
    }
}
