/*
 * Contract for recording a share action: the view side is empty, and the presenter takes a source
 * type, source id and action.
 */
package com.solnonor.enterprise.stylist.ui.statistics;

import com.solnonor.enterprise.common.base.BaseView;

/**
 * 分享统计动作
 */
public interface StatisticsContract {
    interface View extends BaseView {

    }

    interface Presenter {
        void statisticsShare(String  sourceType, String sourceId, String action);


    }
}
