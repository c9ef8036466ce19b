/*
 * Defines the view and presenter roles for two separate tab lookups, each with its own success and
 * failure callback on the view.
 */
package com.solnonor.enterprise.stylist.ui.comment.contact;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.ui.comment.model.TabBean;
import com.solnonor.enterprise.stylist.ui.comment.model.TabStylistBean;

import java.util.HashMap;

import retrofit2.http.QueryMap;

public interface TabContract {
    interface View extends BaseView {

        void successTab(TabBean entity);
        void failedTab(String msg);

        void successStylistTab(TabStylistBean entity);
        void failedStylistTab(String msg);

    }

    interface Presenter {
        void getTab(@QueryMap HashMap<String, String> params);
        /**
         * Takes a single billing number rather than a map, although the matching TabService call
         * takes a parameter map.
         */
        void getStylistTab(String billingNo);
    }
}
