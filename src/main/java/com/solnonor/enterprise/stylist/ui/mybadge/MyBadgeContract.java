/*
 * Pairs the badge-query presenter with a view that receives either the badge groups or an error
 * string.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.badge.BadgeBean;

import java.util.ArrayList;

public class MyBadgeContract {

    public interface Presenter{
        void queryMyBadge(String appUserId);
    }

    public interface View extends BaseView {
        void successQueryMyBadge(ArrayList<BadgeBean> data);
        void failedQueryMyBadge(String error);
    }
}
