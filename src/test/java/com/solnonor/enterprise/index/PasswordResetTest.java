/*
 * Follows the forgotten-password path: UserVerificationActivity sends an SMS code to the typed
 * phone and, once given that code, starts ForgetPasswordActivity with the phone in the "phone"
 * extra, where the new password is entered twice and stored. The first test checks that one more
 * SMS is counted, that the extra carries the phone, that the success toast appears and that the
 * staff row's password becomes the SHA-1 digest of the new one. The second test checks that an
 * empty phone gets a warning and no SMS.
 */
package com.solnonor.enterprise.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.index.ui.ForgetPasswordActivity;
import com.solnonor.enterprise.index.ui.UserVerificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;
import testsupport.AppTestBase;
import testsupport.UserSession;

/** The launcher's password reset: the code sent to the phone, then the new password. */
public class PasswordResetTest extends AppTestBase {

    @Test
    public void passwordIsResetWithTheCodeSentToThePhone() {
        // The row is read once and checked again after the reset, so the final check needs find to
        // hand back the store's own map. The finally block puts the old password back so later
        // logins with UserSession.PASSWORD still work.
        Map<String, Object> staff = BackendServer.store().find("staff", "phone", UserSession.STYLIST);
        Object oldPassword = staff.get("password");
        try {
            UserVerificationActivity verify = Robolectric.buildActivity(UserVerificationActivity.class).setup().get();
            ((EditText) verify.findViewById(R.id.peaf_password_forget_phone_input)).setText(UserSession.STYLIST);
            int sent = UserSession.smsCount(UserSession.STYLIST);
            verify.findViewById(R.id.peaf_password_forget_vocde_send_btn).performClick();
            assertTrue(waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
            // Counting before the click makes "sent + 1" mean exactly one SMS for this send.
            assertEquals(sent + 1, UserSession.smsCount(UserSession.STYLIST));

            ((EditText) verify.findViewById(R.id.peaf_password_forget_vcode_input)).setText(UserSession.lastSmsCode(UserSession.STYLIST));
            verify.onRightClick();
            assertTrue(waitFor(verify::isFinishing));
            Intent next = shadowOf(verify).getNextStartedActivity();
            assertEquals(UserSession.STYLIST, next.getStringExtra("phone"));

            // The intent the verification screen started is reused to build the reset screen, so
            // the reset screen receives the phone extra just checked.
            ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
            ((EditText) reset.findViewById(R.id.peaf_password_reset_pwd_input)).setText("new12345");
            ((EditText) reset.findViewById(R.id.peaf_password_reset_pwd_confirm_input)).setText("new12345");
            reset.onRightClick();
            assertTrue(waitFor(reset::isFinishing));
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
            // Passwords are stored as SHA-1 digests, so the stored value is compared with
            // DigestUtil's digest of "new12345".
            assertEquals(DigestUtil.encode("new12345", "SHA-1"), staff.get("password"));
        } finally {
            staff.put("password", oldPassword);
        }
    }

    @Test
    public void anEmptyPhoneIsWarnedAndNoCodeIsSent() {
        UserVerificationActivity verify = Robolectric.buildActivity(UserVerificationActivity.class).setup().get();
        int sent = UserSession.smsCount("");
        verify.findViewById(R.id.peaf_password_forget_vocde_send_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The count under the empty phone is unchanged, so the warning stops the send before any
        // SMS.
        assertEquals(sent, UserSession.smsCount(""));
    }
}
