/*
 * Defines the contract between the stylist detail screen and its presenter. OpenStylistPresenter
 * implements Presenter and calls the View methods on the main thread once each request finishes.
 * The group-buy and discount queries have View callbacks, but they are public methods of
 * OpenStylistPresenter only and are not declared in Presenter.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.staylistmain;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffInfoBean;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffMainWorksBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;

import java.util.ArrayList;

/**
 * OpenStylist契约类 Presenter和View需要遵守的规则
 */

public interface OpenStylistContract {

    interface View extends BaseView {
        void successQueryOpenStylistInfoDetail(OpenStylistStaffInfoBean result);

        /**
         * OpenStylistPresenter always passes null here, both for a non-success code and for an
         * error.
         */
        void failedQueryOpenStylistInfoDetail(String error);

        void successQueryOpenStylistMainWorks(ArrayList<OpenStylistStaffMainWorksBean> mDatas);

        void failedQueryOpenStylistMainWorks(String error);

        /**
         * Receives the whole Pager, while the works callback receives only the Pager's result
         * list.
         */
        void queryGroupBuySuccess(Pager<GroupBuyingItemBean> result);

        void queryDiscountSuccess(Pager<DiscountItemBean> result);
    }

    interface Presenter {
        void queryOpenStylistInfoDetail();

        //作品
        void queryOpenStylistMainWorks();
    }
}
