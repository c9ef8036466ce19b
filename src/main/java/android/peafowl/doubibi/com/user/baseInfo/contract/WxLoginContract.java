/*
 * Covers WeChat login. It posts login values to staff/login and gets a WxLoginBean, sends an SMS
 * code, and binds a phone through customer/loginbywx, which returns a UserInfoBean. The view has
 * callbacks for each success and two failure callbacks without details.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.WxLoginBean;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @describe 微信授权
 */

public class WxLoginContract {

    public interface View extends BaseView {
        void loginSuccess(BackResult<WxLoginBean> loginBean);

        void successVerify(BackResult bean);
        void failedVerify();
        void bindingSuccess(BackResult<UserInfoBean> bindingBean);
        void failed();
    }

    /**
     * The service interface here is named Api, not Service as in the other contracts.
     */
    public interface Api {
        /**
         * Shares its path with the login calls in AccountContract but sends query parameters and
         * maps the payload to WxLoginBean.
         */
        @POST("staff/login")
        Observable<BackResult<WxLoginBean>> getWxLoginResult(@QueryMap Map<String, String> loginMap);

        /**
         * A raw BackResult leaves the payload untyped, matching the raw type that successVerify
         * receives.
         */
        @POST("sms/sendverify")
        Observable<BackResult> sendVerify(@QueryMap Map<String, String> verifyToken);

        @POST("customer/loginbywx")
        Observable<BackResult<UserInfoBean>> wxBindingPhone(@QueryMap Map<String,String> signMap);
    }
}
