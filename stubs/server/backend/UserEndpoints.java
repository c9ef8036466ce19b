// Stands in for the app's HTTP backend: the user module's endpoints (sub-accounts, WeChat binding,
// profile, tags and recommended users, staff and store info, personal and organisation
// certification; images go up through StylistBaseEndpoints' showbeautiful/upload) and the WeChat
// sign-in service that WxApiManager calls (sns/oauth2/access_token, sns/userinfo; WeChat's own
// JSON, not the BackResult shape).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (data.json): "userTags" (id, name, kind: interest, profession, skill, personal, blog, org),
 * "userTagChoices" (customerId, kind, tagIds "1,2"), "userPositions" (id, name), "userExtendInfo"
 * (appUserId and the staff's extend info), "userStoreInfo" (storeId, opening hours, latitude,
 * longitude beside the "stores" rows), "userAuthInfos" (appUserId, kind person or org, checkStatus,
 * ...), "userSubAccounts" (masterId, appUserId), "userFollows" (userId, followUserId),
 * "userWxProfiles" (openid, nickname, headimgurl), "userWxTokens", "userTagBatches".
 */
final class UserEndpoints {

    private static final Gson GSON = new Gson();
    /** How many recommended personality tags one batch shows. */
    private static final int TAG_BATCH = 6;

    private UserEndpoints() {
    }

    static void register() {
        BackendServer.route("staff/getsubappaccount", UserEndpoints::subAccounts);
        BackendServer.route("customer/loginbywx", UserEndpoints::loginByWx);
        BackendServer.route("staff/update", UserEndpoints::updateStaff);
        BackendServer.route("staff/interesttags", r -> tags(r.store(), "interest", r.param("appUserId")));
        BackendServer.route("staff/orgtypes", r -> tags(r.store(), "org", null));
        BackendServer.route("staff/standard/recommend/tag", UserEndpoints::recommendTags);
        BackendServer.route("staff/standard/recommend/user", UserEndpoints::recommendUsers);
        BackendServer.route("staff/personaltags", UserEndpoints::personalTags);
        BackendServer.route("staffblog/findBlogTagsByKey", r -> search(r.store(), "blog", r.param("searchKey")));
        BackendServer.route("staff/getextendinfo", UserEndpoints::extendInfo);
        BackendServer.route("staff/nearstore", UserEndpoints::nearStores);
        BackendServer.route("staff/getauthinfo", UserEndpoints::authInfo);
        BackendServer.route("staff/authuserinfo", UserEndpoints::authUser);
        BackendServer.route("staff/authorginfo", UserEndpoints::authOrg);
        BackendServer.route("sns/oauth2/access_token", UserEndpoints::wxAccessToken);
        BackendServer.route("sns/userinfo", UserEndpoints::wxUserInfo);
    }

    /** The master account and its sub-accounts, the master first (isMaster 1). */
    private static Object subAccounts(Request r) throws Fail {
        Store s = r.store();
        String id = r.param("appUserId");
        s.staff(id);
        Map<String, Object> link = s.find("userSubAccounts", "appUserId", id);
        return accounts(s, link != null ? String.valueOf(link.get("masterId")) : id);
    }

    /** The list of the master and its sub-accounts; a master's login answers it too (subAppAccount). */
    static List<Map<String, Object>> accounts(Store s, String masterId) throws Fail {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(account(s.staff(masterId), 1));
        for (Map<String, Object> row : s.table("userSubAccounts")) {
            if (masterId.equals(String.valueOf(row.get("masterId")))) {
                list.add(account(s.staff(String.valueOf(row.get("appUserId"))), 0));
            }
        }
        return list;
    }

    private static Map<String, Object> account(Map<String, Object> staff, int isMaster) {
        Map<String, Object> a = pick(staff, "nickName", "imgUrl", "phone", "password");
        a.put("appUserId", staff.get("customerId"));
        a.put("isMaster", isMaster);
        return a;
    }

    /**
     * Logs in the WeChat user that staff/login (wxCode) found new. Without a phone it makes the
     * account from the WeChat profile (firstReg "1"); with a phone and its SMS code it binds the
     * phone to the WeChat account (7003 when another account has the phone).
     */
    private static Object loginByWx(Request r) throws Fail {
        Store s = r.store();
        Map<String, Object> staff = r.param("wxId") != null ? s.find("staff", "wxId", r.param("wxId")) : null;
        if (staff == null) {
            Map<String, Object> auth = s.find("wxAuth", "accessToken", r.param("accessToken"));
            if (auth == null || !String.valueOf(auth.get("openId")).equals(r.param("openId"))) {
                throw new Fail("8002", "新用户创建失败");
            }
            staff = s.find("staff", "wxId", r.param("openId"));
            if (staff == null) {
                staff = newWxStaff(s, r.param("openId"));
            }
        }
        String phone = r.param("phone");
        if (phone != null) {
            Map<String, Object> owner = s.find("staff", "phone", phone);
            if (owner != null && owner != staff) {
                throw new Fail("7003", "该手机号已经被注册了");
            }
            AccountEndpoints.useCode(s, phone, r.param("verifycode"), "8010", "used");
            staff.put("phone", phone);
            staff.put("loginName", phone);
        }
        Map<String, Object> u = AccountEndpoints.userInfo(s, staff);
        staff.put("firstReg", "0");
        return u;
    }

    private static Map<String, Object> newWxStaff(Store s, String openId) {
        Map<String, Object> profile = s.find("userWxProfiles", "openid", openId);
        Map<String, Object> staff = new LinkedHashMap<>();
        staff.put("customerId", s.nextId());
        staff.put("loginName", openId);
        staff.put("phone", "");
        staff.put("password", "");
        staff.put("wxId", openId);
        staff.put("nickName", profile != null ? profile.get("nickname") : openId);
        staff.put("imgUrl", profile != null ? profile.get("headimgurl") : "");
        staff.put("userType", "1");
        staff.put("staffJobType", "0");
        staff.put("status", "0");
        staff.put("firstReg", "1");
        staff.put("role", Map.of("id", 1));
        s.table("staff").add(staff);
        return staff;
    }

    /**
     * staff = JSON {customerId, nickName, imgUrl, sex}; interestTags with tagsChange "true" replace
     * the interest tags; followUsers "a,b" are followed, and followCount tells how many were new.
     */
    private static Object updateStaff(Request r) throws Fail {
        Store s = r.store();
        JsonObject json = new JsonParser().parse(r.param("staff")).getAsJsonObject();
        String id = json.get("customerId").getAsString();
        Map<String, Object> staff = s.staff(id);
        if (json.has("nickName")) {
            Map<String, Object> other = s.find("staff", "nickName", json.get("nickName").getAsString());
            if (other != null && other != staff) {
                throw new Fail("8007", "这个昵称已被使用");
            }
        }
        for (String f : Arrays.asList("nickName", "imgUrl", "sex")) {
            if (json.has(f)) {
                staff.put(f, json.get(f).getAsString());
            }
        }
        if ("true".equals(r.param("tagsChange"))) {
            choose(s, id, "interest", r.param("interestTags"));
        }
        Map<String, String> back = new LinkedHashMap<>();
        if (r.param("followUsers") != null) {
            int added = 0;
            for (String user : r.param("followUsers").split(",")) {
                if (!following(s, id, user)) {
                    s.table("userFollows").add(new LinkedHashMap<>(Map.of("userId", id, "followUserId", user)));
                    added++;
                }
            }
            back.put("followCount", String.valueOf(added));
        }
        // nothing to report: no data (the stylist's profile edit reads the answer as a string)
        return back.isEmpty() ? null : back;
    }

    /** The tags of a kind as the app's TagBean: owner "0" for those the user has chosen. */
    private static List<Map<String, Object>> tags(Store s, String kind, String userId) {
        List<String> chosen = chosen(s, userId, kind);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> tag : s.table("userTags")) {
            if (kind.equals(tag.get("kind"))) {
                Map<String, Object> t = pick(tag, "id", "name");
                t.put("type", "profession".equals(kind) ? "0" : "1");
                t.put("owner", chosen.contains(String.valueOf(tag.get("id"))) ? "0" : "1");
                list.add(t);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> search(Store s, String kind, String key) {
        List<Map<String, Object>> list = tags(s, kind, null);
        list.removeIf(t -> key == null || !String.valueOf(t.get("name")).contains(key));
        return list;
    }

    /** Profession tags (type "0") then interest tags (type "1"); choosed "1" for the user's. */
    private static Object recommendTags(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String kind : Arrays.asList("profession", "interest")) {
            for (Map<String, Object> t : tags(r.store(), kind, r.param("appUserId"))) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", t.get("id"));
                tag.put("tname", t.get("name"));
                tag.put("type", t.get("type"));
                tag.put("choosed", "0".equals(t.get("owner")) ? "1" : "0");
                list.add(tag);
            }
        }
        return list;
    }

    /** Saves the chosen tagIds (when sent) and answers the staff the user does not follow yet. */
    private static Object recommendUsers(Request r) throws Fail {
        Store s = r.store();
        String id = r.param("appUserId");
        s.staff(id);
        if (r.param("tagIds") != null) {
            choose(s, id, "interest", r.param("tagIds"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> other : s.table("staff")) {
            String otherId = String.valueOf(other.get("customerId"));
            if (!otherId.equals(id) && !following(s, id, otherId)) {
                Map<String, Object> u = pick(other, "nickName", "authStatus");
                u.put("userId", otherId);
                u.put("avatar", other.get("imgUrl"));
                u.put("vip", "1".equals(String.valueOf(other.get("isShare"))));
                list.add(u);
            }
        }
        return list;
    }

    /**
     * With tagName: the personality tags whose name holds it, and the name itself as a new tag
     * (id "-1") when no tag has exactly that name. Without: a batch of recommended tags the user
     * has not chosen; changeOther "1" turns to the next batch.
     */
    private static Object personalTags(Request r) {
        Store s = r.store();
        String name = r.param("tagName");
        if (name != null) {
            List<Map<String, Object>> found = search(s, "personal", name);
            if (found.stream().noneMatch(t -> name.equals(t.get("name")))) {
                Map<String, Object> created = new LinkedHashMap<>();
                created.put("id", "-1");
                created.put("name", name);
                created.put("owner", "1");
                found.add(created);
            }
            return found;
        }
        List<Map<String, Object>> all = tags(s, "personal", r.param("appUserId"));
        all.removeIf(t -> "0".equals(t.get("owner")));
        Map<String, Object> batch = s.find("userTagBatches", "appUserId", r.param("appUserId"));
        if (batch == null) {
            batch = new LinkedHashMap<>(Map.of("appUserId", String.valueOf(r.param("appUserId")), "from", 0));
            s.table("userTagBatches").add(batch);
        }
        int from = ((Number) batch.get("from")).intValue();
        if ("1".equals(r.param("changeOther"))) {
            from = all.isEmpty() ? 0 : (from + TAG_BATCH) % all.size();
            batch.put("from", from);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < Math.min(TAG_BATCH, all.size()); i++) {
            list.add(all.get((from + i) % all.size()));
        }
        return list;
    }

    /** The staff's extend info (null before any), skill tags and the positions to choose from. */
    private static Object extendInfo(Request r) throws Fail {
        Store s = r.store();
        String id = r.param("appUserId");
        s.staff(id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("extendInfo", s.find("userExtendInfo", "appUserId", id));
        info.put("skillTags", tags(s, "skill", id));
        List<Map<String, Object>> positions = new ArrayList<>();
        for (Map<String, Object> p : s.table("userPositions")) {
            positions.add(pick(p, "id", "name"));
        }
        info.put("positionList", positions);
        return info;
    }

    /** Stores whose name or address holds the keyword (all for none), the nearest first. */
    private static Object nearStores(Request r) {
        Store s = r.store();
        String key = r.param("keyword") == null ? "" : r.param("keyword");
        double lat = Store.amount(r.param("latitude"));
        double lng = Store.amount(r.param("longitude"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> store : s.table("stores")) {
            if (String.valueOf(store.get("storeName")).contains(key) || String.valueOf(store.get("address")).contains(key)) {
                Map<String, Object> extra = s.find("userStoreInfo", "storeId", String.valueOf(store.get("storeId")));
                Map<String, Object> bean = pick(store, "storeId", "storeName", "address");
                bean.put("storePhone", store.get("phone"));
                if (extra != null) {
                    bean.put("openningStartTime", extra.get("openningStartTime"));
                    bean.put("openningEndTime", extra.get("openningEndTime"));
                    bean.put("distance", Math.hypot(Store.amount(extra.get("latitude")) - lat, Store.amount(extra.get("longitude")) - lng));
                } else {
                    bean.put("distance", Double.MAX_VALUE);
                }
                list.add(bean);
            }
        }
        list.sort(Comparator.comparingDouble(b -> (Double) b.get("distance")));
        return list;
    }

    /** The user's last certification (null before any) and the organisation types, owner "0" chosen. */
    private static Object authInfo(Request r) throws Fail {
        Store s = r.store();
        String id = r.param("appUserId");
        s.staff(id);
        Map<String, Object> auth = s.find("userAuthInfos", "appUserId", id);
        List<String> chosen = auth != null && auth.get("orgTypes") != null
                ? Arrays.asList(String.valueOf(auth.get("orgTypes")).split(",")) : new ArrayList<>();
        List<Map<String, Object>> orgTypes = tags(s, "org", null);
        orgTypes.forEach(t -> t.put("owner", chosen.contains(String.valueOf(t.get("id"))) ? "0" : "1"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("authInfo", auth);
        info.put("orgTypes", orgTypes);
        return info;
    }

    /**
     * Personal certification: userInfo = JSON {appUserId, idCardFrontImg, idCardBackImg, bank
     * fields}; extendInfo = JSON of the staff's info (a new store when it names no storeId);
     * skillTags with tagsChange "true". The certification waits for review (checkStatus "0").
     */
    private static Object authUser(Request r) throws Fail {
        Store s = r.store();
        Map<String, Object> user = json(r.param("userInfo"));
        String id = String.valueOf(user.get("appUserId"));
        Map<String, Object> staff = s.staff(id);
        if (user.get("idCardFrontImg") == null || user.get("idCardBackImg") == null) {
            throw new Fail("7004", "参数错误");
        }
        if (r.param("extendInfo") != null) {
            Map<String, Object> ext = json(r.param("extendInfo"));
            if (ext.get("storeId") == null && ext.get("storeName") != null) {
                ext.put("storeId", newStore(s, ext));
            }
            Map<String, Object> position = s.find("userPositions", "id", String.valueOf(ext.get("staffJobId")));
            ext.put("positionId", ext.remove("staffJobId"));
            ext.put("positionName", position != null ? position.get("name") : null);
            // the fields sent replace theirs; the others (engagedYear, ...) stay
            Map<String, Object> before = s.find("userExtendInfo", "appUserId", id);
            if (before != null) {
                before.putAll(ext);
            } else {
                s.table("userExtendInfo").add(ext);
            }
            staff.put("name", ext.get("staffName"));
        }
        if ("true".equals(r.param("tagsChange"))) {
            choose(s, id, "skill", r.param("skillTags"));
        }
        return certify(s, staff, user, "person", "1");
    }

    /** A store made from the extend info of a staff who creates one; answers its id. */
    private static String newStore(Store s, Map<String, Object> ext) {
        String storeId = s.nextId();
        Map<String, Object> store = new LinkedHashMap<>();
        store.put("storeId", storeId);
        store.put("storeName", ext.get("storeName"));
        store.put("address", ext.get("storeAddress"));
        store.put("phone", ext.get("storePhoneNo"));
        store.put("cityCode", ext.get("cityCode"));
        store.put("companyId", s.nextId());
        s.table("stores").add(store);
        Map<String, Object> extra = pick(ext, "openningStartTime", "openningEndTime", "latitude", "longitude");
        extra.put("storeId", storeId);
        s.table("userStoreInfo").add(extra);
        return storeId;
    }

    /**
     * Organisation certification: orgInfo = JSON {appUserId, nickName, imgUrl, licenceNo,
     * idCardName, idCardNo, phone, bank fields}, orgTypes "1,2" and the SMS code sent to the
     * phone (8010 when wrong). The organisation's name and head image become the account's.
     */
    private static Object authOrg(Request r) throws Fail {
        Store s = r.store();
        Map<String, Object> org = json(r.param("orgInfo"));
        Map<String, Object> staff = s.staff(String.valueOf(org.get("appUserId")));
        AccountEndpoints.useCode(s, String.valueOf(org.get("phone")), r.param("verifycode"), "8010", "used");
        org.put("orgTypes", r.param("orgTypes"));
        staff.put("nickName", org.get("nickName"));
        staff.put("imgUrl", org.get("imgUrl"));
        return certify(s, staff, org, "org", "2");
    }

    /** Replaces the user's certification with a new one waiting for review; answers the result. */
    private static Object certify(Store s, Map<String, Object> staff, Map<String, Object> auth, String kind, String type) {
        String id = String.valueOf(staff.get("customerId"));
        auth.put("appUserId", id);
        auth.put("kind", kind);
        auth.put("checkStatus", "0");
        auth.put("isAdmin", staff.get("isAdmin"));
        s.table("userAuthInfos").removeIf(row -> id.equals(String.valueOf(row.get("appUserId"))));
        s.table("userAuthInfos").add(auth);
        staff.put("checkStatus", "0");
        staff.put("type", type);
        // the role the app gives a certified person (3) or organisation (6) until it logs in again
        staff.put("role", Map.of("id", "person".equals(kind) ? 3 : 6));
        return pick(staff, "imgUrl", "nickName", "checkStatus", "type");
    }

    /** WeChat's code-for-token exchange; the stand-in takes the code as the user's openid. */
    private static Object wxAccessToken(Request r) {
        Store s = r.store();
        String code = r.param("code");
        if (code == null || s.find("userWxProfiles", "openid", code) == null) {
            return wxError(40029, "invalid code");
        }
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", "wxat" + s.nextId());
        token.put("expires_in", 7200);
        token.put("refresh_token", "wxrt" + s.nextId());
        token.put("openid", code);
        token.put("scope", "snsapi_userinfo");
        s.table("userWxTokens").add(token);
        return new Raw(GSON.toJson(token));
    }

    /** WeChat's profile of the user that the access token was given for. */
    private static Object wxUserInfo(Request r) {
        Store s = r.store();
        Map<String, Object> token = s.find("userWxTokens", "access_token", r.param("access_token"));
        if (token == null || !String.valueOf(token.get("openid")).equals(r.param("openid"))) {
            return wxError(40001, "invalid credential");
        }
        return new Raw(GSON.toJson(s.find("userWxProfiles", "openid", r.param("openid"))));
    }

    private static Raw wxError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return new Raw(o.toString());
    }

    private static List<String> chosen(Store s, String userId, String kind) {
        for (Map<String, Object> row : s.table("userTagChoices")) {
            if (String.valueOf(row.get("customerId")).equals(userId) && kind.equals(row.get("kind"))) {
                return Arrays.asList(String.valueOf(row.get("tagIds")).split(","));
            }
        }
        return new ArrayList<>();
    }

    private static void choose(Store s, String userId, String kind, String tagIds) {
        s.table("userTagChoices").removeIf(row -> String.valueOf(row.get("customerId")).equals(userId) && kind.equals(row.get("kind")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("customerId", userId);
        row.put("kind", kind);
        row.put("tagIds", tagIds == null ? "" : tagIds);
        s.table("userTagChoices").add(row);
    }

    private static boolean following(Store s, String userId, String otherId) {
        return s.table("userFollows").stream().anyMatch(f -> userId.equals(String.valueOf(f.get("userId")))
                && otherId.equals(String.valueOf(f.get("followUserId"))));
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : fields) {
            m.put(f, row.get(f));
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(String text) throws Fail {
        if (text == null) {
            throw new Fail("7004", "参数错误");
        }
        return GSON.fromJson(text, LinkedHashMap.class);
    }
}
