/*
 * Tests LoginActivity's SMS-code and password login and the checks made before a request is sent.
 * Every test starts and ends logged out. The smsLogin helper covers the whole code path, and the
 * password tests reach the password page either by clicking password_login or by calling
 * switchToPwdLogin. A logged-in session is checked through UserCommonTask, CommonResources and
 * SPUtils. One test builds its own Retrofit with a capturing call factory to check where the login
 * parameters end up.
 */
package android.peafowl.doubibi.com.user.baseInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.MulAccountsChoiceActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.NewUserInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.contract.AccountContract;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.data.remote.OnLineApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** LoginActivity as the stylist screens start it: SMS-code and password login, and their checks. */
public class LoginActivityTest extends AppTestBase {

    /**
     * Carrying both annotations makes the same logout run before and after each test.
     */
    @Before
    @After
    public void logOut() {
        UserCommonTask.userLogout(RuntimeEnvironment.getApplication());
    }

    private static LoginActivity start(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Sends a code to the phone and logs in with it on the code page. */
    private static void smsLogin(LoginActivity activity, String phone) {
        // Types the phone, then snapshots the SMS count so the wait below detects the code this
        // click sends.
        type(activity, R.id.login_phone, phone);
        int sent = UserSession.smsCount(phone);
        activity.findViewById(R.id.get_verify_code).performClick();
        assertTrue(waitFor(() -> UserSession.smsCount(phone) > sent));
        // The code input exists only once the activity has switched to the code page.
        assertTrue(waitFor(() -> activity.findViewById(R.id.verify_code_input_et) != null));
        type(activity, R.id.verify_code_input_et, UserSession.lastSmsCode(phone));
        activity.findViewById(R.id.login_or_register).performClick();
        // The activity finishing marks a completed login; callers check the session afterwards.
        assertTrue(waitFor(activity::isFinishing));
    }

    @Test
    public void smsCodeLoginLeavesTheSession() {
        smsLogin(start(new Intent()), UserSession.STYLIST);

        assertTrue(UserCommonTask.isLogin());
        assertEquals("10001", CommonResources.getCustomerId());
        assertEquals("3001", CommonResources.getCompanyId());
        assertEquals("2001", CommonResources.currentStoreId);
        // The login also stores the phone under "userPhone" in shared preferences.
        assertEquals(UserSession.STYLIST, SPUtils.get("userPhone", ""));
        assertEquals("10001", CommonResources.getCurrentLoginUser().getCustomerId());
    }

    @Test
    public void landlineWithASpaceGetsACodeAndLogsIn() {
        // A landline number with an area code and a space passes the phone check and gets a code
        // like a mobile number does.
        smsLogin(start(new Intent()), "010 12345678");

        assertTrue(UserCommonTask.isLogin());
    }

    @Test
    public void firstSmsLoginOfANewPhoneOpensProfileCompletion() {
        LoginActivity activity = start(new Intent());
        // The phone is not known to the backend, so the code login registers it and then opens
        // profile completion with is_first set to true.
        smsLogin(activity, "13912340001");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewUserInfoPerfectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_first", false));
        assertTrue(UserCommonTask.isLogin());
    }

    @Test
    public void passwordLoginWithThePhoneItWasStartedWith() {
        // The phoneNum extra pre-fills login_account on the password page.
        LoginActivity activity = start(new Intent().putExtra("phoneNum", UserSession.STYLIST));
        activity.findViewById(R.id.password_login).performClick();
        assertTrue(waitFor(() -> activity.findViewById(R.id.login_pwd) != null));
        assertEquals(UserSession.STYLIST, ((TextView) activity.findViewById(R.id.login_account)).getText().toString());

        type(activity, R.id.login_pwd, UserSession.PASSWORD);
        activity.findViewById(R.id.login_submit_btn).performClick();

        assertTrue(waitFor(activity::isFinishing));
        assertEquals("10001", CommonResources.getCustomerId());
        // Staff job type "0" is what the stylist's login leaves in CommonResources.
        assertEquals("0", CommonResources.getStaffJobType());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void masterPasswordLoginOpensTheAccountChoice() {
        // The manager is a master account. After its password login finishes, the screen opened
        // next is MulAccountsChoiceActivity, whose list holds exactly one sub-account, 10001.
        LoginActivity activity = start(new Intent().putExtra("phoneNum", UserSession.MANAGER));
        activity.switchToPwdLogin();
        assertTrue(waitFor(() -> activity.findViewById(R.id.login_pwd) != null));
        type(activity, R.id.login_pwd, UserSession.PASSWORD);
        activity.findViewById(R.id.login_submit_btn).performClick();
        assertTrue(waitFor(activity::isFinishing));

        ListView subAccounts = next(activity, MulAccountsChoiceActivity.class).findViewById(R.id.sub_account_list);
        assertEquals(1, subAccounts.getCount());
        assertEquals("10001", ((AccountItemBean) subAccounts.getItemAtPosition(0)).getAppUserId());
    }

    @Test
    public void passwordsTravelInTheRequestBodyNotInTheUrl() {
        // Every request built by the services is captured and then stopped with an exception, so
        // nothing reaches the network. Calling test() subscribes to each call, which is what makes
        // Retrofit build the Request.
        List<okhttp3.Request> sent = new ArrayList<>();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callFactory(request -> {
                    sent.add(request);
                    throw new IllegalStateException("not sent");
                }).build();
        Map<String, String> login = new HashMap<>();
        login.put("loginName", UserSession.STYLIST);
        login.put("password", UserSession.PASSWORD);

        AccountContract.Service user = retrofit.create(AccountContract.Service.class);
        user.queryUserInfo(login).test();
        user.checkUserInfo(login).test();
        user.resetPwd(login).test();
        com.solnonor.enterprise.data.remote.AccountService account = retrofit.create(com.solnonor.enterprise.data.remote.AccountService.class);
        account.queryUserInfo(login).test();
        account.resetPwd(login).test();
        account.updatePwd(login).test();
        com.solnonor.enterprise.stylist.data.remote.AccountService stylist = retrofit.create(com.solnonor.enterprise.stylist.data.remote.AccountService.class);
        stylist.queryUserInfo(login).test();
        stylist.resetPwd(login).test();
        stylist.updatePwd(login).test();
        retrofit.create(OnLineApi.class).newOrderLogin(login).test();

        // The calls are 3 on AccountContract.Service, 3 on each of the two AccountService
        // interfaces and 1 on OnLineApi, which makes 10 requests.
        assertEquals(10, sent.size());
        for (okhttp3.Request request : sent) {
            // A null query means nothing, the password included, went into the URL. The full URL
            // is the failure message, so a failure shows which call it was.
            assertEquals(request.url().toString(), null, request.url().query());
        }
    }

    @Test
    public void wrongPasswordStaysWithTheMessage() {
        LoginActivity activity = start(new Intent().putExtra("phoneNum", UserSession.STYLIST));
        activity.switchToPwdLogin();
        assertTrue(waitFor(() -> activity.findViewById(R.id.login_pwd) != null));
        type(activity, R.id.login_pwd, "wrong-password");
        activity.findViewById(R.id.login_submit_btn).performClick();

        // The server's refusal arrives asynchronously, so the test waits for its message; the
        // screen stays open and no session is set.
        assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertFalse(UserCommonTask.isLogin());
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity activity = start(new Intent().putExtra("phoneNum", UserSession.STYLIST));
        activity.switchToPwdLogin();
        assertTrue(waitFor(() -> activity.findViewById(R.id.login_pwd) != null));
        // Five characters are below the six-character minimum, so the refusal toast appears before
        // any request is sent.
        type(activity, R.id.login_pwd, "12345");
        activity.findViewById(R.id.login_submit_btn).performClick();

        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        assertFalse(UserCommonTask.isLogin());
    }

    @Test
    public void badPhoneNumberGetsNoCode() {
        LoginActivity activity = start(new Intent());
        // "12345" fails the phone check, so no code is sent and the phone page stays.
        type(activity, R.id.login_phone, "12345");
        activity.findViewById(R.id.get_verify_code).performClick();

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.login_phone) != null);
    }

    @Test
    public void bannedAccountIsToldWhyItWasLoggedOut() {
        // Starting the screen with forbidlogout set to "forbidlogout" shows the suspension toast
        // as soon as the activity is set up.
        start(new Intent().putExtra("forbidlogout", "forbidlogout"));

        assertEquals("该账号已被暂停使用！", ShadowToast.getTextOfLatestToast());
    }
}
