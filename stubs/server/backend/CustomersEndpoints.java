// Stands in for the app's HTTP backend: the customers part's endpoints (the stylist's customers,
// impression notes and their tags, customers waiting for a comment, the backlog counts, the
// stylist's reservations and good-rate report).
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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
        BackendServer.route("staffapp/comment/findmycommentwithpager", r -> comments(r, r.required("appUserId")));
        BackendServer.route("staffapp/comment/findcommentOfBmsStaffwithpager", r -> comments(r, r.required("staffId")));
        BackendServer.route("comment/findone", CustomersEndpoints::comment);
        BackendServer.route("reservestaffsetting/saveinfo", CustomersEndpoints::saveReserveSetting);
        BackendServer.route("reservestaffsetting/findHalfSettingButtonTag", CustomersEndpoints::halfTags);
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

    // ---- comments on the staff; the staff's reservation times ----

    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** One page (10) of the comments on a staff, by queryBy: great (avgScore 8 and up), decent (5 to 7), bad (below 5). */
    private static Object comments(Request r, String staffId) throws Fail {
        String queryBy = r.required("queryBy");
        if (!Arrays.asList("great", "decent", "bad").contains(queryBy)) {
            throw new Fail("8003", "queryBy 不对");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : r.store().table("staffComments")) {
            double score = Double.parseDouble(String.valueOf(c.get("avgScore")));
            if (staffId.equals(c.get("staffId")) && queryBy.equals(score >= 8 ? "great" : score >= 5 ? "decent" : "bad")) {
                rows.add(c);
            }
        }
        return Request.page(rows, r.number("pageNo", 1), 10);
    }

    private static Object comment(Request r) throws Fail {
        Map<String, Object> c = r.store().find("staffComments", "id", r.required("id"));
        if (c == null) {
            throw new Fail("8004", "评价不存在");
        }
        return c;
    }

    /**
     * One of: staffVocations ("start--end,...", each yyyy-MM-dd HH:mm:ss) the times the staff takes
     * no bookings; halfSetOfDefault, or halfSetOfDays with days, "0" opening the half-hour times, "-1" closing them.
     */
    private static Object saveReserveSetting(Request r) throws Fail {
        String staffId = r.required("staffId");
        if (!empty(r.param("staffVocations"))) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String span : r.param("staffVocations").split(",")) {
                String[] ends = span.split("--");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("staffId", staffId);
                row.put("storeId", r.param("storeId"));
                row.put("start", ends[0]);
                row.put("end", ends.length == 2 ? ends[1] : "");
                if (!time(ends[0]) || !time(String.valueOf(row.get("end"))) || ends[0].compareTo(ends[1]) >= 0) {
                    throw new Fail("8003", "时间段不对");
                }
                rows.add(row);
            }
            r.store().table("staffVacations").addAll(rows);
            return null;
        }
        String day = empty(r.param("halfSetOfDefault")) ? r.required("days") : "DEFAULT";
        String tag = "DEFAULT".equals(day) ? r.param("halfSetOfDefault") : r.required("halfSetOfDays");
        if (!Arrays.asList("0", "-1").contains(tag)) {
            throw new Fail("8003", "开关状态不对");
        }
        Map<String, Object> row = halfRow(r.store(), staffId, day);
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("staffId", staffId);
            row.put("day", day);
            r.store().table("reserveHalfSettings").add(row);
        }
        row.put("buttonTag", tag);
        return null;
    }

    private static boolean time(String v) {
        try {
            LocalDateTime.parse(v, TIME);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static Map<String, Object> halfRow(Store s, String staffId, String day) {
        for (Map<String, Object> row : s.table("reserveHalfSettings")) {
            if (staffId.equals(row.get("staffId")) && day.equals(row.get("day"))) {
                return row;
            }
        }
        return null;
    }

    /** The half-hour switch ({buttonTag}) of DEFAULT and of the next 13 days; nothing for a staff without booking times. */
    private static Object halfTags(Request r) throws Fail {
        String staffId = r.required("staffId");
        Map<String, Map<String, String>> out = new LinkedHashMap<>();
        if (r.store().find("reserveTimeSettings", "staffId", staffId) != null) {
            out.put("DEFAULT", Collections.singletonMap("buttonTag", halfTag(r.store(), staffId, "DEFAULT")));
            for (int i = 1; i < 14; i++) {
                String day = LocalDate.now().plusDays(i).toString();
                out.put(day, Collections.singletonMap("buttonTag", halfTag(r.store(), staffId, day)));
            }
        }
        return out;
    }

    private static String halfTag(Store s, String staffId, String day) {
        Map<String, Object> row = halfRow(s, staffId, day);
        if (row == null && !"DEFAULT".equals(day)) {
            row = halfRow(s, staffId, "DEFAULT");
        }
        return row == null ? "-1" : String.valueOf(row.get("buttonTag"));
    }

    /**
     * A staff's booking times of a day, "yyyy-MM-dd HH:mm" -> "available" or "unavailable" (booked or
     * set as not bookable): the staff's times, and each half an hour later when the day's half-hour
     * switch is open; null when the staff has no booking times.
     */
    static Map<String, String> reserveSlots(Store s, String staffId, LocalDate day) {
        Map<String, Object> setting = s.find("reserveTimeSettings", "staffId", staffId);
        if (setting == null) {
            return null;
        }
        boolean half = "0".equals(halfTag(s, staffId, day.toString()));
        Map<String, String> out = new TreeMap<>();
        for (Object time : (List<?>) setting.get("times")) {
            LocalDateTime at = LocalDateTime.of(day, LocalTime.parse(String.valueOf(time)));
            for (LocalDateTime slot : half ? Arrays.asList(at, at.plusMinutes(30)) : Collections.singletonList(at)) {
                boolean off = booked(s, staffId, slot.format(SLOT));
                for (Map<String, Object> v : s.table("staffVacations")) {
                    String t = slot.format(TIME);
                    off |= staffId.equals(v.get("staffId")) && t.compareTo(String.valueOf(v.get("start"))) >= 0
                            && t.compareTo(String.valueOf(v.get("end"))) < 0;
                }
                out.put(slot.format(SLOT), off ? "unavailable" : "available");
            }
        }
        return out;
    }

    /**
     * The next 14 days' booking times, with each day as a key too: "nearlyTag" on the first day with a
     * free time, else whether it has one; reserveSettingInfo the staff's times, "null" for a staff without any.
     */
    static Object reserveCalendar(Request r) throws Fail {
        String staffId = r.required("staffId");
        Map<String, Object> setting = r.store().find("reserveTimeSettings", "staffId", staffId);
        Map<String, String> out = new TreeMap<>();
        out.put("reserveSettingInfo", setting == null ? "null" : String.join(",", (List<String>) setting.get("times")));
        boolean nearly = false;
        for (int i = 0; i < 14; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            Map<String, String> slots = reserveSlots(r.store(), staffId, day);
            if (slots == null) {
                return out;
            }
            boolean free = slots.containsValue("available");
            out.put(day.toString(), free && !nearly ? "nearlyTag" : free ? "available" : "unavailable");
            nearly |= free;
            out.putAll(slots);
        }
        return out;
    }

    /** Whether a reservation not cancelled (status "1", or the settings part's "-1") holds the staff's slot "yyyy-MM-dd HH:mm". */
    static boolean booked(Store s, String staffId, String slot) {
        for (Map<String, Object> row : reservations(s, staffId)) {
            if (String.valueOf(row.get("reserveTime")).startsWith(slot + ":")
                    && !Arrays.asList("1", "-1").contains(String.valueOf(row.get("status")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The staff's reservations, each a copy with reserveTime "yyyy-MM-dd HH:mm:ss": the seeded ones
     * ("staffReserves", dated daysAhead from today) and those booked for a customer (SettingsEndpoints' "reserves").
     */
    private static List<Map<String, Object>> reservations(Store s, String staffId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String table : Arrays.asList("staffReserves", "reserves")) {
            for (Map<String, Object> row : s.table(table)) {
                if (staffId.equals(String.valueOf(row.get("staffId")))) {
                    Map<String, Object> out = new LinkedHashMap<>(row);
                    out.put("reserveTime", row.containsKey("daysAhead")
                            ? LocalDate.now().plusDays(((Number) row.get("daysAhead")).longValue()) + " " + row.get("time") + ":00"
                            : row.get("reserveTime") + ":00");
                    rows.add(out);
                }
            }
        }
        return rows;
    }

    /** One page (10 rows) of the staff's customers; keyword matches name or phone, memberTag and warnStatusId filter. */
    private static Object customers(Request r) throws Fail {
        String staffId = r.required("staffId");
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
        return Request.page(rows, Math.max(1, r.number("pageNo", 1)), 10);
    }

    /** A filter given as "x" or "x,y" holds when the row's field is one of them. */
    private static boolean matches(Map<String, Object> row, String field, String filter) {
        return empty(filter) || Arrays.asList(filter.split(",")).contains(String.valueOf(row.get(field)));
    }

    private static Object oneCustomer(Request r) throws Fail {
        return member(r, r.required("memberId"));
    }

    private static Object updateMemberTag(Request r) throws Fail {
        String tag = r.required("memberTag");
        if (!Arrays.asList("0", "1", "2", "3").contains(tag)) {
            throw new Fail("8003", "客户等级不对");
        }
        member(r, r.required("memberId")).put("memberTag", tag);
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
        Map<String, Object> m = member(r, r.required("memberId"));
        String type = r.required("type");
        if ("get".equals(type)) {
            return m.get("file");
        }
        if (!"bill".equals(type)) {
            throw new Fail("8003", "type 不对");
        }
        Map<String, Object> consume = new LinkedHashMap<>((Map<String, Object>) m.getOrDefault("consume", new LinkedHashMap<>()));
        if (!String.valueOf(m.get("staffId")).equals(r.param("appUserId"))) {
            consume.remove("mine");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", consume);
        return out;
    }

    /** The staff's bills not commented yet, one page, each with its customer's fields. */
    private static Object waitComments(Request r) throws Fail {
        String staffId = r.required("staffId");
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
        return Request.page(rows, r.number("pageNo", 1), 10);
    }

    /** How many open birthday reminders, follow-up reminders and bills to comment the staff has. */
    private static Object backlogCounts(Request r) throws Fail {
        String staffId = r.required("staffId");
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
        Map<String, Object> m = member(r, r.required("customerId"));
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
        Map<String, Object> note = r.store().find("evernotes", "id", r.required("id"));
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
        String customerId = r.required("customerId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> note : r.store().table("evernotes")) {
            if (customerId.equals(note.get("customerId"))) {
                rows.add(0, note);
            }
        }
        return r.page(rows, 10);
    }

    /**
     * The staff's reservations (reserveTime worked out from daysAhead and time), in time order;
     * reserveStartTime and reserveEndTime bound them when given.
     */
    private static Object reserves(Request r) throws Fail {
        String staffId = r.required("staffId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> out : reservations(r.store(), staffId)) {
            String time = String.valueOf(out.get("reserveTime"));
            if ((empty(r.param("reserveStartTime")) || time.compareTo(r.param("reserveStartTime")) >= 0)
                    && (empty(r.param("reserveEndTime")) || time.compareTo(r.param("reserveEndTime")) <= 0)) {
                rows.add(out);
            }
        }
        rows.sort((a, b) -> String.valueOf(a.get("reserveTime")).compareTo(String.valueOf(b.get("reserveTime"))));
        return Request.page(rows, 1, Math.max(1, r.number("pageSize", 10)));
    }

    /** Only a reservation still open can be cancelled. */
    private static Object cancelReserve(Request r) throws Fail {
        Map<String, Object> row = r.store().find("staffReserves", "id", r.required("rid"));
        row = row == null ? r.store().find("reserves", "id", r.param("rid")) : row;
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
        String staffId = r.required("staffId");
        String start = month(r.required("startTime"));
        String end = month(r.required("endTime"));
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
        String[] members = r.required("memberId").split(",");
        String[] items = r.required("remindItem").split(",");
        String context = r.param("remindContext") == null ? "" : r.param("remindContext");
        String[] contexts = members.length == 1 ? new String[] {context} : context.split(",", -1);
        String type = r.required("remindType");
        String staff = r.required("staffAppUserId");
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
        Map<String, Object> remind = r.store().find("staffReminds", "id", r.required("id"));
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
        String memberId = r.required("memberId");
        String staff = r.required("staffAppUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> remind : r.store().table("staffReminds")) {
            if (memberId.equals(remind.get("memberId")) && staff.equals(remind.get("staffAppUserId"))) {
                rows.add(0, remind);
            }
        }
        Map<String, Object> page = r.page(rows, 10);
        page.put("total", rows.size());
        return page;
    }

    /** The templates for a warning status, addressed to the customer and signed by the staff. */
    private static Object greetingModels(Request r) throws Fail {
        String status = r.required("warnStatusId");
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
        String staffId = r.required("staffId");
        String[] customers = r.required("customerIds").split(",");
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
        Map<String, Object> staff = r.store().find("staff", "customerId", r.required("staffId"));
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
        return r.page(rows, 10);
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
}
