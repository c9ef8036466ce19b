/*
 * Groups three store-staff queries behind one presenter. The comment warning rate and the
 * customer-record warning rate are each keyed by company and store, and a performance ranking also
 * takes a date and a month. Each Services method posts its map as query parameters.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.manager.data.model.AnnularChartBean;
import com.solnonor.enterprise.manager.data.model.CommentWarningBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/*
* 评价预警、顾客记录预警和业绩排名查询*/
public interface StoreStaffContract {
  interface Presenter {
    void queryStoreStaffCommentEarlyWarning(@NonNull String companyId, @NonNull String storeId);

    void queryStoreStaffCustomerRecord(@NonNull String companyId, @NonNull String storeId);

    /**
     * Unlike the two warning queries, the ranking needs both a date string and a month string in
     * addition to the company and store.
     */
    void queryStoreStaffProformance(@NonNull String companyId, @NonNull String storeId,
        @NonNull String date, @NonNull String month);
  }

  /**
   * Only the two warning queries have typed callbacks; this view has no success or failure method
   * for the ranking result.
   */
  interface View extends BaseView {
    void successQueryEarlyWarning(CommentWarningBean data);

    void failedQueryEarlyWarning(String code);

    void successQueryCustomerRecord(AnnularChartBean data);

    void failedQueryCustomerRecord(String code);
  }

  interface Services {
    @POST("warningProgress/findCustomerCommentRate")
    Observable<BackResult<CommentWarningBean>> queryStoreStaffCommentEarlyWarning(@QueryMap HashMap<String, String> map);

    @POST("warningProgress/findRecoderWarningRate")
    Observable<BackResult<AnnularChartBean>> queryStoreStaffCustomerRecord(@QueryMap HashMap<String, String> map);

    /**
     * This method returns a raw JsonObject rather than a bean, so the caller must read the ranking
     * out of the Gson tree itself.
     */
    @POST("mgmt/pfm/staff/rank")
    Observable<BackResult<JsonObject>> queryStoreStaffProformance(@QueryMap HashMap<String, String> map);
  }
}
