/*
 * Declares a Retrofit endpoint that sends the given map as URL query pairs on a POST and emits the
 * comment list wrapped in BackResult through an RxJava Observable.
 */
package com.solnonor.enterprise.stylist.ui.comment.contact;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.ui.comment.model.WaitCommentListBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CustomerCommentListService {

    //我的顾客点评列表
    @POST("staffapp/mainpage/findStaffCommentList")
    Observable<BackResult<WaitCommentListBean>> getCustomerCommentList(@QueryMap HashMap<String,String> params);

}
