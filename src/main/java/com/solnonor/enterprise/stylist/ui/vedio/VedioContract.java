/*
 * Declares the view and presenter sides of the video screens. The presenter exposes one method per
 * query or action, and the view receives results through a single success callback that carries
 * the data together with a result string.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import com.solnonor.enterprise.common.base.BaseView;

public interface VedioContract {

    interface View extends BaseView {
        /**
         * 查询成功的时候
         *
         * @param data
         */
        void success(Object data, String result);

    }

    interface Presenter {
        void queryCourseAds();// 视频轮播图

        void queryVedioCategory(String categoryId);// 视频分类

        void queryCourseList(String categoryId, int pageNo, String tag, String vedioFlag, String courseTag);//视频分类列表
        /**
         * Paged history queries take a page number and the customer id whose records are fetched.
         */
        void queryCourseBuyHistory(int pageNo, String customerId);
        void queryCourseBuyMoneyHistory(int pageNo, String customerId);
        void queryCoursehistory(int pageNo, String customerId);
        void saveHistory(String customerId);
        void queryLastHistory();
        void queryCourse(String courseId);
        void queryCourseChapter(String courseId);
        void courseLike(String userToken, String courseId, String type, String tag);
    }


}
