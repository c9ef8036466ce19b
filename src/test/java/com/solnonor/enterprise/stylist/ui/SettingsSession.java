package com.solnonor.enterprise.stylist.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.LoginCustomer;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.data.remote.AccountService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import testsupport.AppTestBase;

/**
 * Logs a seeded staff member in (stubs/server/data.json, password abc12345) the way the app's
 * launch leaves the session: the saved login answer ("currentUser", as MainActivity keeps it) and
 * the user module's session (UserCommonTask.initUserInfo with the same answer, which fills
 * CommonResources) with the store number the home's store header sets. The user module's own AccountContract.Service, under android.*, is
 * instrumented by Robolectric and so refused by Retrofit; Login asks for the same answer.
 */
public abstract class SettingsSession extends AppTestBase {

    protected static final String STYLIST_PHONE = "13800000001";
    protected static final String PASSWORD_SHA1 = DigestUtil.encode("abc12345", "SHA-1");

    /** Runs what the test's clicks left queued (ButterKnife re-enables clicks from the main looper). */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void login(String phone) {
        LoginCustomer[] saved = new LoginCustomer[1];
        ApiManager.create(AccountService.class).queryUserInfo(ParamsUtils.encoded(credentials(phone)))
                .map(new HttpResultFunc<LoginCustomer>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> saved[0] = c);
        assertTrue("no login answer", waitFor(() -> saved[0] != null));
        SPUtils.put("currentUser", new Gson().toJson(saved[0]));

        UserInfoBean[] info = new UserInfoBean[1];
        ApiManager.create(Login.class).queryUserInfo(ParamsUtils.encoded(credentials(phone)))
                .map(new HttpResultFunc<UserInfoBean>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(u -> info[0] = u);
        assertTrue("no login answer", waitFor(() -> info[0] != null));
        // OpenIM set up as the Application does it (the user module's setup line), then the login
        MessageLoginHelper.getInstance().initSDK_Sample(RuntimeEnvironment.getApplication());
        UserCommonTask.initUserInfo(info[0]);
        assertTrue("not logged in", UserCommonTask.isLogin());
        // the home's store header then shows the first store card (IndexFragment.updateUserInfoUI)
        CommonResources.currentStoreStaffNo = CommonResources.getMappingDetail().get(0).get("store_staff_no");
    }

    private static HashMap<String, String> credentials(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("password", PASSWORD_SHA1);
        return params;
    }

    interface Login {
        @POST("staff/login")
        Observable<BackResult<UserInfoBean>> queryUserInfo(@QueryMap Map<String, String> map);
    }
}
