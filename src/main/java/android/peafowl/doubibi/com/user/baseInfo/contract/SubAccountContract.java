/*
 * Loads sub-accounts from staff/getsubappaccount as a list of AccountItemBean, passing its map as
 * query parameters. The view declares only a success callback that receives that list.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 获得子账户列表
 */

public class SubAccountContract {
    public interface View extends BaseView {
        void successSubAccount(ArrayList<AccountItemBean> list);


    }


    public interface Service {

        @POST("staff/getsubappaccount")
        Observable<BackResult<ArrayList<AccountItemBean>>> getSubAccountList(@QueryMap Map<String, String> baseMap);

    }
}
