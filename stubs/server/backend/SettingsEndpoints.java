// Stands in for the app's HTTP backend: the stylist's settings part (password change, feedback,
// phone and service price, salary, performance report, store and company ranking, clock-in,
// booking for a customer).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Tables: "suggestions" (feedback), "salaries" (staffId, month yyyy-MM, payAmount and
 * finalPayAmount: {name, value, detail: [{name, value, detail: [{name, value}]}]}),
 * "performanceRecords" (staffId, storeId, kind consume/takeout/card, performanceType (card: 2 sale,
 * 3 recharge), itemName, cateName, performance, customerId, assign, billingTime), "signSettings"
 * (storeId, latitude, longitude, radius in metres, enabled, address), "signRecords",
 * "reserveTimeSettings" (staffId, times HH:mm the staff takes bookings at), "reserves".
 * Seed rows may give "daysAgo" / "monthsAgo" instead of billingTime / month: they are dated from
 * the day the server starts. SMS codes are AccountEndpoints' "smsCodes" rows.
 */
final class SettingsEndpoints {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private SettingsEndpoints() {
    }

    static void register() {
        Store s = BackendServer.store();
        for (Map<String, Object> row : s.table("performanceRecords")) {
            if (row.get("daysAgo") != null) {
                row.put("billingTime", LocalDate.now().minusDays(num(row, "daysAgo").longValue()).atTime(12, 0).format(TIME));
            }
        }
        for (Map<String, Object> row : s.table("salaries")) {
            if (row.get("monthsAgo") != null) {
                row.put("month", LocalDate.now().minusMonths(num(row, "monthsAgo").longValue()).format(MONTH));
            }
        }
        BackendServer.route("staff/modifypwdcheckverifycode", SettingsEndpoints::checkPwdCode);
        BackendServer.route("staff/modifypwd", SettingsEndpoints::modifyPwd);
        BackendServer.route("suggestion/save", SettingsEndpoints::saveSuggestion);
        BackendServer.route("staff/updatephone", SettingsEndpoints::updatePhone);
        BackendServer.route("staff/modifyserviceprice", SettingsEndpoints::modifyPrice);
        BackendServer.route("staffapp/salary", SettingsEndpoints::salary);
        BackendServer.route("staffperformance/report", SettingsEndpoints::performanceReport);
        BackendServer.route("mgmt/target/store", SettingsEndpoints::storeRanking);
        BackendServer.route("mgmt/target/company", SettingsEndpoints::companyRanking);
        BackendServer.route("staffapp/signin/staffSignIn",
                r -> signIn(r, list(r.param("staffId")), list(r.param("storeId"))));
        BackendServer.route("staffapp/signin/managerSignIn",
                r -> signIn(r, list(r.param("staffIds")), list(r.param("storeIds"))));
        BackendServer.route("staffapp/signin/findStaffSignDetailOfDay", r -> signDetail(r, list(r.param("staffId"))));
        BackendServer.route("staffapp/signin/findManagerSignDetailOfDay", r -> signDetail(r, list(r.param("staffIds"))));
        BackendServer.route("staffapp/mainpage/reservetimefilter", SettingsEndpoints::reserveTimes);
        BackendServer.route("reserve/savebystaff", SettingsEndpoints::saveReserve);
    }

    // ---- password, feedback, phone, price ----

    /** The code last sent to the phone must match; it is then "verified" for staff/modifypwd. */
    private static Object checkPwdCode(Request r) throws Fail {
        AccountEndpoints.useCode(r.store(), r.param("phone"), r.param("verifyCode"), "8007", "verified");
        return null;
    }

    /** newPwd is the SHA-1 the app sends; needs the code verified by staff/modifypwdcheckverifycode. */
    private static Object modifyPwd(Request r) throws Fail {
        Map<String, Object> staff = r.store().staff(r.param("customerId"));
        Map<String, Object> code = AccountEndpoints.lastCode(r.store(), String.valueOf(staff.get("phone")));
        if (code == null || !"verified".equals(code.get("state")) || !code.get("code").equals(r.param("verifyCode"))) {
            throw new Fail("8010", "验证码错误");
        }
        if (empty(r.param("newPwd"))) {
            throw new Fail("8008", "密码不能为空");
        }
        code.put("state", "used");
        staff.put("password", r.param("newPwd"));
        return null;
    }

    private static Object saveSuggestion(Request r) throws Fail {
        if (empty(r.param("content")) || r.param("content").trim().isEmpty()) {
            throw new Fail("7004", "内容不能为空");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", r.store().nextId());
        row.put("appUserId", r.param("appUserId"));
        row.put("phone", r.param("phone"));
        row.put("userType", r.param("userType"));
        row.put("content", r.param("content"));
        row.put("createTime", LocalDateTime.now().format(TIME));
        r.store().table("suggestions").add(row);
        return row.get("id");
    }

    /** The new phone's code (sms/sendverify) must match; a phone another account has gets 8007. */
    private static Object updatePhone(Request r) throws Fail {
        Store s = r.store();
        Map<String, Object> staff = s.staff(r.param("appuserId"));
        String phone = r.param("phone");
        Map<String, Object> code = AccountEndpoints.lastCode(s, phone);
        if (code == null || !"sent".equals(code.get("state")) || !code.get("code").equals(r.param("verifycode"))) {
            throw new Fail("8010", "验证码错误");
        }
        Map<String, Object> other = s.find("staff", "phone", phone);
        if (other != null && other != staff) {
            throw new Fail("8007", "该手机号已存在");
        }
        code.put("state", "used");
        staff.put("phone", phone);
        return null;
    }

    private static Object modifyPrice(Request r) throws Fail {
        Map<String, Object> staff = r.store().staff(r.param("appuserId"));
        double price;
        try {
            price = Double.parseDouble(r.param("servicePrice"));
        } catch (NullPointerException | NumberFormatException e) {
            throw new Fail("7000", "非法的数据格式");
        }
        if (price <= 0 || price > 9999) {
            throw new Fail("7000", "非法的数据格式");
        }
        staff.put("servicePrice", r.param("servicePrice"));
        return null;
    }

    // ---- salary ----

    /** The staff of storeId with that store number (storestaffno) and name: the year's months, latest first. */
    private static Object salary(Request r) {
        Map<String, Object> staff = null;
        for (Map<String, Object> row : r.store().table("staff")) {
            if (String.valueOf(row.get("storeId")).equals(r.param("storeId"))
                    && String.valueOf(row.get("storeStaffNo")).equals(r.param("storestaffno"))
                    && String.valueOf(row.get("name")).equals(r.param("staffname"))) {
                staff = row;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (staff == null) {
            return out;
        }
        for (Map<String, Object> row : r.store().table("salaries")) {
            if (String.valueOf(staff.get("customerId")).equals(String.valueOf(row.get("staffId")))
                    && String.valueOf(row.get("month")).startsWith(r.param("year") + "-")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("month", row.get("month"));
                m.put("payAmount", row.get("payAmount"));
                m.put("finalPayAmount", row.get("finalPayAmount"));
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("month"))).reversed());
        return out;
    }

    // ---- performance report ----

    /**
     * query: sub-queries split by '|', each "key=..&type=performance|chart|performancedetail&dateType=N"
     * (0 this month, 1 last month, 2 today, 3 yesterday); the answer holds each key's result.
     */
    private static Object performanceReport(Request r) throws Fail {
        if (empty(r.param("query"))) {
            throw new Fail("7004", "参数错误");
        }
        Store s = r.store();
        String staffId = r.param("staffId");
        Map<String, Object> data = new LinkedHashMap<>();
        for (String sub : r.param("query").split("\\|")) {
            Map<String, String> q = new LinkedHashMap<>();
            for (String pair : sub.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            LocalDate[] period = period(q.get("dateType"));
            List<Map<String, Object>> mine = records(s, row -> staffId.equals(String.valueOf(row.get("staffId"))), period);
            if ("performance".equals(q.get("type"))) {
                data.put(q.get("key"), summary(s, r.param("storeId"), staffId, mine, period));
            } else if ("chart".equals(q.get("type"))) {
                Map<String, Double> byCate = new LinkedHashMap<>();
                for (Map<String, Object> row : mine) {
                    byCate.merge(String.valueOf(row.get("cateName")), num(row, "performance"), Double::sum);
                }
                List<Map<String, Object>> chart = new ArrayList<>();
                byCate.forEach((cate, sum) -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("cateName", cate);
                    m.put("performance", sum);
                    chart.add(m);
                });
                data.put(q.get("key"), chart);
            } else if ("performancedetail".equals(q.get("type"))) {
                Map<String, Object> detail = new LinkedHashMap<>();
                for (String kind : Arrays.asList("consume", "takeout", "card")) {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> row : mine) {
                        if (kind.equals(row.get("kind"))) {
                            Map<String, Object> d = new LinkedHashMap<>();
                            d.put("itemName", row.get("itemName"));
                            d.put("performance", row.get("performance"));
                            d.put("billingTime", row.get("billingTime"));
                            d.put("performanceType", String.valueOf(row.get("performanceType")));
                            Map<String, Object> item = new LinkedHashMap<>();
                            item.put("details", d);
                            rows.add(item);
                        }
                    }
                    detail.put(kind, rows);
                }
                data.put(q.get("key"), detail);
            }
        }
        return data;
    }

    private static Map<String, Object> summary(Store s, String storeId, String staffId,
                                               List<Map<String, Object>> mine, LocalDate[] period) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("consumePerformance", sum(mine, "consume"));
        m.put("takeoutPerformance", sum(mine, "takeout"));
        m.put("cardPerformance", sum(mine, "card"));
        m.put("totalPerformance", sum(mine, null));
        Set<Object> assigned = new LinkedHashSet<>();
        Set<Object> others = new LinkedHashSet<>();
        for (Map<String, Object> row : mine) {
            (Boolean.TRUE.equals(row.get("assign")) ? assigned : others).add(row.get("customerId"));
        }
        m.put("assignCustomerNum", assigned.size());
        m.put("noAssignCustomerNum", others.size());
        Set<Object> all = new LinkedHashSet<>();
        for (Map<String, Object> row : records(s, row -> staffId.equals(String.valueOf(row.get("staffId"))), null)) {
            all.add(row.get("customerId"));
        }
        m.put("totalCustomerNum", all.size());
        int rank = rank(s, staffId, storeStaff(s, storeId), period, null);
        if (rank > 0) {
            m.put("ranking", String.valueOf(rank));
        }
        return m;
    }

    // ---- ranking ----

    /** The store's staff by this month's service performance; rank is the caller's (0: unranked). */
    private static Object storeRanking(Request r) {
        Store s = r.store();
        LocalDate[] period = month(r.param("date"));
        List<Map<String, Object>> staffs = new ArrayList<>();
        for (Map<String, Object> st : ranked(s, storeStaff(s, r.param("storeId")), period)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rank", st.get("rank"));
            m.put("staff_id", st.get("customerId"));
            m.put("staff_name", st.get("name"));
            m.put("staff_img", st.get("imgUrl"));
            m.put("staff_position", st.get("position"));
            m.put("service_pfm", st.get("pfm"));
            m.put("titles", st.get("titles"));
            staffs.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rank", rank(s, r.param("staffId"), storeStaff(s, r.param("storeId")), period, "consume"));
        out.put("staffs", staffs);
        return out;
    }

    /** Staff of the company at the caller's level (staffLvName): the top three and the caller's rank. */
    private static Object companyRanking(Request r) throws Fail {
        Store s = r.store();
        Map<String, Object> me = s.staff(r.param("staffId"));
        List<Map<String, Object>> level = new ArrayList<>();
        for (Map<String, Object> st : s.table("staff")) {
            Map<String, Object> store = s.find("stores", "storeId", String.valueOf(st.get("storeId")));
            if (store != null && String.valueOf(store.get("companyId")).equals(r.param("companyId"))
                    && String.valueOf(st.get("staffLvName")).equals(String.valueOf(me.get("staffLvName")))) {
                level.add(st);
            }
        }
        LocalDate[] period = month(r.param("date"));
        List<Map<String, Object>> top3 = new ArrayList<>();
        for (Map<String, Object> st : ranked(s, level, period)) {
            if (top3.size() < 3) {
                Map<String, Object> store = s.find("stores", "storeId", String.valueOf(st.get("storeId")));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("rank", st.get("rank"));
                m.put("staff_name", st.get("name"));
                m.put("staff_img", st.get("imgUrl"));
                m.put("store_name", store.get("storeName"));
                m.put("lv3_cat_name", st.get("staffLvName"));
                top3.add(m);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rank", rank(s, r.param("staffId"), level, period, "consume"));
        out.put("top3", top3);
        return out;
    }

    /** Copies of the staff with service performance (pfm) in the period, rank and titles, best first. */
    private static List<Map<String, Object>> ranked(Store s, List<Map<String, Object>> staff, LocalDate[] period) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> st : staff) {
            String id = String.valueOf(st.get("customerId"));
            List<Map<String, Object>> rows = records(s, row -> id.equals(String.valueOf(row.get("staffId")))
                    && "consume".equals(row.get("kind")), period);
            if (!rows.isEmpty()) {
                Map<String, Object> m = new LinkedHashMap<>(st);
                m.put("pfm", sum(rows, null));
                Set<Object> titles = new LinkedHashSet<>();
                rows.forEach(row -> titles.add(row.get("cateName")));
                m.put("titles", new ArrayList<>(titles));
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> (Double) m.get("pfm")).reversed());
        for (int i = 0; i < out.size(); i++) {
            out.get(i).put("rank", i + 1);
        }
        return out;
    }

    /** The staff member's place among the staff by performance of the kind (null: all kinds); 0 if none. */
    private static int rank(Store s, String staffId, List<Map<String, Object>> staff, LocalDate[] period, String kind) {
        Map<String, Double> totals = new LinkedHashMap<>();
        for (Map<String, Object> st : staff) {
            String id = String.valueOf(st.get("customerId"));
            List<Map<String, Object>> rows = records(s, row -> id.equals(String.valueOf(row.get("staffId")))
                    && (kind == null || kind.equals(row.get("kind"))), period);
            if (!rows.isEmpty()) {
                totals.put(id, sum(rows, null));
            }
        }
        Double mine = totals.get(staffId);
        if (mine == null) {
            return 0;
        }
        return 1 + (int) totals.values().stream().filter(v -> v > mine).count();
    }

    private static List<Map<String, Object>> storeStaff(Store s, String storeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> st : s.table("staff")) {
            if (String.valueOf(st.get("storeId")).equals(storeId)) {
                out.add(st);
            }
        }
        return out;
    }

    // ---- clock-in ----

    /**
     * Signs each staff id in at its store when the location is within the store's radius: -1 the
     * store has no sign address, -2 sign-in is off, -3 out of range (the first store's reason).
     */
    private static Object signIn(Request r, List<String> staffIds, List<String> storeIds) throws Fail {
        Store s = r.store();
        double lat = Store.amount(r.param("latitude"));
        double lng = Store.amount(r.param("longitude"));
        LocalDateTime now = LocalDateTime.now();
        Fail first = null;
        int signed = 0;
        for (int i = 0; i < staffIds.size() && i < storeIds.size(); i++) {
            Map<String, Object> setting = s.find("signSettings", "storeId", storeIds.get(i));
            Fail reason = null;
            if (setting == null) {
                reason = new Fail("-1", "门店未设置打卡地址");
            } else if (!Boolean.TRUE.equals(setting.get("enabled"))) {
                reason = new Fail("-2", "门店打卡功能未开通");
            } else if (metres(lat, lng, num(setting, "latitude"), num(setting, "longitude")) > num(setting, "radius")) {
                reason = new Fail("-3", "未在打卡范围内");
            }
            if (reason != null) {
                first = first == null ? reason : first;
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("staffId", staffIds.get(i));
            row.put("storeId", storeIds.get(i));
            row.put("day", now.format(DAY));
            row.put("createTime", now.format(DateTimeFormatter.ofPattern("HH:mm")));
            row.put("address", setting.get("address"));
            row.put("deviceId", r.param("deviceId"));
            s.table("signRecords").add(row);
            signed++;
        }
        if (signed == 0) {
            throw first != null ? first : new Fail("-1", "门店未设置打卡地址");
        }
        Map<String, String> out = new LinkedHashMap<>();
        out.put("signTime", now.format(TIME));
        return out;
    }

    /** The day's sign-ins of the staff ids in order; validateStatus 1 when they came from more than one device. */
    private static Object signDetail(Request r, List<String> staffIds) {
        List<Map<String, Object>> detail = new ArrayList<>();
        Set<Object> devices = new LinkedHashSet<>();
        for (Map<String, Object> row : r.store().table("signRecords")) {
            if (staffIds.contains(String.valueOf(row.get("staffId"))) && String.valueOf(row.get("day")).equals(r.param("day"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("createTime", row.get("createTime"));
                m.put("address", row.get("address"));
                detail.add(m);
                devices.add(row.get("deviceId"));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("validateStatus", devices.size() > 1 ? 1 : 0);
        out.put("signDetail", detail);
        return out;
    }

    // ---- booking for a customer ----

    /**
     * The staff's booking times on queryTime: "yyyy-MM-dd HH:mm" -> "available" or "unavailable"
     * (CustomersEndpoints.reserveSlots); without queryTime, the next 14 days (reserveCalendar).
     */
    private static Object reserveTimes(Request r) throws Fail {
        if (empty(r.param("queryTime"))) {
            return CustomersEndpoints.reserveCalendar(r);
        }
        Map<String, String> out = CustomersEndpoints.reserveSlots(r.store(), r.param("staffId"), day(r.param("queryTime")));
        return out == null ? new TreeMap<>() : out;
    }

    /** data: the booking as JSON; the time must be one of the staff's times and not booked yet. */
    private static Object saveReserve(Request r) throws Fail {
        if (empty(r.param("data"))) {
            throw new Fail("7004", "参数错误");
        }
        JsonObject data = new JsonParser().parse(r.param("data")).getAsJsonObject();
        String staffId = data.get("staffId").getAsString();
        String[] time = data.get("reserveTime").getAsString().split(" ");
        String slot = day(time[0]).format(DAY) + " " + (time.length > 1 ? time[1] : "");
        Map<String, String> slots = CustomersEndpoints.reserveSlots(r.store(), staffId, day(time[0]));
        if (slots == null || !slots.containsKey(slot)) {
            throw new Fail("8012", "不在可预约时间内");
        }
        if (CustomersEndpoints.booked(r.store(), staffId, slot)) {
            throw new Fail("8011", "该时间已被预约");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", r.store().nextId());
        for (String f : Arrays.asList("appUserId", "storeId", "companyId", "customerMobile", "remark", "customerSex", "type")) {
            row.put(f, data.has(f) && !data.get(f).isJsonNull() ? data.get(f).getAsString() : null);
        }
        row.put("staffId", staffId);
        row.put("operateUser", row.get("appUserId"));
        row.put("reserveTime", slot);
        row.put("customerName", decode(data.get("customerName").getAsString()));
        row.put("status", "0");
        r.store().table("reserves").add(row);
        return row.get("id");
    }

    // ---- helpers ----

    private static List<Map<String, Object>> records(Store s, Predicate<Map<String, Object>> which, LocalDate[] period) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.table("performanceRecords")) {
            if (which.test(row)) {
                LocalDate d = LocalDate.parse(String.valueOf(row.get("billingTime")).substring(0, 10));
                if (period == null || (!d.isBefore(period[0]) && !d.isAfter(period[1]))) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    private static double sum(List<Map<String, Object>> rows, String kind) {
        double total = 0;
        for (Map<String, Object> row : rows) {
            if (kind == null || kind.equals(row.get("kind"))) {
                total += num(row, "performance");
            }
        }
        return total;
    }

    /** dateType 0 this month, 1 last month, 2 today, 3 yesterday: [first day, last day]. */
    private static LocalDate[] period(String dateType) throws Fail {
        LocalDate today = LocalDate.now();
        switch (String.valueOf(dateType)) {
            case "0":
                return new LocalDate[]{today.withDayOfMonth(1), today};
            case "1":
                return month(today.minusMonths(1).format(DAY));
            case "2":
                return new LocalDate[]{today, today};
            case "3":
                return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            default:
                throw new Fail("7004", "参数错误");
        }
    }

    private static LocalDate[] month(String date) {
        LocalDate first = (empty(date) ? LocalDate.now() : day(date)).withDayOfMonth(1);
        return new LocalDate[]{first, first.plusMonths(1).minusDays(1)};
    }

    /** yyyy-M-d, with or without leading zeros (the booking date picker sends none). */
    private static LocalDate day(String date) {
        String[] p = date.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<String> list(String csv) {
        return empty(csv) ? new ArrayList<>() : Arrays.asList(csv.split(","));
    }

    private static Double num(Map<String, Object> row, String field) {
        return Store.amount(row.get(field));
    }

    private static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return v;
        }
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
