/*
 * Pairs the index screen's callbacks with the presenter's three requests. The presenter answers
 * through these methods and also through the success and failed calls it makes on the BaseView
 * side.
 */
package com.solnonor.enterprise.stylist.ui.index;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.CountInfoBean;

public interface IndexContract {
    interface View extends BaseView {
        void successConfig(JsonObject jsonObject);
        void failedConfig(String reason);
        void successCount(CountInfoBean countInfoBean);

    }
    interface Presenter {
        void queryIndexPerformance();
        void queryAppconf();
        void updateMineInfo();

    }
}
