/*
 * Pairs a view, whose failure callback carries a message, with a Retrofit service that submits
 * organization details to staff/authorginfo and gets back a VerifyResultBean inside BackResult.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import android.peafowl.doubibi.com.user.baseInfo.bean.VerifyResultBean;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class OrganizationCertificationContract {
    public interface View extends BaseView {
        void CertificationSuccess(VerifyResultBean verifyResultBean);
        void CertificationFail(String msg);
    }


    public interface Service {
        /**
         * The map entries travel as a form-encoded body, not as query parameters.
         */
        @FormUrlEncoded
        @POST("staff/authorginfo")
        Observable<BackResult<VerifyResultBean>> organizationCertification(@FieldMap Map<String, String> orgInfo);
    }
}
