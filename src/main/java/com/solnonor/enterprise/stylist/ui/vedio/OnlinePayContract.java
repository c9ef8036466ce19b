/*
 * Pairs a payment screen with its presenter. The Presenter starts an Alipay or WeChat payment from
 * a parameter map. The View gets a success or failure callback for each payment and each result
 * check, beside the loading and error methods it inherits from BaseView.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.payment.WeixinModel;

import java.util.HashMap;
import java.util.Map;

public interface OnlinePayContract {
    interface View extends BaseView {
        //支付宝支付成功
        void aliPaySuccess(Map<String, String> param);
        //微信支付成功
        void wxPaySuccess(WeixinModel model);
        //支付宝支付失败
        void faildAliPay();
        //微信支付失败
        void faildWXPay();
        //检查支付结果成功
        void checkAliPaySuccess(BackResult model);
        //检查支付结果失败
        void checkAliPayFailed(BackResult<JsonObject> model);
        //检查支付结果成功
        void checkWxPaySuccess(BackResult model);
        //检查支付结果失败
        void checkWxPayFailed(BackResult<JsonObject> model);
    }

    /**
     * Only starts payments; the result checks are declared on OnlinePayPresenter itself.
     */
    interface Presenter {
        //支付宝支付
        void alipay(HashMap<String, String> param);
        //微信支付
        void weixinPay(HashMap<String, String> param);

    }
}
