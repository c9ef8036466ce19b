/*
 * Pairs the works-list screen with its presenter: the presenter runs queryWorkList and reports
 * back through the view's success or failure callback, with the result typed only as Object.
 */
package com.solnonor.enterprise.stylist.ui.works.list;

import com.solnonor.enterprise.common.base.BaseView;

public interface WorksListContract {
    interface View extends BaseView {
        /**
         * 查询作品列表成功
         * @param object
         */
        void successQueryWorkList(Object object);

        /**
         * 失败
         * @param errorInfo
         */
        void failedQueryWorkList(String errorInfo);

    }

    interface Presenter {
        /**
         * 查询作品列表
         * @param operatorId
         */
        void queryWorkList(String operatorId, int pageSize, int pageNo);
    }
}
