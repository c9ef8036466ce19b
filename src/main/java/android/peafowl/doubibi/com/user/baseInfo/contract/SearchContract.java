/*
 * Queries staff/nearstore with its map as query parameters and returns a list of SearchStoreBean
 * items. The view declares only a success callback for that list, so no failure callback is
 * declared here.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import android.peafowl.doubibi.com.user.baseInfo.bean.SearchStoreBean;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class SearchContract {
    public interface View extends BaseView {

        void successGetNearStore(ArrayList<SearchStoreBean> storeNearBeen);


    }


    public interface Service {

        @POST("staff/nearstore")
        Observable<BackResult<ArrayList<SearchStoreBean>>> getNearStore(@QueryMap Map<String, String> baseMap);

    }
}
