/*
 * Pairs the feedback screen with its presenter: the view needs only BaseView callbacks, and the
 * presenter offers one submit call.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import com.solnonor.enterprise.common.base.BaseView;

public interface FeedBackContract {


    interface View extends BaseView {

    }

    interface Presenter {
        void saveFeedBackInfo(String content);
    }
}
