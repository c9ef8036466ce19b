package testsupport;

import android.peafowl.doubibi.com.user.common.UserCommonTask;

import backend.BackendServer;

import org.robolectric.RuntimeEnvironment;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.SPUtils;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Starts a test logged in the way the app logs in again from the saved account
 * (UserCommonTask.checkLoginStatus), so the session is the one the app's own login leaves; any
 * session an earlier test left is ended first.
 * Accounts of the backend stand-in's seed: the stylist 13800000001 and the manager 13800000002.
 */
public final class UserSession {
    public static final String STYLIST = "13800000001";
    public static final String MANAGER = "13800000002";
    public static final String PASSWORD = "abc12345";

    private UserSession() {
    }

    public static void logIn(String phone) {
        UserCommonTask.userLogout(RuntimeEnvironment.getApplication());
        SPUtils.put("userPhone", phone);
        SPUtils.put("userPwd", DigestUtil.encode(PASSWORD, "SHA-1"));
        UserCommonTask.checkLoginStatus();
        if (!AppTestBase.waitFor(() -> phone.equals(CommonResources.getPhone()))) {
            throw new AssertionError("login of " + phone + " did not finish");
        }
    }

    /** Saves the seeded account of this job type ("0" stylist, "1" manager) as a login leaves it, for the launcher. */
    public static void saveLoggedIn(String jobType) {
        Map<String, Object> staff = BackendServer.store().find("staff", "staffJobType", jobType);
        JsonObject saved = new JsonObject();
        for (String key : new String[]{"customerId", "phone", "password", "staffJobType", "userType", "nickName"}) {
            saved.addProperty(key, String.valueOf(staff.get(key)));
        }
        SPUtils.put(RuntimeEnvironment.getApplication(), "currentUser", saved.toString());
    }

    /** How many SMS codes the backend stand-in has sent to the phone. */
    public static int smsCount(String phone) {
        return (int) BackendServer.store().table("smsCodes").stream().filter(c -> phone.equals(c.get("phone"))).count();
    }

    /** The SMS code the backend stand-in last sent to the phone. */
    public static String lastSmsCode(String phone) {
        List<Map<String, Object>> codes = BackendServer.store().table("smsCodes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (phone.equals(codes.get(i).get("phone"))) {
                return String.valueOf(codes.get(i).get("code"));
            }
        }
        throw new AssertionError("no SMS code was sent to " + phone);
    }
}
