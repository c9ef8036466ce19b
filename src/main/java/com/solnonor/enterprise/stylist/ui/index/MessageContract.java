/*
 * Pairs a message view, which is just a BaseView, with a presenter that pages, marks and deletes
 * messages by an id string.
 */
package com.solnonor.enterprise.stylist.ui.index;

import com.solnonor.enterprise.common.base.BaseView;

public interface MessageContract {
    interface View extends BaseView{}
    interface Presenter{
        void queryList(int page);
        void updateStatus(String ids);
        void deleteMessage(String ids);
    }
}
