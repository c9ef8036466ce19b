/*
 * Defines the contract for three warning lists: staff warnings filtered by date and type, comment
 * warnings, and customer-record warnings. All three are fetched with GET from warningProgress
 * endpoints. The first two share WarnListBean, and customer records come back as
 * CustomerRecordListBean.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import android.support.annotation.NonNull;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.manager.data.model.CustomerRecordListBean;
import com.solnonor.enterprise.manager.data.model.WarnListBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WarnListContract {
  interface Presenter {
    /**
     * Only this query takes a date and a type; the other two list queries are keyed by company and
     * store alone.
     */
    void getStaffWarnList(@NonNull String companyId,@NonNull String storeId,@NonNull String date,@NonNull String type);
    void getStaffCommentWarnList(@NonNull String companyId,@NonNull String storeId);
    void getStaffCustomerRecord(@NonNull String companyId,@NonNull String storeId);

  }

  interface View extends BaseView {
    /**
     * Callbacks come in success and failure pairs, and each failure callback takes a code string.
     * No callback is named for the plain staff warning list, though its WarnListBean matches the
     * comment-list type.
     */
    void successGetStaffCommentWarnList(WarnListBean data);
    void failedGetStaffCommentWarnList(String code);
    void successGetStaffCustomerRecordList(CustomerRecordListBean data);
    void failedGetStaffCustomerRecordList(String code);
  }

  interface Services {
    @GET("warningProgress/findWarningList")
    Observable<BackResult<WarnListBean>> getStaffWarnList(@QueryMap HashMap<String, String> map);
    /**
     * This method has the same result type as getStaffWarnList, so one WarnListBean model serves
     * both lists.
     */
    @GET("warningProgress/findCommentWarningList")
    Observable<BackResult<WarnListBean>> getStaffCommentWarnList(@QueryMap HashMap<String, String> map);
    @GET("warningProgress/findRecoderWarningList")
    Observable<BackResult<CustomerRecordListBean>> getStaffCustomerRecord(@QueryMap HashMap<String, String> map);

  }

}
