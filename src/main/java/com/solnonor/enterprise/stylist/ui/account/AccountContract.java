/*
 * Declares the account link between screen and logic: View adds nothing to BaseView, and Presenter
 * lists the login, code, reset, verify, update and IM registration requests a view can start.
 */
package com.solnonor.enterprise.stylist.ui.account;

import com.solnonor.enterprise.common.base.BaseView;

/**
 * 账户契约类
 */

public interface AccountContract {
    interface View extends BaseView {
    }

    interface Presenter {
        void login(String phone, String pwd);

        void queryVcode(String phone, String source);

        /**
         * 快速登录
         */
        void quickLogin(String phone, String vcode);

        /**
         * 重置密码
         */
        void resetPwd(String mobile, String password);

        /**
         * 验证用户
         */
        void verificationUser(String mobile, String vcode);

        /**
         * 修改手机号
         */
        void updatePhone(String phone, String vcode);

        /**
         * 修改价格
         */
        void updatePrice(String price);


        /**
         * Takes no arguments because the implementation reads the current login user itself.
         */
        void regUserToOpenIM();

    }
}
