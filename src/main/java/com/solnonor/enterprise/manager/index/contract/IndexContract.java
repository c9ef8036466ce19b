/*
 * Declares the home screen's view/presenter pair. The Presenter issues a store-list query and
 * several store summary queries. The View has one success and one failure callback named after
 * each query, with each failure carrying a message string. Store-list results arrive as a plain
 * Object, while every summary result is a JsonObject.
 */
package com.solnonor.enterprise.manager.index.contract;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;

/**
 * 首页
 */
public interface IndexContract {
    /**
     * 首页契约类View
     */
    interface View extends BaseView {

        void successQueryStoreList(Object object);

        void failedQueryStoreList(String msg);

        void successQueryStoreSummaryShow(JsonObject response);

        void failedQueryStoreSummaryShow(String msg);

        void successQueryStoreSummarySaleShow(JsonObject response);

        void failedQueryStoreSummarySaleShow(String msg);

        void successQueryStoreSummaryMemberShow(JsonObject response);

        void failedQueryStoreSummaryMemberShow(String msg);

        void successQueryStoreSummaryShowDetail(JsonObject response);

        void failedQueryStoreSummaryShowDetail(String msg);

    }

    /**
     * 首页契约类Presenter
     */
    interface Presenter{

        void queryStoreList(String companyId, String name, String pageNum, String pageSize, String latitude);

        void queryStoreSummaryShow(String storeId,String companyId,String type);

        void queryStoreSummarySaleShow(String storeId,String companyId);

        void queryStoreSummaryMemberShow(String storeId,String companyId);

        /**
         * Takes the most parameters of any query, adding a current day, a type and a data string
         * to the store and company ids.
         */
        void queryStoreSummaryShowDetail(String storeId,String companyId,String currentDay,String type,String data);
    }
}
