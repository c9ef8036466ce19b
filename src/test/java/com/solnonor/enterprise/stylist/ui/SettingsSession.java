package com.solnonor.enterprise.stylist.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DigestUtil;

import org.junit.After;

import testsupport.AppTestBase;
import testsupport.UserSession;

/**
 * Logs a seeded staff member in (UserSession) with the store number the home's store header sets.
 */
public abstract class SettingsSession extends AppTestBase {

    protected static final String STYLIST_PHONE = UserSession.STYLIST;
    protected static final String PASSWORD_SHA1 = DigestUtil.encode(UserSession.PASSWORD, "SHA-1");

    /** Runs what the test's clicks left queued (ButterKnife re-enables clicks from the main looper). */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void login(String phone) {
        UserSession.logIn(phone);
        // the home's store header then shows the first store card (IndexFragment.updateUserInfoUI)
        CommonResources.currentStoreStaffNo = CommonResources.getMappingDetail().get(0).get("store_staff_no");
    }
}
