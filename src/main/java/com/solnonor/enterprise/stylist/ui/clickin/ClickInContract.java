/*
 * Pairs each presenter request with success and failure callbacks on the view. There are two
 * parallel paths: a personal one, and a manager one that passes comma-joined staff and store id
 * lists. Query results arrive as maps of records, and clock-in results as string maps.
 */
package com.solnonor.enterprise.stylist.ui.clickin;

import com.solnonor.enterprise.common.base.BaseView;

import java.util.HashMap;
import java.util.Map;

public interface ClickInContract {
    interface Presenter {

        void queryClickIn(String currentDate);

        void clickIn(String longitude, String latitude, String deviceId);

        void queryClickInManager(String staffID, String storeID, String date);

        void clickInManager(String longitude, String latitude, String staffids, String storeids, String deviceId);
    }

    interface View extends BaseView {

        void successQueryClickIn(HashMap<String, Object> result);

        void failQueryClickIn(String error);

        void successClickIn(Map<String, String> result);

        /**
         * code carries the server's failure code; the activity shows messages for -1, -2 and -3.
         */
        void failClickIn(String code);

        void successClickInManager(Map<String, String> result);

        void successQueryClickInManager(HashMap<String, Object> result);

        void failQueryClickInManager(String error);

        void failClickInManager(String code);
    }
}
