/*
 * Defines the link between screens and MyDiscoverPresenter. The presenter takes either a paged
 * list request or a count query, and it reports each result back through a matching success or
 * failure callback on the View.
 */
package com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.MyDiscoverNumBean;

import java.util.ArrayList;

public interface MyDiscoverContract {

    interface View extends BaseView {
        void successMyDiscover(ArrayList<HotCircleBean> hotCircleBeen);
        void failedMyDiscover(String msg);
        void successQueryMyDiscoverNum(MyDiscoverNumBean myDiscoverNumBean);
        void failedQueryMyDiscoverNum(String msg);
    }

    interface Presenter {
        void myDiscover(int pageSize, int pageNo, String idd);
        void queryMyDiscoverNum();
    }
}
