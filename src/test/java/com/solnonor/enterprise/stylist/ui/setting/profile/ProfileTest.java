/*
 * Robolectric tests of the profile screen and its price, phone and nickname edit screens. Each
 * save reads the live staff row in the backend store and waits for the new value, and some also
 * check the locally cached value in CommonResources. Tests that change the staff row put the old
 * value back, the phone change inside a finally block.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.index.ui.AccountActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.SettingsSession;

import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.UserSession;

/** The profile and its edit screens: service price, phone, nickname. */
public class ProfileTest extends SettingsSession {

    @Test
    public void profileShowsTheStaffAndOpensThePriceScreen() {
        login(STYLIST_PHONE);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The seeded stylist's name and login phone are shown.
        assertEquals("Lin Tao", ((TextView) activity.findViewById(R.id.peaf_setting_profile_name_view)).getText().toString());
        assertEquals(STYLIST_PHONE, ((TextView) activity.findViewById(R.id.peaf_setting_profile_phone_view)).getText().toString());

        // Tapping the price row only starts the price screen; it is not run here.
        activity.findViewById(R.id.peaf_setting_profile_price_frame).performClick();
        assertEquals(ModifyPriceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newServicePriceIsSaved() {
        login(STYLIST_PHONE);
        // The staff row is the live store map, so the wait below sees the backend's write.
        Map<String, Object> staff = BackendServer.store().find("staff", "customerId", "10001");
        ModifyPriceActivity activity = Robolectric.buildActivity(ModifyPriceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.peaf_update_price_input)).setText("128");
        activity.onRightClick();

        // The price is stored as the text "128", not a number.
        assertTrue(waitFor(() -> "128".equals(staff.get("servicePrice"))));
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        // The saved price is also cached locally.
        assertEquals("128", CommonResources.getServicePrice());
    }

    @Test
    public void priceOutsideTheRangeIsNotSent() {
        // No login: the check runs on the device before any request.
        ModifyPriceActivity activity = Robolectric.buildActivity(ModifyPriceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.peaf_update_price_input)).setText("10000");
        activity.onRightClick();
        assertEquals("服务价格必须在0至9999之间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoneDecimalPointIsNotSent() {
        ModifyPriceActivity activity = Robolectric.buildActivity(ModifyPriceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.peaf_update_price_input)).setText(".");
        activity.onRightClick();
        assertEquals("服务价格必须在0至9999之间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewNumber() {
        login(STYLIST_PHONE);
        Map<String, Object> staff = BackendServer.store().find("staff", "customerId", "10001");
        // The finally puts the old phone back, so a failed step does not leave the stylist's login
        // phone changed.
        try {
            ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.peaf_update_phone_input)).setText("13800000009");
            activity.findViewById(R.id.peaf_update_phone_vocde_send_btn).performClick();
            assertTrue(waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));

            ((EditText) activity.findViewById(R.id.peaf_update_phone_vcode_input)).setText(UserSession.lastSmsCode("13800000009"));
            activity.findViewById(R.id.txt_update_phone_sumbit).performClick();

            assertTrue(waitFor(() -> "13800000009".equals(staff.get("phone"))));
            // After the change, a dialog tagged "modifyActivity" appears.
            assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("modifyActivity") != null));
            // its one button, "退出", logs out to the login screen through the account action
            ((PeafDialog) activity.getSupportFragmentManager().findFragmentByTag("modifyActivity"))
                    .getView().findViewById(R.id.dialog_done_button).performClick();
            // The started intent is resolved through the package manager, so the check holds
            // whether it names a class or an action.
            Intent account = shadowOf(activity).getNextStartedActivity();
            assertEquals(AccountActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(account, 0).activityInfo.name);
        } finally {
            // The stored phone goes back to the login number.
            staff.put("phone", STYLIST_PHONE);
        }
    }

    @Test
    public void nicknameIsSaved() {
        login(STYLIST_PHONE);
        Map<String, Object> staff = BackendServer.store().find("staff", "customerId", "10001");
        ProfileModifyActivity activity = Robolectric.buildActivity(ProfileModifyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.peaf_setting_profile_modify_nickname_view)).setText("TonyLin");
        activity.onRightClick();

        assertTrue(waitFor(() -> "TonyLin".equals(staff.get("nickName"))));
        // The new nickname is also cached locally.
        assertTrue(waitFor(() -> "TonyLin".equals(CommonResources.getNickName())));
        // Restored after the checks, but not in a finally, so a failed assertion leaves "TonyLin"
        // stored.
        staff.put("nickName", "Tony");
    }
}
