/*
 * Tests binding a phone number to an account that just logged in through WeChat. Before each test,
 * any saved session is cleared and a successful WeChat auth response is delivered to the entry
 * activity. The test waits for that login to complete, then opens the binding screen. One test
 * requests an SMS code, submits the number with it and checks where the app goes next. The other
 * submits a number that already has an account and expects the refusal toast.
 */
package android.peafowl.doubibi.com.user.baseInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.StaffInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.WxBindingActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** A WeChat user binds a phone (WxBindingActivity, started from the stylist home with no extras). */
public class WxBindingActivityTest extends AppTestBase {

    private WxBindingActivity activity;

    /** Logs in as a new WeChat user, which leaves the WeChat tokens that the binding sends. */
    @Before
    public void weChatLogin() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = UserCommonTask.WX_LOGIN;
        // nanoTime makes the auth code different on every run, so the login is not a replay of an
        // earlier code.
        resp.code = "wx-bind-" + System.nanoTime();
        // Logging out first means the wait below can only pass because of this response, not
        // because of a session left over from another test.
        UserCommonTask.userLogout(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        // The login completes asynchronously, so this polls for it; if it never happens, the test
        // stops here before the binding screen is built.
        assertTrue(waitFor(UserCommonTask::isLogin));
        activity = Robolectric.buildActivity(WxBindingActivity.class).setup().get();
    }

    @Test
    public void phoneWithItsCodeIsBound() {
        String phone = "13912340003";
        ((TextView) activity.findViewById(R.id.phone_num)).setText(phone);
        activity.findViewById(R.id.get_verify_code).performClick();
        // The wait needs exactly one code sent to this number, so no send or a second send both
        // fail it.
        assertTrue(waitFor(() -> UserSession.smsCount(phone) == 1));
        ((TextView) activity.findViewById(R.id.verify_code)).setText(UserSession.lastSmsCode(phone));
        // Submits the number and code typed into the fields.
        activity.onRightClick();

        // On success the screen finishes, the bound number is saved under userPhone, and
        // StaffInfoPerfectActivity is the next activity started.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(phone, SPUtils.get("userPhone", ""));
        assertEquals(StaffInfoPerfectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * No code is requested for this number. The test only waits for the "already registered"
     * toast, which arrives asynchronously.
     */
    @Test
    public void phoneOfAnotherAccountIsRefused() {
        ((TextView) activity.findViewById(R.id.phone_num)).setText(UserSession.STYLIST);
        ((TextView) activity.findViewById(R.id.verify_code)).setText("123456");
        activity.onRightClick();

        assertTrue(waitFor(() -> "该手机号已经被注册了！".equals(ShadowToast.getTextOfLatestToast())));
    }
}
