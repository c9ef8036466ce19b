package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertTrue;

import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import testsupport.AppTestBase;

/**
 * Tests of the works part start logged in as a seeded staff member (stubs/server/data.json,
 * password abc12345), with the session the app's login leaves: the login answer saved as
 * "currentUser" and the user module's session (UserCommonTask.initUserInfo) filled from it, OpenIM
 * set up as the Application does it.
 */
public abstract class WorksSession extends AppTestBase {

    protected static final String TONY = "10001";
    protected static final String LILY = "10002";

    interface Login {
        @POST("staff/login")
        Observable<BackResult<JsonObject>> login(@QueryMap Map<String, String> params);
    }

    protected static void login(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("password", DigestUtil.encode("abc12345", "SHA-1"));
        JsonObject[] answer = new JsonObject[1];
        ApiManager.create(Login.class).login(ParamsUtils.encoded(params))
                .map(new HttpResultFunc<JsonObject>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(a -> answer[0] = a);
        assertTrue("no login answer", waitFor(() -> answer[0] != null));
        SPUtils.put("currentUser", answer[0].toString());
        MessageLoginHelper.getInstance().initSDK_Sample(RuntimeEnvironment.getApplication());
        UserCommonTask.initUserInfo(new Gson().fromJson(answer[0], UserInfoBean.class));
        assertTrue("not logged in", UserCommonTask.isLogin());
    }

    /** The list's row at index, once the list is laid out as on a phone screen. */
    protected static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.getChildAt(index);
    }
}
