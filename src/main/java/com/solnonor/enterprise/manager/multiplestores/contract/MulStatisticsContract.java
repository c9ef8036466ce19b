/*
 * Pairs the category statistics view callbacks with the one Retrofit POST that fetches them.
 * MulProjectStatisticsFragment implements View, and its initData builds the params map it passes
 * to MulStatisticsPresenter.queryProjectInfo.
 */
package com.solnonor.enterprise.manager.multiplestores.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.manager.multiplestores.bean.ProjectResultBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class MulStatisticsContract {
    public interface View extends BaseView {
        void successProjectInfo(ProjectResultBean data);

        /**
         * The fragment leaves this empty and shows errors through failed instead.
         */
        void failedProjectInfo(String msg);
    }

    public interface Services {
        @POST("mgmt/pfm/store/category")
        Observable<BackResult<ProjectResultBean>> queryProjectInfo(@QueryMap HashMap<String, String> params);
    }
}
