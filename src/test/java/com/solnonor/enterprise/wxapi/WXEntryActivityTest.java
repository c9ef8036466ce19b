package com.solnonor.enterprise.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.peafowl.doubibi.com.user.baseInfo.activity.NewUserInfoPerfectActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.content.Intent;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;

/** WeChat answers a sign-in request (UserCommonTask.wxLogin, getWxInfo) through WXEntryActivity.onResp. */
public class WXEntryActivityTest extends AppTestBase {

    @Before
    @After
    public void logOut() {
        UserCommonTask.userLogout(RuntimeEnvironment.getApplication());
    }

    /**
     * Calls onResp directly on a set-up activity, as the WeChat SDK would, with the state telling
     * a login apart from a profile request.
     */
    private static WXEntryActivity answer(int errCode, String state, String code) {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = state;
        resp.code = code;
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void knownWeChatUserIsLoggedIn() {
        WXEntryActivity activity = answer(BaseResp.ErrCode.ERR_OK, UserCommonTask.WX_LOGIN, "wx-tony");

        // The login request is asynchronous, so the test waits for it, but the finishing check
        // right after needs no wait.
        assertTrue(waitFor(UserCommonTask::isLogin));
        assertEquals("10001", CommonResources.getCustomerId());
        assertEquals("wx-tony", SPUtils.get("wxId", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newWeChatUserGetsAnAccountAndCompletesTheProfile() {
        WXEntryActivity activity = answer(BaseResp.ErrCode.ERR_OK, UserCommonTask.WX_LOGIN, "wx-new");

        assertTrue(waitFor(() -> "Newcomer".equals(CommonResources.getNickName())));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewUserInfoPerfectActivity.class.getName(), next.getComponent().getClassName());
        // is_first tells the profile screen that this account was just created.
        assertTrue(next.getBooleanExtra("is_first", false));
    }

    @Test
    public void profileRequestKeepsTheWeChatProfile() {
        answer(BaseResp.ErrCode.ERR_OK, UserCommonTask.WX_INFO, "wx-tony");

        // A WX_INFO answer does not log in. It only stores the WeChat nickname ("Tony") and the
        // open id under their own keys.
        assertTrue(waitFor(() -> "Tony".equals(SPUtils.get("wx_nick_name", ""))));
        assertEquals("wx-tony", SPUtils.get("wx_open_id", ""));
    }

    @Test
    public void profileRequestWithACodeWeChatRefusesOnlyCloses() {
        WXEntryActivity activity = answer(BaseResp.ErrCode.ERR_OK, UserCommonTask.WX_INFO, "wx-used-code");

        assertTrue(waitFor(activity::isFinishing));
        // The open id keeps the default empty string, which shows nothing was stored.
        assertEquals("", SPUtils.get("wx_open_id", ""));
    }

    @Test
    public void cancelledSignInOnlyCloses() {
        // A cancelled answer carries no code and makes no request, so finishing and staying logged
        // out are checked with no wait.
        WXEntryActivity activity = answer(BaseResp.ErrCode.ERR_USER_CANCEL, UserCommonTask.WX_LOGIN, null);

        assertTrue(activity.isFinishing());
        assertEquals(false, UserCommonTask.isLogin());
    }
}
