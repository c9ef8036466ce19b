/*
 * Declares the price update call and a view that adds nothing to the base view callbacks.
 */
package com.solnonor.enterprise.stylist.ui.setting.account;

import com.solnonor.enterprise.common.base.BaseView;

public interface AccountContract {
    interface Presenter {
        void updatePrice(String price);
    }

    interface View extends BaseView {}
}
