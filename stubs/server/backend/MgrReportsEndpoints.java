// Stands in for the app's HTTP backend: the manager's report endpoints (a store's daily income and
// costs, its sales by category and by day, its staff's performance and analysis, and its members'
// analysis, liveness, warnings and conversion).
package backend;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

import static backend.ManagerEndpoints.dayOf;
import static backend.ManagerEndpoints.num;
import static backend.ManagerEndpoints.table;

/**
 * Reads the manager part's tables (mgrStores, mgrStaff, mgrSales, mgrDaily, mgrMembers, mgrCards)
 * and this part's own (data.json keys rpt*): rptCosts (a store's costs by item), rptCardUse (what
 * a staff's customers paid by card: what they bought, "category", and the card, "type"), rptVisits (members' visits: served by whom,
 * appointed or not) and rptStaffProfiles (a staff's posts and assessment). Every row's "day" is an
 * offset from today, so each report sums the rows that fall in the dates the request names.
 */
final class MgrReportsEndpoints {

    private static final String[] TYPES = {"service", "takeout", "storageCard", "timeCard", "huliCard"};
    private static final String[] TYPE_NAMES = {"项目", "外卖", "储值卡", "计次卡", "护理卡"};
    /** The field the app's line charts read from a day's row, by type. */
    private static final String[] SUM_FIELDS = {"service_sum", "takeout_sum", "storageCard_sum", "timeCardPfms_sum", "huliCardPfms_sum"};
    private static final double LOW_BALANCE = 200;
    private static final double LOW_TIMES = 2;

    private MgrReportsEndpoints() {
    }

    static void register() {
        BackendServer.route("daystatement/daystatement/bytime/show", r -> shares(sales(r, null), x -> typeName(x.get("category")), "money"));
        BackendServer.route("daystatement/cost/countlist", r -> shares(dated(r, "rptCosts"), x -> x.get("catName"), "money"));
        BackendServer.route("daystatement/cost/countlist/bytime", r -> daily(r, "rptCosts", "money", "支出", "sumPrice"));
        BackendServer.route("daystatement/day/incomecount/bytime", MgrReportsEndpoints::incomeByDay);
        BackendServer.route("daystatement/rc/countlist/bytime", r -> daily(r, "mgrDaily", "refund", "退款", "sumPrice"));
        BackendServer.route("daystatement/day/income/bytime", r -> daily(r, "mgrDaily", "cash", "现金收入", "income"));

        BackendServer.route("mgmt/pfm/store/summary", MgrReportsEndpoints::storeSummary);
        BackendServer.route("mgmt/pfm/store/details", MgrReportsEndpoints::salesByDay);
        BackendServer.route("daystatement/day/findbill/bytime", MgrReportsEndpoints::topSale);

        BackendServer.route("mgmt/pfm/staff", MgrReportsEndpoints::staffList);
        BackendServer.route("mgmt/staff/pfm/statistics", MgrReportsEndpoints::staffCompare);
        BackendServer.route("mgmt/staff/pfm/statistics/period", MgrReportsEndpoints::staffPeriod);
        BackendServer.route("mgmt/staff/pfm/statistics/daily", MgrReportsEndpoints::staffByDay);
        BackendServer.route("mgmt/staff/pfm/statistics/sub/category", MgrReportsEndpoints::staffCategory);
        BackendServer.route("mgmt/staff/pfm/statistics/sub/daily", MgrReportsEndpoints::salesByDay);
        BackendServer.route("mgmt/staff/analysis", MgrReportsEndpoints::staffAnalysis);

        BackendServer.route("analyze/findMemberAnalyze", MgrReportsEndpoints::memberAnalyze);
        BackendServer.route("analyze/findMemberStatistics", MgrReportsEndpoints::memberByDay);
        BackendServer.route("analyze/findMemberLiveness", MgrReportsEndpoints::liveness);
        BackendServer.route("analyze/findMemberLivenessStatistics", MgrReportsEndpoints::livenessByMonth);
        BackendServer.route("analyze/findMemberWarn", MgrReportsEndpoints::warn);
        BackendServer.route("analyze/findMemberWarnStatistics", MgrReportsEndpoints::warnByMonth);
        BackendServer.route("analyze/findNewMemberStatistics", MgrReportsEndpoints::transition);
    }

    // ---- the request ----------------------------------------------------------------------

    /** The dates asked: startDate/endDate ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" or "yyyy-MM"), or "date". */
    private static LocalDate[] range(Request r) {
        LocalDate today = LocalDate.now();
        LocalDate from = parse(r.param("startDate"), parse(r.param("date"), today));
        LocalDate to = parse(r.param("endDate"), r.param("startDate") == null ? today : from);
        return new LocalDate[]{from, to};
    }

    private static LocalDate parse(String text, LocalDate fallback) {
        if (text == null || text.trim().length() < 7) {
            return fallback;
        }
        String t = text.trim();
        return t.length() < 10 ? YearMonth.parse(t.substring(0, 7)).atDay(1) : LocalDate.parse(t.substring(0, 10));
    }

    /** The store asked for; it must be one of the stores. */
    private static String storeId(Request r) throws Fail {
        String id = r.param("storeId");
        if (id == null || id.isEmpty()) {
            throw new Fail("8001", "storeId不能为空");
        }
        if (r.store().find("mgrStores", "storeId", id) == null) {
            throw new Fail("8003", "门店不存在");
        }
        return id;
    }

    private static boolean within(Map<String, Object> row, LocalDate from, LocalDate to) {
        LocalDate d = dayOf(row);
        return !d.isBefore(from) && !d.isAfter(to);
    }

    /** The row's field is the value asked; no value asked, or a row without the field, passes. */
    private static boolean is(Map<String, Object> row, String field, String value) {
        return value == null || value.isEmpty() || !row.containsKey(field) || value.equals(String.valueOf(row.get(field)));
    }

    private static List<Map<String, Object>> rows(Request r, String table, Predicate<Map<String, Object>> p) {
        return r.store().table(table).stream().filter(p).collect(Collectors.toList());
    }

    /** The rows of the store (and staff, when asked) dated in the range. */
    private static List<Map<String, Object>> dated(Request r, String table) throws Fail {
        String store = storeId(r);
        LocalDate[] d = range(r);
        return rows(r, table, x -> is(x, "storeId", store) && is(x, "staffId", r.param("staffId")) && within(x, d[0], d[1]));
    }

    /** The store's sales in the range, of one type (null: all). */
    private static List<Map<String, Object>> sales(Request r, String type) throws Fail {
        return dated(r, "mgrSales").stream().filter(x -> is(x, "category", type)).collect(Collectors.toList());
    }

    private static String type(Request r) throws Fail {
        String type = r.param("type");
        for (String t : TYPES) {
            if (t.equals(type)) {
                return t;
            }
        }
        throw new Fail("8001", "type错误");
    }

    // ---- sums and shapes ------------------------------------------------------------------

    private static double total(List<Map<String, Object>> rows, String field) {
        return rows.stream().mapToDouble(x -> num(x, field)).sum();
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String count(double v) {
        return String.valueOf(Math.round(v));
    }

    private static String percent(double part, double whole) {
        return String.format("%.2f", whole == 0 ? 0 : part * 100 / whole);
    }

    private static String typeName(Object type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return TYPE_NAMES[i];
            }
        }
        return String.valueOf(type);
    }

    private static Map<String, Object> item(String name, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("value", value);
        return m;
    }

    /** A field summed per group, in the order groups first appear: [{name, value}]. */
    private static Map<String, Double> groups(List<Map<String, Object>> rows, Function<Map<String, Object>, Object> key, ToDoubleFunction<Map<String, Object>> value) {
        Map<String, Double> out = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            out.merge(String.valueOf(key.apply(row)), value.applyAsDouble(row), Double::sum);
        }
        return out;
    }

    private static List<Object> items(Map<String, Double> groups, Function<Double, String> format) {
        List<Object> out = new ArrayList<>();
        groups.forEach((k, v) -> out.add(item(k, format.apply(v))));
        return out;
    }

    /** {"dataSource": [{name, value}]}: a pie of the field's sum per group. */
    private static Object shares(List<Map<String, Object>> rows, Function<Map<String, Object>, Object> key, String field) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dataSource", items(groups(rows, key, x -> num(x, field)), MgrReportsEndpoints::money));
        return m;
    }

    /** One row a day, latest first, from the end of the range (no later than today) to its start. */
    private static List<Map<String, Object>> days(LocalDate[] d, Function<LocalDate, Map<String, Object>> row) {
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDate last = d[1].isAfter(LocalDate.now()) ? LocalDate.now() : d[1];
        for (LocalDate day = last; !day.isBefore(d[0]); day = day.minusDays(1)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", day.toString());
            m.putAll(row.apply(day));
            out.add(m);
        }
        return out;
    }

    private static List<Map<String, Object>> on(List<Map<String, Object>> rows, LocalDate day) {
        return rows.stream().filter(x -> dayOf(x).equals(day)).collect(Collectors.toList());
    }

    /** A day-by-day table of one field of the store's rows. */
    private static Object daily(Request r, String table, String field, String title, String as) throws Fail {
        List<Map<String, Object>> rows = dated(r, table);
        return table(days(range(r), day -> Map.of(as, money(total(on(rows, day), field)))), "日期", "date", title, as);
    }

    // ---- income ---------------------------------------------------------------------------

    private static Object incomeByDay(Request r) throws Fail {
        List<Map<String, Object>> rows = sales(r, null);
        List<Map<String, Object>> data = days(range(r), day -> {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Map<String, Object>> today = on(rows, day);
            m.put("income", money(total(today, "money")));
            for (String t : TYPES) {
                m.put(t, money(total(today.stream().filter(x -> t.equals(x.get("category"))).collect(Collectors.toList()), "money")));
            }
            return m;
        });
        return table(data, "日期", "date", "营收", "income", "项目", "service", "外卖", "takeout", "储值卡", "storageCard",
                "计次卡", "timeCard", "护理卡", "huliCard");
    }

    // ---- a store's sales ------------------------------------------------------------------

    /** A sale/consume pair, the categories and the balance warning of one card type. */
    private static Map<String, Object> cards(Request r, List<Map<String, Object>> sold, String type, String categoryKey, String consumeKey) throws Fail {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(categoryKey, items(groups(sold, x -> x.get("lv3CatName"), x -> num(x, "money")), MgrReportsEndpoints::money));
        double used = dated(r, "rptCardUse").stream().filter(x -> type.equals(x.get("type"))).mapToDouble(x -> num(x, "money")).sum();
        m.put(consumeKey, List.of(item("售卡", money(total(sold, "money"))), item("耗卡", money(used))));
        String store = r.param("storeId");
        List<Object> warn = new ArrayList<>();
        if (!"huliCard".equals(type)) {
            boolean storage = "storageCard".equals(type);
            List<Map<String, Object>> held = rows(r, "mgrCards", x -> is(x, "storeId", store) && (storage ? "storage" : "time").equals(x.get("type")));
            long low = held.stream().filter(x -> storage ? num(x, "balance") < LOW_BALANCE : num(x, "times") < LOW_TIMES).count();
            warn.add(item(storage ? "余额不足" : "次数不足", count(low)));
            warn.add(item(storage ? "余额充足" : "次数充足", count(held.size() - low)));
        }
        m.put("balanceWarnData", warn);
        return m;
    }

    private static Object storeSummary(Request r) throws Fail {
        String type = type(r);
        List<Map<String, Object>> sold = sales(r, type);
        if ("service".equals(type) || "takeout".equals(type)) {
            Map<String, Double> money = groups(sold, x -> x.get("lv3CatName"), x -> num(x, "money"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(type, items(money, MgrReportsEndpoints::money));
            if ("service".equals(type)) {
                Map<String, Double> counts = groups(sold, x -> x.get("lv3CatName"), x -> num(x, "num"));
                double allMoney = total(sold, "money");
                double allCount = total(sold, "num");
                m.put("moneyPercent", items(money, v -> percent(v, allMoney) + "%"));
                m.put("serviceCount", items(counts, MgrReportsEndpoints::count));
                m.put("countPercent", items(counts, v -> percent(v, allCount) + "%"));
            }
            return m;
        }
        if ("storageCard".equals(type)) {
            return cards(r, sold, type, "storageCard_category", "storageCard_consume");
        }
        return cards(r, sold, type, "timeCard_category", "timeCard".equals(type) ? "timeCard_consume" : "huliCard");
    }

    /** One type's sales day by day, from the date asked to the end date or the end of its month (a staff's, when staffId is given). */
    private static Object salesByDay(Request r) throws Fail {
        String type = type(r);
        String field = SUM_FIELDS[Arrays.asList(TYPES).indexOf(type)];
        LocalDate from = range(r)[0];
        LocalDate[] d = {from, r.param("endDate") == null ? from.withDayOfMonth(from.lengthOfMonth()) : range(r)[1]};
        String store = storeId(r);
        List<Map<String, Object>> rows = rows(r, "mgrSales", x -> is(x, "storeId", store) && is(x, "staffId", r.param("staffId"))
                && type.equals(x.get("category")) && within(x, d[0], d[1]));
        return table(days(d, day -> Map.of(field, money(total(on(rows, day), "money")), "num", count(total(on(rows, day), "num")))),
                "日期", "date", "金额", field, "数量", "num");
    }

    /** selectType 0: projects, 1: takeout; the projects by money, one page. */
    private static Object topSale(Request r) throws Fail {
        List<Map<String, Object>> sold = sales(r, "1".equals(r.param("selectType")) ? "takeout" : "service");
        Map<String, Double> money = groups(sold, x -> x.get("lv3CatName"), x -> num(x, "money"));
        Map<String, Double> counts = groups(sold, x -> x.get("lv3CatName"), x -> num(x, "num"));
        List<Map<String, Object>> ranked = new ArrayList<>();
        money.entrySet().stream().sorted(Map.Entry.<String, Double>comparingByValue().reversed()).forEach(e -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("index", String.valueOf(ranked.size() + 1));
            m.put("name", e.getKey());
            m.put("num", count(counts.get(e.getKey())));
            m.put("money", money(e.getValue()));
            ranked.add(m);
        });
        long size = Long.parseLong(r.param("pageSize") == null ? "20" : r.param("pageSize"));
        long skip = Math.max(0, Long.parseLong(r.param("pageNo") == null ? "0" : r.param("pageNo")) - 1) * size;
        return table(ranked.stream().skip(skip).limit(size).collect(Collectors.toList()), "排名", "index", "名称", "name", "数量", "num", "金额", "money");
    }

    // ---- staff ----------------------------------------------------------------------------

    private static List<Map<String, Object>> staffOf(Request r, String store) {
        return rows(r, "mgrStaff", x -> store.equals(String.valueOf(x.get("storeId"))));
    }

    private static double sold(List<Map<String, Object>> sales, Object staffId, String... types) {
        return sales.stream().filter(x -> String.valueOf(staffId).equals(String.valueOf(x.get("staffId")))
                && Arrays.asList(types).contains(x.get("category"))).mapToDouble(x -> num(x, "money")).sum();
    }

    private static final String[] CARDS = {"storageCard", "timeCard", "huliCard"};

    /** type basic: each staff's sales of every kind; service, takeout, card: a ranking by that kind. */
    private static Object staffList(Request r) throws Fail {
        String store = storeId(r);
        String type = r.param("type");
        List<Map<String, Object>> sales = sales(r, null);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> st : staffOf(r, store)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("staff_id", String.valueOf(st.get("staffId")));
            m.put("staff_name", st.get("staffName"));
            double service = sold(sales, st.get("staffId"), "service");
            double takeout = sold(sales, st.get("staffId"), "takeout");
            double card = sold(sales, st.get("staffId"), CARDS);
            m.put("position", st.get("positionName"));
            m.put("service", money(service));
            m.put("takeout", money(takeout));
            m.put("card", money(card));
            m.put("total", money(service + takeout + card));
            m.put("sort", "basic".equals(type) ? service + takeout + card : "card".equals(type) ? card : "takeout".equals(type) ? takeout : service);
            data.add(m);
        }
        data.sort(Comparator.comparingDouble((Map<String, Object> m) -> (Double) m.get("sort")).reversed());
        for (int i = 0; i < data.size(); i++) {
            data.get(i).put("rank", String.valueOf(i + 1));
            data.get(i).remove("sort");
        }
        if ("basic".equals(type)) {
            return table(data, "员工", "staff_name", "职位", "position", "总业绩", "total", "项目", "service", "外卖", "takeout", "卡金", "card");
        }
        String kind = "card".equals(type) ? "card" : "takeout".equals(type) ? "takeout" : "service";
        return table(data, "员工", "staff_name", "排名", "rank", ("card".equals(kind) ? "卡金" : typeName(kind)) + "业绩", kind);
    }

    private static String staffId(Request r) throws Fail {
        String id = r.param("staffId");
        if (id == null || r.store().find("mgrStaff", "staffId", id) == null) {
            throw new Fail("8003", "员工不存在");
        }
        return id;
    }

    private static List<Map<String, Object>> between(List<Map<String, Object>> rows, LocalDate from, LocalDate to) {
        return rows.stream().filter(x -> within(x, from, to)).collect(Collectors.toList());
    }

    /** Today's, this month's and last month's sales of each kind, for the staff. */
    private static Object staffCompare(Request r) throws Fail {
        String staff = staffId(r);
        LocalDate day = range(r)[0];
        LocalDate first = day.withDayOfMonth(1);
        List<Map<String, Object>> sales = rows(r, "mgrSales", x -> is(x, "staffId", staff));
        String[] keys = {"servicePfms", "takeoutPfms", "storeCardPfms", "timeCardPfms", "huliCardPfm"};
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < TYPES.length; i++) {
            m.put(keys[i], List.of(item("今日" + TYPE_NAMES[i], money(sold(on(sales, day), staff, TYPES[i]))),
                    item("本月" + TYPE_NAMES[i], money(sold(between(sales, first, day), staff, TYPES[i]))),
                    item("上月" + TYPE_NAMES[i], money(sold(between(sales, first.minusMonths(1), first.minusDays(1)), staff, TYPES[i])))));
        }
        return m;
    }

    /** The staff's sales by kind in the range, paid in cash or by card; customers; place in the store. */
    private static Object staffPeriod(Request r) throws Fail {
        String staff = staffId(r);
        String store = storeId(r);
        LocalDate[] d = range(r);
        List<Map<String, Object>> sales = rows(r, "mgrSales", x -> is(x, "storeId", store) && within(x, d[0], d[1]));
        List<Map<String, Object>> used = rows(r, "rptCardUse", x -> is(x, "staffId", staff) && within(x, d[0], d[1]));
        String[][] kinds = {{"项目", "service"}, {"外卖", "takeout"}, {"售卡", "storageCard", "timeCard", "huliCard"}};
        List<Object> all = new ArrayList<>();
        List<Object> cash = new ArrayList<>();
        List<Object> card = new ArrayList<>();
        for (String[] kind : kinds) {
            String[] types = Arrays.copyOfRange(kind, 1, kind.length);
            double sum = sold(sales, staff, types);
            double byCard = used.stream().filter(x -> Arrays.asList(types).contains(x.get("category"))).mapToDouble(x -> num(x, "money")).sum();
            all.add(item(kind[0], money(sum)));
            cash.add(item(kind[0], money(sum - byCard)));
            card.add(item(kind[0], money(byCard)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("this_month_summary", all);
        m.put("cash_this_month_summary", cash);
        m.put("card_this_month_summary", card);
        List<Map<String, Object>> visits = rows(r, "rptVisits", x -> is(x, "staffId", staff) && within(x, d[0], d[1]));
        long assigned = visits.stream().filter(x -> Boolean.TRUE.equals(x.get("appoint"))).count();
        m.put("total_assign_num", count(assigned));
        m.put("total_noassign_num", count(visits.size() - assigned));
        double own = sold(sales, staff, TYPES);
        long above = staffOf(r, store).stream().filter(st -> sold(sales, st.get("staffId"), TYPES) > own).count();
        m.put("ranking", own == 0 ? "" : String.valueOf(above + 1));
        return m;
    }

    /** The staff's month ("date": its first day), day by day. */
    private static Object staffByDay(Request r) throws Fail {
        String staff = staffId(r);
        LocalDate first = range(r)[0].withDayOfMonth(1);
        List<Map<String, Object>> sales = rows(r, "mgrSales", x -> is(x, "staffId", staff) && within(x, first, first.plusMonths(1)));
        List<Map<String, Object>> data = days(new LocalDate[]{first, first.plusMonths(1).minusDays(1)}, day -> {
            List<Map<String, Object>> one = on(sales, day);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("service", money(sold(one, staff, "service")));
            m.put("takeout", money(sold(one, staff, "takeout")));
            m.put("card", money(sold(one, staff, CARDS)));
            m.put("total", money(sold(one, staff, TYPES)));
            return m;
        });
        return table(data, "日期", "date", "项目", "service", "外卖", "takeout", "卡金", "card", "合计", "total");
    }

    /** The staff's sales of one type in the range: projects with their share, or the card charts. */
    private static Object staffCategory(Request r) throws Fail {
        String type = type(r);
        staffId(r);
        List<Map<String, Object>> sold = sales(r, type);
        if ("storageCard".equals(type)) {
            return cards(r, sold, type, "storageCard", "storageCard_category");
        }
        if ("timeCard".equals(type) || "huliCard".equals(type)) {
            return cards(r, sold, type, "timeCard".equals(type) ? "timeCard" : "timeCard_category", "timeCard".equals(type) ? "timeCard_consume" : "huliCard");
        }
        double all = total(sold, "money");
        List<Object> out = new ArrayList<>();
        groups(sold, x -> x.get("lv3CatName"), x -> num(x, "money")).forEach((k, v) -> {
            Map<String, Object> m = item(k, money(v));
            m.put("percentage", percent(v, all));
            m.put("target", "0");
            out.add(m);
        });
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(type, out);
        return m;
    }

    /** One staff's profile, abilities (0-10), categories of this month against last, and yearly trend. */
    private static Object staffAnalysis(Request r) throws Fail {
        String staff = staffId(r);
        Map<String, Object> st = r.store().find("mgrStaff", "staffId", staff);
        Map<String, Object> profile = r.store().find("rptStaffProfiles", "staffId", staff);
        if (profile == null) {
            return new LinkedHashMap<>();
        }
        LocalDate today = LocalDate.now();
        LocalDate first = today.withDayOfMonth(1);
        List<Map<String, Object>> mine = rows(r, "mgrSales", x -> is(x, "staffId", staff));
        List<Map<String, Object>> month = mine.stream().filter(x -> within(x, first, today)).collect(Collectors.toList());
        List<Map<String, Object>> last = mine.stream().filter(x -> within(x, first.minusMonths(1), first.minusDays(1))).collect(Collectors.toList());
        List<Map<String, Object>> visits = rows(r, "rptVisits", x -> is(x, "staffId", staff) && within(x, first, today));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("staff_image", st.get("staffPhoto"));
        m.put("staff_position_tech", profile.get("positionTech"));
        m.put("staff_position_mgmt", profile.get("positionMgmt"));
        m.put("store_name", st.get("storeName"));
        m.put("staff_score", String.valueOf(profile.get("score")));
        m.put("month", YearMonth.from(today).toString());
        double service = sold(month, staff, "service");
        m.put("kpi_satisfaction", String.valueOf(num(profile, "score")));
        m.put("kpi_unit_price", money(Math.min(10, visits.isEmpty() ? 0 : service / visits.size() / 50)));
        m.put("kpi_service_sale", money(Math.min(10, service / 500)));
        m.put("kpi_card_sale", money(Math.min(10, sold(month, staff, CARDS) / 500)));
        m.put("kpi_receive_amount", money(Math.min(10, visits.size())));
        m.put("kpi_judgment", profile.get("judgment"));
        m.put("kpi_suggestion", profile.get("suggestion"));
        List<Object> goodAt = new ArrayList<>();
        Map<String, Double> now = groups(month, x -> x.get("catName"), x -> num(x, "money"));
        Map<String, Double> before = groups(last, x -> x.get("catName"), x -> num(x, "money"));
        Map<String, Double> orders = groups(month, x -> x.get("catName"), x -> num(x, "num"));
        double best = now.values().stream().mapToDouble(Double::doubleValue).max().orElse(0);
        now.forEach((cat, v) -> {
            Map<String, Object> g = new LinkedHashMap<>();
            double b = before.getOrDefault(cat, 0.0);
            g.put("cate_name", cat);
            g.put("total_number", count(orders.get(cat)));
            g.put("performance", v);
            g.put("last_month_performance", b);
            g.put("performance_floating", b == 0 ? "--" : percent(v - b, b));
            g.put("good_at", v == best ? 1 : 0);
            goodAt.add(g);
        });
        m.put("good_at", goodAt);
        Map<String, Object> chat = new LinkedHashMap<>();
        for (int year : new int[]{today.getYear(), today.getYear() - 1}) {
            List<Object> months = new ArrayList<>();
            int end = year == today.getYear() ? today.getMonthValue() : 12;
            for (int mo = 1; mo <= end; mo++) {
                LocalDate from = LocalDate.of(year, mo, 1);
                LocalDate to = from.plusMonths(1).minusDays(1);
                List<Map<String, Object>> inMonth = mine.stream().filter(x -> within(x, from, to)).collect(Collectors.toList());
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("total_customer_num", rows(r, "rptVisits", x -> is(x, "staffId", staff) && within(x, from, to)).size());
                c.put("performance", sold(inMonth, staff, "service"));
                c.put("card_performance", sold(inMonth, staff, CARDS));
                c.put("takeout_performance", sold(inMonth, staff, "takeout"));
                months.add(c);
            }
            chat.put(String.valueOf(year), months);
        }
        m.put("chat", chat);
        return m;
    }

    // ---- members --------------------------------------------------------------------------

    private static List<Map<String, Object>> members(Request r, String store, LocalDate by) {
        return rows(r, "mgrMembers", x -> is(x, "storeId", store) && !dayOf(x).isAfter(by));
    }

    /** Days since the member's last visit before the day (null: never came). */
    private static Long absence(Request r, Object memberId, LocalDate day) {
        return rows(r, "rptVisits", x -> String.valueOf(memberId).equals(String.valueOf(x.get("memberId"))) && !dayOf(x).isAfter(day))
                .stream().map(x -> day.toEpochDay() - dayOf(x).toEpochDay()).min(Long::compare).orElse(null);
    }

    private static long absent(Request r, List<Map<String, Object>> members, LocalDate day, long from, long to) {
        return members.stream().map(x -> absence(r, x.get("memberId"), day)).filter(a -> a != null && a >= from && a < to).count();
    }

    private static List<Object> pair(String name, long part, long all, String rest) {
        return List.of(item(name, count(part)), item(rest, count(all - part)));
    }

    /** The members who came in the range: new or old, appointed or not, by sex. */
    private static Object memberAnalyze(Request r) throws Fail {
        String store = storeId(r);
        LocalDate[] d = range(r);
        List<Map<String, Object>> visits = rows(r, "rptVisits", x -> is(x, "storeId", store) && within(x, d[0], d[1]));
        List<Map<String, Object>> came = members(r, store, d[1]).stream()
                .filter(x -> visits.stream().anyMatch(v -> String.valueOf(v.get("memberId")).equals(String.valueOf(x.get("memberId")))))
                .collect(Collectors.toList());
        long fresh = came.stream().filter(x -> !dayOf(x).isBefore(d[0])).count();
        long appointed = came.stream().filter(x -> Boolean.TRUE.equals(x.get("appoint"))).count();
        long men = came.stream().filter(x -> "1".equals(x.get("sex"))).count();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("oldNewGuest", came.isEmpty() ? List.of() : pair("新会员", fresh, came.size(), "老会员"));
        m.put("appointGuest", came.isEmpty() ? List.of() : pair("指定", appointed, came.size(), "非指定"));
        m.put("sexGuest", came.isEmpty() ? List.of() : pair("男", men, came.size(), "女"));
        return m;
    }

    /** The store's customers day by day: new, old and all. */
    private static Object memberByDay(Request r) throws Fail {
        List<Map<String, Object>> rows = dated(r, "mgrDaily");
        return table(days(range(r), day -> {
            List<Map<String, Object>> one = on(rows, day);
            double all = total(one, "customers");
            double old = total(one, "oldCustomers");
            return Map.of("newGuest", count(all - old), "oldGuest", count(old), "guestTotal", count(all));
        }), "日期", "date", "新客", "newGuest", "老客", "oldGuest", "客数", "guestTotal");
    }

    /** Members away 3-6, 6-12 and over 12 months at the end of the range. */
    private static Object liveness(Request r) throws Fail {
        String store = storeId(r);
        LocalDate end = range(r)[1].isAfter(LocalDate.now()) ? LocalDate.now() : range(r)[1];
        List<Map<String, Object>> all = members(r, store, end);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("thirdData", pair("3-6个月未到店", absent(r, all, end, 90, 180), all.size(), "其他"));
        m.put("sixthData", pair("6-12个月未到店", absent(r, all, end, 180, 365), all.size(), "其他"));
        m.put("twelfthData", pair("12个月以上未到店", absent(r, all, end, 365, Long.MAX_VALUE), all.size(), "其他"));
        return m;
    }

    /** One row a month of this year, up to today: its "month" and the values at the month's end (today for this month). */
    private static List<Object> monthly(Function<LocalDate, Map<String, Object>> values) {
        LocalDate today = LocalDate.now();
        List<Object> out = new ArrayList<>();
        for (int mo = 1; mo <= today.getMonthValue(); mo++) {
            LocalDate end = YearMonth.of(today.getYear(), mo).atEndOfMonth();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("month", YearMonth.from(end).toString());
            m.putAll(values.apply(end.isAfter(today) ? today : end));
            out.add(m);
        }
        return out;
    }

    private static Object livenessByMonth(Request r) throws Fail {
        String store = storeId(r);
        return table(monthly(end -> {
            List<Map<String, Object>> all = members(r, store, end);
            return Map.of("thirdMonthNum", count(absent(r, all, end, 90, 180)), "sixthMonthNum", count(absent(r, all, end, 180, 365)));
        }), "月份", "month", "3-6个月未到", "thirdMonthNum", "6-12个月未到", "sixthMonthNum");
    }

    private static long lowBalance(Request r, String store) {
        return rows(r, "mgrCards", x -> is(x, "storeId", store) && "storage".equals(x.get("type")) && num(x, "balance") < LOW_BALANCE).size();
    }

    /** Members about to be lost (60-90 days away), lost (90 days or more), and cards low in balance. */
    private static Object warn(Request r) throws Fail {
        String store = storeId(r);
        LocalDate end = range(r)[1].isAfter(LocalDate.now()) ? LocalDate.now() : range(r)[1];
        List<Map<String, Object>> all = members(r, store, end);
        long cards = rows(r, "mgrCards", x -> is(x, "storeId", store) && "storage".equals(x.get("type"))).size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("willLostWarnData", pair("即将流失", absent(r, all, end, 60, 90), all.size(), "正常"));
        m.put("lostedWarnData", pair("已流失", absent(r, all, end, 90, Long.MAX_VALUE), all.size(), "正常"));
        m.put("balanceWarnData", pair("余额不足", lowBalance(r, store), cards, "余额充足"));
        return m;
    }

    private static Object warnByMonth(Request r) throws Fail {
        String store = storeId(r);
        return table(monthly(end -> {
            List<Map<String, Object>> all = members(r, store, end);
            return Map.of("balanceNum", count(lowBalance(r, store)), "willLostNum", count(absent(r, all, end, 60, 90)),
                    "lostedNum", count(absent(r, all, end, 90, Long.MAX_VALUE)));
        }), "月份", "month", "余额不足", "balanceNum", "即将流失", "willLostNum", "已流失", "lostedNum");
    }

    /** Month by month: new customers, those who became members, and the rate. */
    private static Object transition(Request r) throws Fail {
        String store = storeId(r);
        return table(monthly(end -> {
            LocalDate first = end.withDayOfMonth(1);
            List<Map<String, Object>> days = rows(r, "mgrDaily", x -> is(x, "storeId", store) && within(x, first, end));
            double walkIns = total(days, "customers") - total(days, "oldCustomers");
            long joined = rows(r, "mgrMembers", x -> is(x, "storeId", store) && within(x, first, end)).size();
            return Map.of("member_statistics_individualTravelerNum", count(walkIns),
                    "member_statistics_individualTravelerCardNum", count(joined), "rate", percent(joined, walkIns) + "%");
        }), "月份", "month", "散客", "member_statistics_individualTravelerNum", "散客办卡", "member_statistics_individualTravelerCardNum", "转化率", "rate");
    }
}
