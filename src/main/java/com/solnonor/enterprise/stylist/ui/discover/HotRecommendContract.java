/*
 * Declares the callbacks for three hot-recommend queries: featured works, recommended stylists and
 * the staff main circle. Each query has one success method and one failure method. The Presenter
 * interface declares the matching requests.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.RecommendStaffBean;

import java.util.ArrayList;

public interface HotRecommendContract {

    interface View extends BaseView {
        /**
         * 精选作品获取信息成功
         */
        void successQueryDiscoverWorks(ArrayList<HotCircleBean> datas);
        /**
         * 精选作品获取信息失败
         */
        void failedQueryDiscoverWorks(String message);
        /**
         * 推荐达人获取信息成功
         */
        void successRecommendStylistStylist(ArrayList<RecommendStaffBean> datas);
        /**
         * 推荐达人获取信息失败
         */
        void failedRecommendStylistStylist(String message);
        /**
         * 精选达人获取信息成功
         */
        void successQueryStaffMainCircle(ArrayList<HotCircleBean> datas);
        /**
         * 精选达人获取信息失败
         */
        void failedQueryStaffMainCircle(String message);
    }

    interface Presenter {
        /**
         * pageSize comes before pageNo, which DiscoverInWorksFragment follows.
         */
        void queryDiscoverWorks(int pageSize, int pageNo);

        void queryRecommendStylistStylist(int pageSize, int pageNo);

        /**
         * Unlike the other two queries, this one is not paged and is identified by user id, source
         * and device id.
         */
        void queryStaffMainCircle(String appUserId, String source, String deviceId);
    }
}
