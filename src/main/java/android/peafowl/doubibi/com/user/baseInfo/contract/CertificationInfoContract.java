/*
 * Defines the view callbacks for fetching authentication info, one for success carrying an
 * AuthInfosBean and one for failure with no details. The Retrofit call sends its map as query
 * parameters to staff/getauthinfo.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import android.peafowl.doubibi.com.user.baseInfo.bean.AuthInfosBean;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class CertificationInfoContract {
    public interface View extends BaseView {
        void CertificationInfoSuccess(AuthInfosBean verifyResultBean);

        void CertificationInfoFail();
    }


    public interface Service {
        @POST("staff/getauthinfo")
        Observable<BackResult<AuthInfosBean>> certificationInfo(@QueryMap Map<String, String> userId);
    }
}
