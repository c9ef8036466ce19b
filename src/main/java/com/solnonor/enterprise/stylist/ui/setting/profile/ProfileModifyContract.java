/*
 * Declares the profile update call, which takes an image key and a nickname, and a plain view.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import com.solnonor.enterprise.common.base.BaseView;

public interface ProfileModifyContract {

    interface Presenter {
        void updateProfile(String imageKey, String nickName);
    }

    interface View extends BaseView {
    }
}
