/*
 * Defines the password reset screen's contract. Besides the BaseView callbacks, the view gets
 * separate results for code verification. The presenter offers three calls: request a code, check
 * it, and set a new password with that code.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import com.solnonor.enterprise.common.base.BaseView;

public interface PasswordResertContract {

    interface View extends BaseView {
        void successVerifyVcode();
        void failedVerifyVcode();
    }

    interface Presenter {
        /**
         * get verify code
         */
        void queryVcode();

        void verifyVcode(String phone, String vcode);

        void updatePassword(String password, String vcode);
    }
}
