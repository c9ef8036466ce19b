/*
 * Declares the message screen's view, which only inherits BaseView, and the presenter operations
 * it drives.
 */
package com.solnonor.enterprise.stylist.ui.message;

import com.solnonor.enterprise.common.base.BaseView;

public interface MessageContract {
    interface View extends BaseView {

    }

    interface Presenter {
        void queryList(int page);

        void updateStatus(String ids);

        void deleteMessage(String ids);
    }
}
