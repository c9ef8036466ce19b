/*
 * Tests the password reset started from the password login. The screen is given the manager's
 * phone through phone_num, sends and checks an SMS code, and then swaps in a new-password field.
 * The second submit stores the new SHA-1 digest and logs the user in. After each test, restore
 * logs out and writes the original digest back, so tests that log in with UserSession.PASSWORD
 * still work.
 */
package android.peafowl.doubibi.com.user.baseInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.ForgotAndResetPwdActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DigestUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** ForgotAndResetPwdActivity as the password login starts it (extra phone_num). */
public class ForgotAndResetPwdActivityTest extends AppTestBase {

    /**
     * Runs after each test, whether it passed or failed, so no session or changed password carries
     * over.
     */
    @After
    public void restore() {
        UserCommonTask.userLogout(RuntimeEnvironment.getApplication());
        // The backend keeps only the SHA-1 digest of the password, so the digest is what gets
        // restored.
        BackendServer.store().find("staff", "phone", UserSession.MANAGER)
                .put("password", DigestUtil.encode(UserSession.PASSWORD, "SHA-1"));
    }

    private static ForgotAndResetPwdActivity start() {
        return Robolectric.buildActivity(ForgotAndResetPwdActivity.class,
                new Intent().putExtra("phone_num", UserSession.MANAGER)).setup().get();
    }

    private static void type(ForgotAndResetPwdActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeThenNewPasswordLogsInWithIt() {
        ForgotAndResetPwdActivity activity = start();
        // The phone field is filled in from the phone_num extra.
        assertEquals(UserSession.MANAGER, ((TextView) activity.findViewById(R.id.forget_phone)).getText().toString());
        int sent = UserSession.smsCount(UserSession.MANAGER);
        activity.findViewById(R.id.get_verify_code).performClick();
        // waitFor polls until the backend has recorded a new SMS for the phone, and the code is
        // then read back through lastSmsCode.
        assertTrue(waitFor(() -> UserSession.smsCount(UserSession.MANAGER) > sent));
        type(activity, R.id.forgot_verify_code, UserSession.lastSmsCode(UserSession.MANAGER));
        activity.findViewById(R.id.submit_btn).performClick();

        // The password field is absent (findViewById returns null) until the code check succeeds
        // and the second step replaces the layout.
        assertTrue(waitFor(() -> activity.findViewById(R.id.reset_pwd_txt) != null));
        type(activity, R.id.reset_pwd_txt, "newpass1");
        activity.findViewById(R.id.submit_btn).performClick();

        // The reset ends in a login: the customer id becomes the manager's "10002" asynchronously,
        // and only then are finishing, the toast and the stored digest checked.
        assertTrue(waitFor(() -> "10002".equals(CommonResources.getCustomerId())));
        assertTrue(activity.isFinishing());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(DigestUtil.encode("newpass1", "SHA-1"),
                BackendServer.store().find("staff", "phone", UserSession.MANAGER).get("password"));
    }

    @Test
    public void shortCodeIsRefused() {
        ForgotAndResetPwdActivity activity = start();
        // Three digits fail the length check before any request is made, so the toast is already
        // there and the password step never appears.
        type(activity, R.id.forgot_verify_code, "123");
        activity.findViewById(R.id.submit_btn).performClick();

        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.reset_pwd_txt) == null);
        assertFalse(activity.isFinishing());
    }
}
