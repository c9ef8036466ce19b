/*
 * Drives the launcher (MainActivity) and the login screen (AccountActivity) under Robolectric, and
 * checks which activity each path starts and what CommonResources holds afterwards. The launcher
 * tests save a user or none, build MainActivity and read the class started after its delay through
 * nextScreen. The login tests fill the phone field and either the password or the SMS-code field,
 * click submit, wait for the login screen to finish and then read its next started intent. Job
 * type "0" ends at HomeActivity and "1" at ManagerIndexActivity, both for saved users and for
 * fresh logins.
 */
package com.solnonor.enterprise.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import backend.BackendServer;

import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.index.ui.AccountActivity;
import com.solnonor.enterprise.index.ui.MainActivity;
import com.solnonor.enterprise.manager.index.ui.ManagerIndexActivity;
import com.solnonor.enterprise.stylist.ui.index.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The launcher: the saved user, the password and SMS-code logins, each ending at the home of its job type. */
public class LauncherTest extends AppTestBase {

    @Test
    public void noSavedUserOpensTheLogin() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // With nothing saved by UserSession, the screen started after the launch delay is the
        // login screen.
        assertEquals(AccountActivity.class.getName(), nextScreen());
    }

    @Test
    public void backDuringTheLaunchDelayOpensNoScreen() throws InterruptedException {
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // Back is pressed while the launch delay is still pending, and the launcher is then taken
        // through pause, stop and destroy, so a null next screen shows the pending start was
        // dropped rather than run late.
        launcher.get().onBackPressed();
        launcher.pause().stop().destroy();
        assertEquals(null, nextScreen());
    }

    @Test
    public void savedStylistAndManagerEachReachTheirHome() throws InterruptedException {
        // Job type "0" is the seeded stylist, so a saved stylist lands on HomeActivity and
        // UserCommonTask reports a login.
        assertEquals(HomeActivity.class.getName(), launchWithSaved("0"));
        assertTrue(UserCommonTask.isLogin());
        // Saving job type "1" over the stylist switches to the seeded manager, and CommonResources
        // then holds the manager's customer id 10002.
        assertEquals(ManagerIndexActivity.class.getName(), launchWithSaved("1"));
        assertEquals("10002", CommonResources.getCustomerId());
    }

    @Test
    public void passwordLoginReachesTheHomeAndAWrongPasswordStays() {
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.peaf_login_phone_textview)).setText(UserSession.STYLIST);
        ((EditText) login.findViewById(R.id.peaf_login_pwd_textview)).setText("wrong123");
        // The wrong password must raise the toast for code 8010 and leave the screen open; the
        // same activity is then reused with the right password.
        login.findViewById(R.id.peaf_login_submit_btn).performClick();
        assertTrue(waitFor(() -> login.getString(R.string.customer_login_code_8010).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.peaf_login_pwd_textview)).setText(UserSession.PASSWORD);
        // A correct stylist login finishes the screen and starts HomeActivity; customer id 10001
        // is waited for as well rather than asserted at once.
        login.findViewById(R.id.peaf_login_submit_btn).performClick();
        assertTrue(waitFor(login::isFinishing));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(waitFor(() -> "10001".equals(CommonResources.getCustomerId())));
    }

    @Test
    public void switchingToTheCodeLoginRecomputesTheSubmitButton() {
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.peaf_login_phone_textview)).setText(UserSession.STYLIST);
        ((EditText) login.findViewById(R.id.peaf_login_pwd_textview)).setText(UserSession.PASSWORD);
        // With phone and password both filled, submit is clickable on the password page.
        assertTrue(login.findViewById(R.id.peaf_login_submit_btn).isClickable());
        // The change view switches to the code login, whose code field is still empty, so submit
        // must become unclickable even though the password page's fields stay filled.
        login.findViewById(R.id.peaf_login_change_view).performClick();
        assertFalse(login.findViewById(R.id.peaf_login_submit_btn).isClickable());
    }

    @Test
    public void smsCodeLoginReachesTheHome() {
        // The seeded manager logs in by SMS code and lands on the manager's home.
        AccountActivity login = smsLogin(UserSession.MANAGER);
        assertEquals(ManagerIndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCodeLoginOfANewPhoneLeavesItsSession() {
        // For phone 13912340002 the session afterwards carries the store's staff row customer id
        // for that phone, the phone itself and job type "0", matching the start of HomeActivity.
        AccountActivity login = smsLogin("13912340002");
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(BackendServer.store().find("staff", "phone", "13912340002").get("customerId"), CommonResources.getCustomerId());
        assertEquals("13912340002", CommonResources.getPhone());
        assertEquals("0", CommonResources.getStaffJobType());
    }

    /** Logs the phone in with the SMS code sent to it, on the login screen's code page. */
    private static AccountActivity smsLogin(String phone) {
        // Page 1 of the account pager is the code login page. The code field is filled from
        // UserSession only after the send toast appears, and the finished activity is returned so
        // the caller can read its next started intent.
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.peaf_account_pager)).setCurrentItem(1);
        ((EditText) login.findViewById(R.id.peaf_quick_login_phone_textview)).setText(phone);
        login.findViewById(R.id.peaf_quick_login_vcode_send).performClick();
        assertTrue(waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) login.findViewById(R.id.peaf_quick_login_vcode_textview)).setText(UserSession.lastSmsCode(phone));
        login.findViewById(R.id.peaf_login_submit_btn).performClick();
        assertTrue(waitFor(login::isFinishing));
        return login;
    }

    /** Saves the seeded account of this job type as a login leaves it, then starts the launcher. */
    private String launchWithSaved(String jobType) throws InterruptedException {
        // The account is saved before MainActivity is built, so the launcher's setup already sees
        // it.
        UserSession.saveLoggedIn(jobType);
        Robolectric.buildActivity(MainActivity.class).setup();
        return nextScreen();
    }

    /** The screen the launcher's delays end in. */
    private static String nextScreen() throws InterruptedException {
        Intent next = nextStartedActivity();
        // When the launcher started nothing, null comes back instead of a class name; the
        // back-press test relies on this.
        return next == null ? null : next.getComponent().getClassName();
    }
}
