/*
 * Groups the callbacks of the verification view with the Retrofit API it depends on. Each Service
 * method sends its params map as form fields in a POST, to a path resolved against the Retrofit
 * base URL. It returns an Observable of the BackResult-wrapped payload. View declares one success
 * callback per request, each taking that request's payload type.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification.contract;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.ConsumedItemBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.VerifyResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class VerificationContract {

    public interface View extends BaseView {

        void successVerifyCode(VerifyResultBean bean);

        void successConsumeCode(JsonObject msg);

        void successGetConsumeList(Pager<ConsumedItemBean> msg);

    }

    public interface Service {
        /**
         * 验证核销码
         */
        @FormUrlEncoded
        @POST("staff/verification/findShopDetailByCode")
        Observable<BackResult<VerifyResultBean>> verifyCodeResult(@FieldMap Map<String, String> params);

        /**
         * 确认核销
         */
        @FormUrlEncoded
        @POST("staff/verification/consumecode")
        Observable<BackResult<JsonObject>> consumeVerifyCode(@FieldMap Map<String, String> params);

        /**
         * 获取已核销列表
         */
        @FormUrlEncoded
        @POST("staff/verification/findConsumeList")
        Observable<BackResult<Pager<ConsumedItemBean>>> getConsumedList(@FieldMap Map<String, String> params);
    }
}
