/*
 * Robolectric tests of the settings screen and what it opens: logging out, changing the password
 * in two steps, refusing a wrong SMS code or two different passwords, and the auto play switch.
 * The password test restores the stored hash in a finally block so later logins still work.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.SettingsSession;
import com.suke.widget.SwitchButton;

import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.UserSession;

/** The settings screen (SettingDailog's "设置") and what it opens: password, feedback, auto play, log out. */
public class SystemSettingActivityTest extends SettingsSession {

    @Test
    public void logOutEndsTheSession() {
        login(STYLIST_PHONE);
        SystemSettingActivity activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // Tapping the password row starts the reset screen; only the intent's target is checked.
        activity.findViewById(R.id.peaf_system_setting_password).performClick();
        assertEquals(PasswordResetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.peaf_system_setting_logout).performClick();
        // Idling the main looper lets the logout dialog's fragment be added before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("logoutDialog");
        // The dialog's done button id comes from the common module's R, not this app's.
        dialog.getView().findViewById(com.solnonor.enterprise.common.R.id.dialog_done_button).performClick();

        // Confirming the dialog ends the session and closes the screen.
        assertFalse(UserCommonTask.isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordChangesWithTheCodeSentToThePhone() {
        login(STYLIST_PHONE);
        // The live staff row found by phone, so the new password hash written by the backend shows
        // up here.
        Map<String, Object> staff = BackendServer.store().find("staff", "phone", STYLIST_PHONE);
        try {
            PasswordResetActivity first = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
            // The SMS count before the tap lets the wait below spot the new message.
            int sent = UserSession.smsCount(STYLIST_PHONE);
            first.findViewById(R.id.get_verify_code).performClick();
            assertTrue(waitFor(() -> UserSession.smsCount(STYLIST_PHONE) > sent));
            ((EditText) first.findViewById(R.id.peaf_password_reset_vcode_input)).setText(UserSession.lastSmsCode(STYLIST_PHONE));
            first.findViewById(R.id.peaf_password_reset_vcode_submit_btn).performClick();
            // Step one closes itself once the code is accepted.
            assertTrue(waitFor(first::isFinishing));
            Intent next = shadowOf(first).getNextStartedActivity();
            // The accepted code is passed to step two as the "vcode" extra.
            assertEquals(UserSession.lastSmsCode(STYLIST_PHONE), next.getStringExtra("vcode"));

            PasswordResetSecondActivity second = Robolectric.buildActivity(PasswordResetSecondActivity.class, next).setup().get();
            ((EditText) second.findViewById(R.id.peaf_password_reset_new_input)).setText("newpass1");
            ((EditText) second.findViewById(R.id.peaf_password_reset_confirm_input)).setText("newpass1");
            second.findViewById(R.id.peaf_password_reset_submit_btn).performClick();

            // The password is expected to be stored as its SHA-1 digest computed by DigestUtil.
            String sha1 = DigestUtil.encode("newpass1", "SHA-1");
            assertTrue(waitFor(() -> sha1.equals(staff.get("password"))));
            assertTrue(waitFor(second::isFinishing));
            // The same digest is also kept locally under "userPwd".
            assertEquals(sha1, SPUtils.get("userPwd", ""));
        } finally {
            // The seeded hash is put back even if a step failed.
            staff.put("password", PASSWORD_SHA1);
        }
    }

    @Test
    public void aWrongCodeIsRefused() {
        login(STYLIST_PHONE);
        PasswordResetActivity activity = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        int sent = UserSession.smsCount(STYLIST_PHONE);
        activity.findViewById(R.id.get_verify_code).performClick();
        assertTrue(waitFor(() -> UserSession.smsCount(STYLIST_PHONE) > sent));
        // Adds one, wraps modulo 900000 and adds 100000, which always gives a six-digit code
        // different from the sent one: 123456 gives 223457, and 899999 gives 100000.
        String wrong = String.valueOf(100000 + (Integer.parseInt(UserSession.lastSmsCode(STYLIST_PHONE)) + 1) % 900000);
        ((EditText) activity.findViewById(R.id.peaf_password_reset_vcode_input)).setText(wrong);
        activity.findViewById(R.id.peaf_password_reset_vcode_submit_btn).performClick();

        assertTrue(waitFor(() -> "验证码不正确,请重新输入.".equals(ShadowToast.getTextOfLatestToast())));
        // The screen stays open after a refused code.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void differentPasswordsAreNotSent() {
        login(STYLIST_PHONE);
        // The code passed in is never checked, because the mismatch is caught before any request.
        Intent intent = new Intent().putExtra("vcode", "123456");
        PasswordResetSecondActivity activity = Robolectric.buildActivity(PasswordResetSecondActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.peaf_password_reset_new_input)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.peaf_password_reset_confirm_input)).setText("newpass2");
        activity.findViewById(R.id.peaf_password_reset_submit_btn).performClick();

        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The mismatch keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void autoPlaySettingIsKept() {
        AutoRecordingSetting activity = Robolectric.buildActivity(AutoRecordingSetting.class).setup().get();
        SwitchButton button = activity.findViewById(R.id.switch_button);
        // Flipping the switch saves at once; there is no save button.
        button.setChecked(!button.isChecked());
        // The new state is stored under the nowifiRecording key, with false read back if nothing
        // was written.
        assertEquals(button.isChecked(), SPUtils.get(CommonResources.nowifiRecording, false));
    }
}
