/*
 * Declares the contract between the performance screens and their presenter: one view receives
 * summary and chart data, another receives detail lists and a total amount, and the presenter
 * answers both kinds of query.
 */
package com.solnonor.enterprise.stylist.ui.proformance;

import com.solnonor.enterprise.common.base.BaseView;

public interface MyPreformanceContract {
    interface PreformanceView extends BaseView {
        void bindingPreformanceDataToUI(Object data);

        void bindingChartDataToUI(Object chartData);
    }

    interface PreformanceDetailView extends BaseView {
        /**
         * Receives the total for the chosen period; the activity renders it as a yen amount with
         * two decimals.
         */
        void updateTotalPrice(double totalPrice);
    }

    interface Presenter {
        /**
         * 查询业绩信息
         *
         * @param refreshData 是否刷新数据
         */
        void queryProformanceInfo(boolean refreshData, int index);

        /**
         * 查询业绩详情信息
         *
         * @param index 查询时间段
         * @param performanceType 查询业绩详情信息的类型
         */
        void queryProformanceDetailInfo(int index, int performanceType);
    }
}
