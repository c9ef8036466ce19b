/*
 * Fetches the company types as a list of TagBean items from staff/orgtypes, passing its map as
 * query parameters. Results reach a view through a success callback with the list or a failure
 * callback without details.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.view.tagview.TagBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class OrganizationCompanyTypeContract {
    public interface View extends BaseView {
        void companyTypeSuccess(ArrayList<TagBean> tagBeen);
        void companyTypeFail();
    }


    public interface Service {
        @POST("staff/orgtypes")
        Observable<BackResult<ArrayList<TagBean>>> companyType(@QueryMap Map<String, String> map);
    }
}
