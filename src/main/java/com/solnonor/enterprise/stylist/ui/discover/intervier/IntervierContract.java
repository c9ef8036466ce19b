/*
 * Defines the calls between the interaction screen and its presenter: one to load the header user
 * and the recommendations, and one to follow or unfollow that user, each answered by a View
 * success or failure method.
 */
package com.solnonor.enterprise.stylist.ui.discover.intervier;

import com.solnonor.enterprise.common.base.BaseView;

import java.util.Map;

public interface IntervierContract {
    interface Presenter {

        void queryInervierInfo(String interactiverCustomerId, String customerId);
        void attentionHeader(String customerId, String activeUserId, String opt);

    }

    interface View extends BaseView {
        void successQueryInervierInfo(Map<String,Object> map);
        void failedQueryInervierInfo(String code);
        void successAttentionHeader();
        void failedAttentionHeader(String code);
    }
}
