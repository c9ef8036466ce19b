// Stands in for the app's HTTP backend: the customers part's endpoints (the stylist's customers,
// impression notes and their tags, customers waiting for a comment, the backlog counts, the
// stylist's reservations and good-rate report).
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "members" (a staff's customers: id is the member id, staffId, name, phone, customerSex,
 * imgUrl, memberType "0" store member, memberTag "0".."3", warnStatusId "a" birthday / "b"
 * follow-up, progressStatus "0" open, RecordCompletion, "file" and "consume" objects), "waitComments" (bills waiting for the
 * staff's comment: memberId, staffId, billing_no, billingCreateTime), "impressTags" (group "1".."4",
 * id, name) and "stylingTags" (group "11" cut, "12" colour, "13" wave), "evernotes" (the notes
 * written here), "staffReserves" (staffId, daysAhead and time give reserveTime; status "0" reserved, "1"
 * cancelled, "2" done), "goodRates" (staffId, monthsAgo, wellCommentRate, commentRate,
 * appointRate).
 */
@SuppressWarnings("unchecked")
final class CustomersEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CustomersEndpoints() {
    }

    static void register() {
        BackendServer.route("staffapp/mainpage/staffcustomer", CustomersEndpoints::customers);
        BackendServer.route("staffapp/onecustomer", CustomersEndpoints::oneCustomer);
        BackendServer.route("staffapp/updatemembertag", CustomersEndpoints::updateMemberTag);
        BackendServer.route("member/findbyid", CustomersEndpoints::memberFile);
        BackendServer.route("staffapp/mainpage/findStaffCommentList", CustomersEndpoints::waitComments);
        BackendServer.route("warningProgress/findCountOfWarningList", CustomersEndpoints::backlogCounts);
        BackendServer.route("evernote/findErvernoteImpress", r -> tagGroups(r, "impressTags"));
        BackendServer.route("evernote/findErvernoteStylingImpress", r -> tagGroups(r, "stylingTags"));
        BackendServer.route("evernote/modify", CustomersEndpoints::addNote);
        BackendServer.route("evernote/update", CustomersEndpoints::updateNote);
        BackendServer.route("evernote/delete", CustomersEndpoints::deleteNote);
        BackendServer.route("evernote/findbyidV2", CustomersEndpoints::notes);
        BackendServer.route("staffapp/mainpage/findforminewithpagerlimit", CustomersEndpoints::reserves);
        BackendServer.route("staffapp/mainpage/findforminewithpagerunlimit", CustomersEndpoints::reserves);
        BackendServer.route("staffapp/mainpage/reserve/cancel", CustomersEndpoints::cancelReserve);
        BackendServer.route("staffapp/mainpage/findStaffGrade", CustomersEndpoints::goodRate);
        BackendServer.route("staffapp/findRemindType", r -> r.store().table("remindTypes"));
        BackendServer.route("staffapp/saveStaffReminds", CustomersEndpoints::saveReminds);
        BackendServer.route("staffapp/updateStaffReminds", CustomersEndpoints::updateRemind);
        BackendServer.route("staffapp/findRemindByPage", CustomersEndpoints::reminds);
        BackendServer.route("staffapp/msgmodel", CustomersEndpoints::greetingModels);
        BackendServer.route("staffapp/sendaction", CustomersEndpoints::sendGreeting);
        BackendServer.route("staffapp/coupon/list", CustomersEndpoints::greetingCoupons);
    }

    /** One page (10 rows) of the staff's customers; keyword matches name or phone, memberTag and warnStatusId filter. */
    private static Object customers(Request r) throws Fail {
        String staffId = required(r, "staffId");
        String keyword = r.param("keyword");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : r.store().table("members")) {
            if (staffId.equals(m.get("staffId"))
                    && (empty(keyword) || String.valueOf(m.get("name")).contains(keyword) || String.valueOf(m.get("phone")).contains(keyword))
                    && matches(m, "memberTag", r.param("memberTag"))
                    && matches(m, "warnStatusId", r.param("warnStatusId"))
                    && matches(m, "progressStatus", r.param("progressStatus"))
                    && (empty(r.param("recoderStatus")) || !"100".equals(m.get("RecordCompletion")))) {
                rows.add(m);
            }
        }
        // page 0 is the first page too (the greeting filter asks for pages 0, 2, 3, ...)
        return StylistBaseEndpoints.page(rows, Math.max(1, number(r, "pageNo", 1)), 10);
    }

    /** A filter given as "x" or "x,y" holds when the row's field is one of them. */
    private static boolean matches(Map<String, Object> row, String field, String filter) {
        return empty(filter) || Arrays.asList(filter.split(",")).contains(String.valueOf(row.get(field)));
    }

    private static Object oneCustomer(Request r) throws Fail {
        return member(r, required(r, "memberId"));
    }

    private static Object updateMemberTag(Request r) throws Fail {
        String tag = required(r, "memberTag");
        if (!Arrays.asList("0", "1", "2", "3").contains(tag)) {
            throw new Fail("8003", "客户等级不对");
        }
        member(r, required(r, "memberId")).put("memberTag", tag);
        return null;
    }

    private static Map<String, Object> member(Request r, String memberId) throws Fail {
        Map<String, Object> m = r.store().find("members", "id", memberId);
        if (m == null) {
            throw new Fail("8004", "顾客不存在");
        }
        return m;
    }

    /**
     * type "bill": the member's consumption ({data: {mine, all, newestTrends, startDate}}, mine being
     * what the asking staff served); type "get": the member's file (sex, age, birthDay, ...).
     */
    private static Object memberFile(Request r) throws Fail {
        Map<String, Object> m = member(r, required(r, "memberId"));
        String type = required(r, "type");
        if ("get".equals(type)) {
            return m.get("file");
        }
        if (!"bill".equals(type)) {
            throw new Fail("8003", "type 不对");
        }
        Map<String, Object> consume = new LinkedHashMap<>((Map<String, Object>) m.get("consume"));
        if (!String.valueOf(m.get("staffId")).equals(r.param("appUserId"))) {
            consume.remove("mine");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", consume);
        return out;
    }

    /** The staff's bills not commented yet, one page, each with its customer's fields. */
    private static Object waitComments(Request r) throws Fail {
        String staffId = required(r, "staffId");
        String keyword = r.param("keyword");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : r.store().table("waitComments")) {
            if (staffId.equals(w.get("staffId"))) {
                Map<String, Object> row = new LinkedHashMap<>(member(r, String.valueOf(w.get("memberId"))));
                row.putAll(w);
                if (empty(keyword) || String.valueOf(row.get("name")).contains(keyword)) {
                    rows.add(row);
                }
            }
        }
        return StylistBaseEndpoints.page(rows, number(r, "pageNo", 1), 10);
    }

    /** How many open birthday reminders, follow-up reminders and bills to comment the staff has. */
    private static Object backlogCounts(Request r) throws Fail {
        String staffId = required(r, "staffId");
        int birthday = 0;
        int warning = 0;
        for (Map<String, Object> m : r.store().table("members")) {
            if (staffId.equals(m.get("staffId")) && "0".equals(m.get("progressStatus"))) {
                birthday += "a".equals(m.get("warnStatusId")) ? 1 : 0;
                warning += "b".equals(m.get("warnStatusId")) ? 1 : 0;
            }
        }
        int comments = 0;
        for (Map<String, Object> w : r.store().table("waitComments")) {
            comments += staffId.equals(w.get("staffId")) ? 1 : 0;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("countOfBirthdayWarning", String.valueOf(birthday));
        out.put("countOfCustomerWarning", String.valueOf(warning));
        out.put("countOfStaffComment", String.valueOf(comments));
        out.put("totalCount", String.valueOf(birthday + warning + comments));
        return out;
    }

    /** The tags of a table by group: {"1": [{id, name}, ...], ...}. */
    private static Object tagGroups(Request r, String table) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> t : r.store().table(table)) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("id", t.get("id"));
            tag.put("name", t.get("name"));
            groups.computeIfAbsent(String.valueOf(t.get("group")), g -> new ArrayList<>()).add(tag);
        }
        return groups;
    }

    /** A new note on a member; with a billingNo it is the comment of that bill, which leaves the waiting list. */
    private static Object addNote(Request r) throws Fail {
        Map<String, Object> m = member(r, required(r, "customerId"));
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("id", r.store().nextId());
        note.put("customerId", m.get("id"));
        note.put("appUserId", r.param("appUserId"));
        note.put("billingNo", r.param("billingNo"));
        note.put("createTime", LocalDateTime.now().format(TIME));
        fillNote(r, note);
        if (!empty(r.param("billingNo"))) {
            Map<String, Object> bill = r.store().find("waitComments", "billing_no", r.param("billingNo"));
            if (bill == null) {
                throw new Fail("8005", "该消费单已点评");
            }
            r.store().table("waitComments").remove(bill);
        }
        r.store().table("evernotes").add(note);
        return note.get("id");
    }

    private static Object updateNote(Request r) throws Fail {
        fillNote(r, note(r));
        return null;
    }

    private static Object deleteNote(Request r) throws Fail {
        r.store().table("evernotes").remove(note(r));
        return null;
    }

    private static Map<String, Object> note(Request r) throws Fail {
        Map<String, Object> note = r.store().find("evernotes", "id", required(r, "id"));
        if (note == null) {
            throw new Fail("8004", "印象不存在");
        }
        return note;
    }

    /** The note's text, photos, tags (their names worked out from the ids) and chosen hair styles. */
    private static void fillNote(Request r, Map<String, Object> note) throws Fail {
        String contents = r.param("contents") == null ? "" : r.param("contents");
        if (contents.length() > 150) {
            throw new Fail("8003", "内容不得超过150字");
        }
        note.put("contents", contents);
        note.put("imgUrls", r.param("imgUrls"));
        note.put("impressIds", r.param("impressIds"));
        note.put("impressNames", tagNames(r, "impressTags", r.param("impressIds")));
        note.put("stylingImpressIds", r.param("stylingImpressIds"));
        note.put("stylingImpressNames", tagNames(r, "stylingTags", r.param("stylingImpressIds")));
        for (String photo : Arrays.asList("haircutPhoto", "hairdyePhoto", "hairpermPhoto")) {
            note.put(photo, r.param(photo));
        }
    }

    private static String tagNames(Request r, String table, String ids) throws Fail {
        if (empty(ids)) {
            return "";
        }
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> tag = r.store().find(table, "id", id);
            if (tag == null) {
                throw new Fail("8003", "标签不存在");
            }
            names.add(String.valueOf(tag.get("name")));
        }
        return String.join(",", names);
    }

    /** A member's notes, newest first, one page. */
    private static Object notes(Request r) throws Fail {
        String customerId = required(r, "customerId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> note : r.store().table("evernotes")) {
            if (customerId.equals(note.get("customerId"))) {
                rows.add(0, note);
            }
        }
        return StylistBaseEndpoints.page(rows, number(r, "pageNo", 1), number(r, "pageSize", 10));
    }

    /**
     * The staff's reservations (reserveTime worked out from daysAhead and time), in time order;
     * reserveStartTime and reserveEndTime bound them when given.
     */
    private static Object reserves(Request r) throws Fail {
        String staffId = required(r, "staffId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : r.store().table("staffReserves")) {
            if (!staffId.equals(row.get("staffId"))) {
                continue;
            }
            Map<String, Object> out = new LinkedHashMap<>(row);
            out.put("reserveTime", LocalDate.now().plusDays(((Number) row.get("daysAhead")).longValue()) + " " + row.get("time") + ":00");
            String time = String.valueOf(out.get("reserveTime"));
            if ((empty(r.param("reserveStartTime")) || time.compareTo(r.param("reserveStartTime")) >= 0)
                    && (empty(r.param("reserveEndTime")) || time.compareTo(r.param("reserveEndTime")) <= 0)) {
                rows.add(out);
            }
        }
        rows.sort((a, b) -> String.valueOf(a.get("reserveTime")).compareTo(String.valueOf(b.get("reserveTime"))));
        return StylistBaseEndpoints.page(rows, 1, Math.max(1, number(r, "pageSize", 10)));
    }

    /** Only a reservation still open can be cancelled. */
    private static Object cancelReserve(Request r) throws Fail {
        Map<String, Object> row = r.store().find("staffReserves", "id", required(r, "rid"));
        if (row == null) {
            throw new Fail("8004", "预约不存在");
        }
        if (!"0".equals(row.get("status"))) {
            throw new Fail("8006", "该预约不能取消");
        }
        row.put("status", "1");
        return null;
    }

    /**
     * The staff's monthly rates from startTime to endTime (yyyy-M) as a report: "columns" (title,
     * field) and one "dataSource" row a month.
     */
    private static Object goodRate(Request r) throws Fail {
        String staffId = required(r, "staffId");
        String start = month(required(r, "startTime"));
        String end = month(required(r, "endTime"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : r.store().table("goodRates")) {
            String m = YearMonth.now().minusMonths(((Number) row.get("monthsAgo")).longValue()).toString();
            if (staffId.equals(row.get("staffId")) && m.compareTo(start) >= 0 && m.compareTo(end) <= 0) {
                Map<String, Object> out = new LinkedHashMap<>(row);
                out.put("month", m);
                rows.add(out);
            }
        }
        List<Map<String, Object>> columns = new ArrayList<>();
        String[][] heads = {{"月份", "month"}, {"好评率", "wellCommentRate"}, {"评价率", "commentRate"}, {"指定率", "appointRate"}};
        for (String[] head : heads) {
            Map<String, Object> column = new LinkedHashMap<>();
            column.put("title", head[0]);
            column.put("field", head[1]);
            columns.add(column);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("columns", columns);
        out.put("dataSource", rows);
        return out;
    }

    // ---- reminders ("remindTypes": remindName; "staffReminds": memberId, staffAppUserId, remindItem
    // "0" birthday / "1" care, remindContext, remindText, staffRemindType, remindTime) and greetings
    // ("greetingModels": id, warnStatusId, modelContent with {customerName} and {staffName};
    // "greetingCoupons": companyId, couponCount left, ...; "greetingActions": the greetings sent;
    // a greeting is one SMS a customer, paid from the marketing part's mkSmsAccounts/mkSmsCharges)

    /**
     * One reminder a member: memberId, remindItem and remindContext are comma lists of one length
     * (a member may come twice, a birthday and a care reminder); each handles the member's warning.
     */
    private static Object saveReminds(Request r) throws Fail {
        String[] members = required(r, "memberId").split(",");
        String[] items = required(r, "remindItem").split(",");
        String context = r.param("remindContext") == null ? "" : r.param("remindContext");
        String[] contexts = members.length == 1 ? new String[] {context} : context.split(",", -1);
        String type = required(r, "remindType");
        String staff = required(r, "staffAppUserId");
        if (items.length != members.length || contexts.length != members.length) {
            throw new Fail("8003", "提醒条数不对");
        }
        for (String id : members) {
            member(r, id);
        }
        for (int i = 0; i < members.length; i++) {
            if (!"0".equals(items[i]) && !"1".equals(items[i])) {
                throw new Fail("8003", "remindItem 不对");
            }
            Map<String, Object> remind = new LinkedHashMap<>();
            remind.put("id", r.store().nextId());
            remind.put("memberId", members[i]);
            remind.put("staffAppUserId", staff);
            remind.put("remindItem", items[i]);
            remind.put("remindContext", contexts[i]);
            remind.put("remindText", r.param("remindText"));
            remind.put("staffRemindType", type);
            remind.put("remindTime", LocalDateTime.now().format(TIME));
            r.store().table("staffReminds").add(remind);
            member(r, members[i]).put("progressStatus", "1");
        }
        return null;
    }

    /** A reminder's text, and its methods when given. */
    private static Object updateRemind(Request r) throws Fail {
        Map<String, Object> remind = r.store().find("staffReminds", "id", required(r, "id"));
        if (remind == null) {
            throw new Fail("8004", "提醒不存在");
        }
        if (!empty(r.param("remindType"))) {
            remind.put("staffRemindType", r.param("remindType"));
        }
        remind.put("remindText", r.param("remindText"));
        return null;
    }

    /** The staff's reminders of a member, newest first: {result, total}. */
    private static Object reminds(Request r) throws Fail {
        String memberId = required(r, "memberId");
        String staff = required(r, "staffAppUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> remind : r.store().table("staffReminds")) {
            if (memberId.equals(remind.get("memberId")) && staff.equals(remind.get("staffAppUserId"))) {
                rows.add(0, remind);
            }
        }
        Map<String, Object> page = StylistBaseEndpoints.page(rows, number(r, "pageNo", 1), number(r, "pageSize", 10));
        page.put("total", rows.size());
        return page;
    }

    /** The templates for a warning status, addressed to the customer and signed by the staff. */
    private static Object greetingModels(Request r) throws Fail {
        String status = required(r, "warnStatusId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> model : r.store().table("greetingModels")) {
            if (status.equals(model.get("warnStatusId"))) {
                Map<String, Object> out = new LinkedHashMap<>(model);
                out.put("modelContent", greeting(r, model));
                rows.add(out);
            }
        }
        return rows;
    }

    private static String greeting(Request r, Map<String, Object> model) {
        return String.valueOf(model.get("modelContent")).replace("{customerName}", String.valueOf(r.param("customerName")))
                .replace("{staffName}", String.valueOf(r.param("staffName")));
    }

    /**
     * Sends a template (greetingId) or the staff's own text (customerMsg), with a coupon when
     * couponTypeId names one, to each customer: data "-2" when the SMS balance is short.
     */
    private static Object sendGreeting(Request r) throws Fail {
        String staffId = required(r, "staffId");
        String[] customers = required(r, "customerIds").split(",");
        for (String id : customers) {
            member(r, id);
        }
        String text = r.param("customerMsg");
        if (!empty(r.param("greetingId"))) {
            Map<String, Object> model = r.store().find("greetingModels", "id", r.param("greetingId"));
            if (model == null) {
                throw new Fail("8004", "问候语不存在");
            }
            text = String.valueOf(model.get("modelContent"));
        } else if (empty(text)) {
            throw new Fail("8001", "问候语不能为空");
        }
        Map<String, Object> coupon = null;
        if (!empty(r.param("couponTypeId"))) {
            coupon = r.store().find("greetingCoupons", "id", r.param("couponTypeId"));
            if (coupon == null || Integer.parseInt(String.valueOf(coupon.get("couponCount"))) < customers.length) {
                throw new Fail("8006", "优惠券数量不足");
            }
        }
        Map<String, Object> sms = r.store().find("mkSmsAccounts", "appUserId", staffId);
        long balance = sms == null ? 0 : ((Number) sms.get("balance")).longValue();
        for (Map<String, Object> charge : r.store().table("mkSmsCharges")) {
            balance += staffId.equals(charge.get("appUserId")) ? ((Number) charge.get("smsCount")).longValue() : 0;
        }
        if (sms == null || balance < customers.length) {
            return "-2";
        }
        sms.put("balance", ((Number) sms.get("balance")).longValue() - customers.length);
        if (coupon != null) {
            coupon.put("couponCount", String.valueOf(Integer.parseInt(String.valueOf(coupon.get("couponCount"))) - customers.length));
        }
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("staffId", staffId);
        action.put("warnId", r.param("warnId"));
        action.put("customerIds", r.param("customerIds"));
        action.put("content", text);
        action.put("couponTypeId", coupon == null ? "" : coupon.get("id"));
        action.put("createTime", LocalDateTime.now().format(TIME));
        r.store().table("greetingActions").add(action);
        return "1";
    }

    /** One page of the coupons of the staff's company that still have some left. */
    private static Object greetingCoupons(Request r) throws Fail {
        Map<String, Object> staff = r.store().find("staff", "customerId", required(r, "staffId"));
        Map<String, Object> store = staff == null ? null : r.store().find("stores", "storeId", String.valueOf(staff.get("storeId")));
        if (store == null) {
            throw new Fail("8004", "员工不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> coupon : r.store().table("greetingCoupons")) {
            if (store.get("companyId").equals(coupon.get("companyId")) && !"0".equals(coupon.get("couponCount"))) {
                rows.add(coupon);
            }
        }
        return StylistBaseEndpoints.page(rows, number(r, "pageNo", 1), number(r, "pageSize", 10));
    }

    /** "2019-3" as "2019-03". */
    private static String month(String value) throws Fail {
        String[] p = value.split("-");
        try {
            return String.format("%04d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (RuntimeException e) {
            throw new Fail("8003", "月份不对");
        }
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String required(Request r, String name) throws Fail {
        String v = r.param(name);
        if (empty(v)) {
            throw new Fail("8001", name + " 不能为空");
        }
        return v;
    }

    private static int number(Request r, String name, int absent) throws Fail {
        String v = r.param(name);
        if (empty(v)) {
            return absent;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail("8003", name + " 不是数字");
        }
    }
}
