/*
 * Tests the login session kept by UserCommonTask. The first test logs in from a saved account,
 * checks the state the login fills in, then logs out and checks that the state is cleared. The
 * second starts with nothing saved and confirms that a login check restores no session. The third
 * checks how verify-code status strings are read.
 */
package android.peafowl.doubibi.com.user.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.peafowl.doubibi.com.user.common.eventbus.Logout;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The session that UserCommonTask keeps: logging in again from the saved account, logging out. */
public class UserCommonTaskTest extends AppTestBase {

    @Test
    public void savedAccountLogsInAgainAndLogoutEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The manager account's login is what sets the management id "4001" and the master flag
        // "1" checked below.
        UserSession.logIn(UserSession.MANAGER);

        assertTrue(UserCommonTask.isLogin());
        assertEquals("4001", CommonResources.getManagementId());
        assertEquals("1", CommonResources.getIsMaster());
        // The LogIn event is posted sticky, so subscribers that register later still receive it.
        assertNotNull(EventBus.getDefault().getStickyEvent(LogIn.class));
        // Logging in also sets up the IM kit.
        assertNotNull(MessageLoginHelper.getInstance().getIMKit());

        // Logout has to undo everything above: the login flag, the current store, the saved phone,
        // and it posts a sticky Logout event.
        UserCommonTask.userLogout(app);

        assertFalse(UserCommonTask.isLogin());
        assertNull(CommonResources.currentStoreId);
        // The default is "", so this passes whether the phone entry was removed or set to empty.
        assertEquals("", SPUtils.get("userPhone", ""));
        assertNotNull(EventBus.getDefault().getStickyEvent(Logout.class));
    }

    @Test
    public void nothingSavedMeansNoLogin() {
        // Clears any saved account, so checkLoginStatus has nothing to log in with.
        UserCommonTask.userLogout(RuntimeEnvironment.getApplication());
        UserCommonTask.checkLoginStatus();
        // Runs whatever checkLoginStatus posted to the main looper before the assertion reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserCommonTask.isLogin());
    }

    @Test
    public void verifyCodeStatusTellsSentFromRefused() {
        // "8100" counts as sent. "8013" is refused, and a refusal also shows a toast, here the one
        // for sending too often.
        assertTrue(UserCommonTask.checkVerifyCodeStatus("8100"));
        assertFalse(UserCommonTask.checkVerifyCodeStatus("8013"));
        assertEquals("验证码发送过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
