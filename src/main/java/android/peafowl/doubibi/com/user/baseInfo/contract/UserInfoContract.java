/*
 * Fetches recommended tags and recommended users from two staff/standard/recommend paths, sending
 * each map as query parameters. The view declares a success callback for each list.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import android.peafowl.doubibi.com.user.baseInfo.bean.RecommendTagBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.RecommendUserBean;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class UserInfoContract {
    public interface View extends BaseView {
        void successRecommendTag(ArrayList<RecommendTagBean> list);

        void successRecommendUser(ArrayList<RecommendUserBean> list);

    }


    public interface Service {

        @POST("staff/standard/recommend/tag")
        Observable<BackResult<ArrayList<RecommendTagBean>>> getRecommendTag(@QueryMap Map<String, String> parameters);

        /**
         * Despite its name, this call posts to the recommend/user path and yields
         * RecommendUserBean items, which match successRecommendUser.
         */
        @POST("staff/standard/recommend/user")
        Observable<BackResult<ArrayList<RecommendUserBean>>> saveRecommendTag(@QueryMap Map<String, String> baseMap);
    }
}
