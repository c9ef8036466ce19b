/*
 * Contract between the account screens and their presenter: Presenter lists the account requests a
 * screen can start, and View is the BaseView that receives loading, success and failure calls.
 */
package com.solnonor.enterprise.index.contract;

import com.solnonor.enterprise.common.base.BaseView;

/**
 * 用户账号接口契约类
 */

public interface AccountContract {

    interface Presenter {
        void login(String phone, String password);

        void quickLogin(String phone, String vcode);

        void queryVcode(String phone, String source);

        void resetPwd(String phone, String password);

        void verificationUser(String phone, String vcode);

        void updatePhone(String phone, String vcode);

        void updatePrice(String price);

        void regUserToOpenIM();

    }

    interface View extends BaseView {

    }

}
