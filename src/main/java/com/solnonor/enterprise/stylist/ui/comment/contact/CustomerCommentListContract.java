/*
 * Defines the view and presenter roles for loading a customer comment list: the presenter starts a
 * request from a parameter map, and the view is called back with the list bean or a failure
 * message.
 */
package com.solnonor.enterprise.stylist.ui.comment.contact;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.ui.comment.model.WaitCommentListBean;

import java.util.HashMap;

import retrofit2.http.QueryMap;

public interface CustomerCommentListContract {

    interface View extends BaseView {
        void successCommentList(WaitCommentListBean entity);

        void failedCommentList(String msg);
    }

    interface Presenter {
        void getCustomerCommentList(@QueryMap HashMap<String, String> params);
    }


}
