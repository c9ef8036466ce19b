package com.solnonor.enterprise.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.index.ui.AccountActivity;
import com.solnonor.enterprise.index.ui.MainActivity;
import com.solnonor.enterprise.manager.index.ui.ManagerIndexActivity;
import com.solnonor.enterprise.stylist.ui.index.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;
import testsupport.AppTestBase;
import testsupport.UserSession;

/** The launcher: the saved user, the password and SMS-code logins, each ending at the home of its job type. */
public class LauncherTest extends AppTestBase {

    @Test
    public void noSavedUserOpensTheLogin() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AccountActivity.class.getName(), next(main));
    }

    @Test
    public void savedStylistAndManagerEachReachTheirHome() {
        assertEquals(HomeActivity.class.getName(), launchWithSaved("0"));
        assertTrue(UserCommonTask.isLogin());
        assertEquals(ManagerIndexActivity.class.getName(), launchWithSaved("1"));
        assertEquals("10002", CommonResources.getCustomerId());
    }

    @Test
    public void passwordLoginReachesTheHomeAndAWrongPasswordStays() {
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.peaf_login_phone_textview)).setText(UserSession.STYLIST);
        ((EditText) login.findViewById(R.id.peaf_login_pwd_textview)).setText("wrong123");
        login.findViewById(R.id.peaf_login_submit_btn).performClick();
        assertTrue(waitFor(() -> login.getString(R.string.customer_login_code_8010).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.peaf_login_pwd_textview)).setText(UserSession.PASSWORD);
        login.findViewById(R.id.peaf_login_submit_btn).performClick();
        assertTrue(waitFor(login::isFinishing));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(waitFor(() -> "10001".equals(CommonResources.getCustomerId())));
    }

    @Test
    public void smsCodeLoginReachesTheHome() {
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.peaf_account_pager)).setCurrentItem(1);
        ((EditText) login.findViewById(R.id.peaf_quick_login_phone_textview)).setText(UserSession.MANAGER);
        login.findViewById(R.id.peaf_quick_login_vcode_send).performClick();
        assertTrue(waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) login.findViewById(R.id.peaf_quick_login_vcode_textview)).setText(UserSession.lastSmsCode(UserSession.MANAGER));
        login.findViewById(R.id.peaf_login_submit_btn).performClick();
        assertTrue(waitFor(login::isFinishing));
        assertEquals(ManagerIndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Saves the seeded account of this job type as a login leaves it, then starts the launcher. */
    private String launchWithSaved(String jobType) {
        Map<String, Object> staff = BackendServer.store().find("staff", "staffJobType", jobType);
        JsonObject saved = new JsonObject();
        for (String key : new String[]{"customerId", "phone", "password", "staffJobType", "userType"}) {
            saved.addProperty(key, String.valueOf(staff.get(key)));
        }
        SPUtils.put(RuntimeEnvironment.getApplication(), "currentUser", saved.toString());
        return next(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Lets the launcher's delays run until it starts the next screen. */
    private static String next(Activity activity) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next.getComponent().getClassName();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }
}
