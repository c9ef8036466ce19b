// Stands in for the app's HTTP backend: the account endpoints (login, SMS codes, password reset,
// IM registration, the session's safe code).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Tables: "staff" (accounts; password is the SHA-1 hex the app sends), "stores", "smsCodes" (each
 * code sent: phone, code, source, state sent/used/verified; a test reads the last code for a phone
 * here), "imUsers", "wxAuth", "safeCodes".
 */
final class AccountEndpoints {

    /** The code the app checks for "verification code sent / accepted". */
    private static final String SMS_OK = "8100";

    private AccountEndpoints() {
    }

    static void register() {
        BackendServer.route("staff/login", AccountEndpoints::login);
        BackendServer.route("sms/sendverify", AccountEndpoints::sendVerify);
        BackendServer.route("staff/loginbyverifycode", AccountEndpoints::loginByVerifyCode);
        BackendServer.route("staff/forget", AccountEndpoints::forget);
        BackendServer.route("staff/resetpwd", AccountEndpoints::resetPwd);
        BackendServer.route("customer/registerimuser", AccountEndpoints::registerImUser);
        BackendServer.route("safe/code/get", AccountEndpoints::safeCode);
    }

    /** By loginName (login name or phone) and password, by wxId, or by wxCode (WeChat sign-in). */
    private static Object login(Request r) throws Fail {
        Store s = r.store();
        if (r.param("wxCode") != null) {
            return wxLogin(s, r.param("wxCode"));
        }
        if (r.param("wxId") != null) {
            return userInfo(s, existing(s.find("staff", "wxId", r.param("wxId"))));
        }
        String name = r.param("loginName");
        if (empty(name)) {
            throw new Fail("8001", "用户名不能为空");
        }
        Map<String, Object> staff = s.find("staff", "loginName", name);
        staff = existing(staff != null ? staff : s.find("staff", "phone", name));
        if (empty(r.param("password"))) {
            throw new Fail("8008", "密码不能为空");
        }
        if (!r.param("password").equalsIgnoreCase(String.valueOf(staff.get("password")))) {
            throw new Fail("8010", "密码错误");
        }
        return userInfo(s, staff);
    }

    /** The stand-in has no WeChat to ask: the code itself is taken as the user's openId. */
    private static Object wxLogin(Store s, String openId) throws Fail {
        Map<String, Object> staff = s.find("staff", "wxId", openId);
        if (staff != null) {
            Map<String, Object> u = userInfo(s, staff);
            u.put("newUserTag", "1");
            return u;
        }
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("newUserTag", "0");
        auth.put("openId", openId);
        auth.put("accessToken", "at" + s.nextId());
        auth.put("refreshToken", "rt" + s.nextId());
        s.table("wxAuth").add(auth);
        return auth;
    }

    /** Records a new code for the phone; a password-reset code needs an existing account. */
    private static Object sendVerify(Request r) throws Fail {
        String phone = r.param("phone");
        if (empty(phone)) {
            throw new Fail("7004", "参数错误");
        }
        if ("forgetpwd".equals(r.param("source"))) {
            existing(r.store().find("staff", "phone", phone));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("code", String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
        row.put("source", r.param("source"));
        row.put("state", "sent");
        r.store().table("smsCodes").add(row);
        throw new Fail(SMS_OK, "验证码发送成功");
    }

    /** Logs in by SMS code; an unknown phone gets a new stylist account (firstReg "1"). */
    private static Object loginByVerifyCode(Request r) throws Fail {
        Store s = r.store();
        String phone = r.param("phone");
        useCode(s, phone, r.param("verifycode"), "8007", "used");
        Map<String, Object> staff = s.find("staff", "phone", phone);
        if (staff == null) {
            staff = new LinkedHashMap<>();
            staff.put("customerId", s.nextId());
            staff.put("loginName", phone);
            staff.put("phone", phone);
            staff.put("password", "");
            staff.put("nickName", phone);
            staff.put("userType", "1");
            staff.put("staffJobType", "0");
            staff.put("status", "0");
            staff.put("firstReg", "1");
            staff.put("role", Map.of("id", 1));
            s.table("staff").add(staff);
        }
        Map<String, Object> u = userInfo(s, staff);
        staff.put("firstReg", "0");
        return u;
    }

    /** Checks the SMS code of a forgotten password; a later staff/resetpwd for the phone may run. */
    private static Object forget(Request r) throws Fail {
        String phone = r.param("phone");
        existing(r.store().find("staff", "phone", phone));
        useCode(r.store(), phone, r.param("verifycode"), "8010", "verified");
        throw new Fail(SMS_OK, "验证通过");
    }

    /** customer = {"phone","status","password"(SHA-1)}; needs a staff/forget passed for the phone. */
    private static Object resetPwd(Request r) throws Fail {
        JsonObject customer = new JsonParser().parse(r.param("customer")).getAsJsonObject();
        String phone = customer.get("phone").getAsString();
        Map<String, Object> staff = existing(r.store().find("staff", "phone", phone));
        Map<String, Object> code = lastCode(r.store(), phone);
        if (code == null || !"verified".equals(code.get("state"))) {
            throw new Fail("8004", "用户验证失败");
        }
        code.put("state", "used");
        staff.put("password", customer.get("password").getAsString());
        Map<String, String> back = new LinkedHashMap<>();
        back.put("customerId", String.valueOf(staff.get("customerId")));
        back.put("phone", phone);
        return back;
    }

    /** Registers (or updates) the account's IM user; answers its IM id customerId_userType. */
    private static Object registerImUser(Request r) throws Fail {
        Store s = r.store();
        existing(s.find("staff", "customerId", r.param("customerId")));
        String imId = r.param("customerId") + "_" + r.param("userType");
        Map<String, Object> row = s.find("imUsers", "imId", imId);
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("imId", imId);
            s.table("imUsers").add(row);
        }
        row.put("nickName", r.param("nickName"));
        row.put("imageUrl", r.param("imageUrl"));
        return imId;
    }

    /** Issues the safe code (vcode) for the client's unique code. */
    private static Object safeCode(Request r) throws Fail {
        String unique = r.param("unique");
        if (empty(unique)) {
            throw new Fail("7002", "客户端与服务端验证失败");
        }
        Map<String, Object> row = r.store().find("safeCodes", "unique", unique);
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("unique", unique);
            r.store().table("safeCodes").add(row);
        }
        row.put("code", "vc" + r.store().nextId());
        return row.get("code");
    }

    /**
     * The login answer: the account with its store mapping and, for a master account, its sub-account
     * list (subAppAccount); also nested as staffAppUserInfo.
     */
    static Map<String, Object> userInfo(Store s, Map<String, Object> staff) throws Fail {
        Map<String, Object> u = new LinkedHashMap<>(staff);
        Map<String, Object> store = s.find("stores", "storeId", String.valueOf(staff.get("storeId")));
        List<Map<String, Object>> mapping = new ArrayList<>();
        if (store != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("company_id", store.get("companyId"));
            m.put("staff_id", staff.get("customerId"));
            m.put("store_id", store.get("storeId"));
            m.put("store_name", store.get("storeName"));
            m.put("city_code", store.get("cityCode"));
            m.put("position", staff.get("position"));
            m.put("store_staff_no", staff.get("storeStaffNo"));
            m.put("staff_job_number", staff.get("storeStaffNo"));
            m.put("staff_name", staff.get("name"));
            m.put("typeBaseId", staff.get("typeBaseId"));
            m.put("service_price", staff.get("servicePrice"));
            mapping.add(m);
            u.put("companyId", store.get("companyId"));
            u.put("managementId", store.get("managementId"));
            u.put("storeCount", s.table("stores").stream()
                    .filter(x -> store.get("companyId").equals(x.get("companyId"))).count());
        }
        u.put("mappingDetail", mapping);
        String id = String.valueOf(staff.get("customerId"));
        u.put("subAppAccount", s.find("userSubAccounts", "masterId", id) != null
                ? UserEndpoints.accounts(s, id) : new ArrayList<>());
        u.put("setPwd", empty((String) staff.get("password")) ? "0" : "1");
        u.put("staffAppUserInfo", new LinkedHashMap<>(u));
        u.put("moduleList", new ArrayList<>());
        return u;
    }

    static void useCode(Store s, String phone, String code, String failCode, String newState) throws Fail {
        Map<String, Object> row = lastCode(s, phone);
        if (row == null || !"sent".equals(row.get("state")) || !row.get("code").equals(code)) {
            throw new Fail(failCode, "验证码错误");
        }
        row.put("state", newState);
    }

    static Map<String, Object> lastCode(Store s, String phone) {
        List<Map<String, Object>> rows = s.table("smsCodes");
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).get("phone").equals(phone)) {
                return rows.get(i);
            }
        }
        return null;
    }

    /** The account, or 8002 (no such user) / 8009 (frozen). */
    private static Map<String, Object> existing(Map<String, Object> staff) throws Fail {
        if (staff == null) {
            throw new Fail("8002", "该用户不存在");
        }
        if ("-1".equals(staff.get("status"))) {
            throw new Fail("8009", "用户冻结");
        }
        return staff;
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
