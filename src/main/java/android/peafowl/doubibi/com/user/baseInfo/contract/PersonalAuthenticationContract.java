/*
 * Submits personal authentication data to staff/authuserinfo and returns a VerifyResultBean inside
 * BackResult. The view gets that bean on success, or a failure callback that carries no message.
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

public class PersonalAuthenticationContract {
    public interface View extends BaseView {
        void personAuthenticationSuccess(VerifyResultBean resultBean);
        void personAuthenticationFail();
    }

    public interface Service {
        @FormUrlEncoded
        @POST("staff/authuserinfo")
        Observable<BackResult<VerifyResultBean>> personAuthentication(@FieldMap Map<String, String> verifyToken);
    }
}
