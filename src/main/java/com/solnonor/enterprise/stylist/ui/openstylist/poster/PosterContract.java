/*
 * Splits the poster screens into a View that receives results and a Presenter that starts
 * requests. Each Presenter query is answered through a matching success or failed method on the
 * View, and PosterPresenter passes a null message on failure.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.poster;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterBean;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterCategoryBean;

import java.util.ArrayList;
import java.util.Map;

public interface PosterContract {


    /**
     * Activities must implement every callback even when they use only one pair, so the unused
     * ones appear as empty bodies.
     */
    interface View extends BaseView {
        void successQueryPosterCategory(ArrayList<PosterCategoryBean> posterCategoryBeens);

        void failedQueryPosterCategory(String msg);

        void successQueryPosterRecomend(ArrayList<PosterBean> posterRecomendBeens);

        void failedQueryPosterRecomend(String msg);

        void successQueryPosterFromCategory(ArrayList<PosterBean> posterBeens);

        void failedQueryPosterFromCategory(String msg);

        void successQueryGroupByAndNowReduceCount(Map<String, Object> stringObjectMap);

        void failedQueryGroupByAndNowReduceCount(String msg);

        void successOpenstylistShareAfterUsestylistTools(String code);

        void failedOpenstylistShareAfterUsestylistTools(String msg);


    }

    interface Presenter {

        void queryPosterCategory();

        void queryPosterRecomend();

        /**
         * Page number, page size and category id are sent as string parameters, and only the
         * pager's result list reaches the View.
         */
        void queryPosterFromCategory(int pageNo, int pageSize, String classId);

        void addBrowseOrShareCount(String id, String type);

        void queryGroupByAndNowReduceCount();

        void openstylistShareAfterUsestylistTools();

    }

}
