/*
 * Defines the project-star screen's contract. The presenter takes a company, store and date. The
 * view gets back a list of ProjectStarBean or a failure code, and the Retrofit service posts to
 * mgmt/target/star.
 */
package com.solnonor.enterprise.manager.storeinfo.contract;

import android.support.annotation.NonNull;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.manager.data.model.ProjectStarBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ProjectStarContract {
  interface Presenter {
    void queryProjectStar(@NonNull String companyId,@NonNull String storeId,@NonNull String date);

  }

  interface View extends BaseView {
    void successProjectStar(ArrayList<ProjectStarBean> data);

    void failedProjectStar(String code);

  }

  interface Services {
    @POST("mgmt/target/star")
    Observable<BackResult<ArrayList<ProjectStarBean>>> queryProjectStar(@QueryMap HashMap<String, String> map);
  }

}
