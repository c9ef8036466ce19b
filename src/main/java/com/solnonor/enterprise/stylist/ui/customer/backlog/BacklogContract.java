/*
 * Groups the Retrofit endpoints and view callbacks for the backlog screens. Each Api method sends
 * its map as query parameters of a POST request and returns an RxJava Observable. View adds
 * callbacks for the backlog-count result to BaseView.
 */
package com.solnonor.enterprise.stylist.ui.customer.backlog;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.customer.CustormerInfoBean;
import com.solnonor.enterprise.stylist.ui.comment.model.WaitCommentListBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface BacklogContract {

    interface Api {
        /**
         * The payload is an untyped JsonObject, so its field names are checked only by the code
         * that reads it.
         */
        @POST("warningProgress/findCountOfWarningList")
        Observable<BackResult<JsonObject>> getBacklogInfo(@QueryMap HashMap<String, String> map);

        @POST("staffapp/mainpage/staffcustomer")
        Observable<CustormerInfoBean> queryCustomerInfo(@QueryMap Map<String, String> map);

        @POST("staffapp/mainpage/findStaffCommentList")
        Observable<BackResult<WaitCommentListBean>> getCustomerCommentList(@QueryMap HashMap<String, String> map);

    }

    interface View extends BaseView {


        /**
         * Takes Object, so implementers must check the type; BacklogBriefActivity ignores anything
         * that is not a JsonObject.
         */
        void backlogSuccess(Object data);

        void backlogFailed(String msg);


    }

}
