/*
 * Defines the store-search contract. The view receives either a single node, a list of matches or
 * a not-found signal. The presenter loads a store tree and then looks nodes up by id or by name.
 * The Retrofit service maps a POST to common/getstoretree, sends its parameters as a query map and
 * returns an RxJava Observable of the wrapped node list.
 */
package com.solnonor.enterprise.manager.search.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.manager.data.model.StoreNode;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StoreSearchContract {
    interface View extends BaseView{
        void findNode(StoreNode node);
        /**
         * This overload receives name-search matches, while the single-node version receives an id
         * lookup result.
         */
        void findNode(List<StoreNode> node);
        void findNull();
    }

    interface Presenter{
        void queryStoreTree(String companyId, String staffId);
        void findTreeNodeById(String storeId);
        /**
         * Despite the parameter name, the implementation treats this value as a free-text search
         * key.
         */
        void findTreeNodeByName(String storeId);
    }

    interface Service {
        /**
         * The parameters travel as URL query entries even though the method is POST.
         */
        @POST("common/getstoretree")        Observable<BackResult<List<StoreNode>>> queryStoreTree(@QueryMap HashMap<String, String> params);
    }
}
