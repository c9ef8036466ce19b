/*
 * Declares the callbacks a discover-detail screen implements and the queries its presenter offers:
 * post detail, paged comments, paged likes and a view record. Paged results come with totalItems
 * so the view can tell when everything has been loaded.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;

import java.util.ArrayList;

/**
 * Each query in Presenter is answered by the matching success or failed method in View.
 */
public interface DiscoverDetailContract {
    interface View extends BaseView {

        void successQueryDiscoverDetail(HotCircleBean discoverDetailBean);

        void failedQueryDiscoverDetail(String message);

        void successQueryDiscoverDetailComments(ArrayList<CircleCommentsBean> dataList, long totalItems);

        void failedQueryDiscoverDetailComments(String message);

        void successQueryDiscoverAdmir(ArrayList<AdmirBean> result, long totalItems);

        void failedQueryDiscoverAdmir(String message);
    }

    interface Presenter{
        void queryDiscoverDetail(String blogId, String staffAppUserId);
        void queryDiscoverDetailComments(int pageNo, int pageSize, String blogId);
        void queryDiscoverAdmir(int pageNo, int pageSize, String blogId);
        void queryDiscoverDetailRecode(String blogId);
    }
}
