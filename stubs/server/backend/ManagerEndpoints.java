// Stands in for the app's HTTP backend: the manager's endpoints (store list and summaries, store
// tree, a store's income, sales, members and staff, staff targets, warnings and reminders, and the
// multi-store sales and card reports).
package backend;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Tables (data.json, keys mgr*): mgrStores, mgrTree, mgrStaff, mgrSales, mgrDaily, mgrMembers,
 * mgrWarnings, mgrTargets, mgrReminds, mgrCards. A row's "day" is an offset from today and a
 * target's "month" an offset from this month, so every sum is over the dates the request names.
 */
final class ManagerEndpoints {

    private static final String[] CARD_TYPES = {"storageCard", "timeCard", "huliCard"};

    private ManagerEndpoints() {
    }

    static void register() {
        BackendServer.route("daystatement/storelist/pageshow", ManagerEndpoints::storeList);
        BackendServer.route("daystatement/vtwo/daystatement/show", r -> summary(r, today(), today()));
        BackendServer.route("daystatement/vtwo/daystatement/detail/show",
                r -> summary(r, date(r.param("startTime"), today()), date(r.param("endTime"), today())));
        BackendServer.route("daystatement/daystatement/show", ManagerEndpoints::dailyIncome);
        BackendServer.route("mgmt/pfm/store", ManagerEndpoints::storePerformance);
        BackendServer.route("mgmt/pfm/store/index", ManagerEndpoints::storePerformance);
        BackendServer.route("analyze/findCommonAnalyze", ManagerEndpoints::memberAnalyze);
        BackendServer.route("analyze/findCommonAnalyzeV2", ManagerEndpoints::memberAnalyze);
        BackendServer.route("analyze/findMemberAnalyzeV2", ManagerEndpoints::memberShares);
        BackendServer.route("analyze/findNewMemberStatisticsV2", ManagerEndpoints::newMembers);
        BackendServer.route("common/getstoretree", ManagerEndpoints::storeTree);
        BackendServer.route("mgmt/pfm/staff/rank", ManagerEndpoints::staffRank);
        BackendServer.route("warningProgress/findWarningRate", ManagerEndpoints::warningRate);
        BackendServer.route("warningProgress/findCustomerCommentRate", ManagerEndpoints::commentRate);
        BackendServer.route("warningProgress/findRecoderWarningRate", ManagerEndpoints::recordRate);
        BackendServer.route("warningProgress/findWarningList", ManagerEndpoints::warningList);
        BackendServer.route("warningProgress/findCommentWarningList", ManagerEndpoints::commentWarningList);
        BackendServer.route("warningProgress/findRecoderWarningList", ManagerEndpoints::recordWarningList);
        BackendServer.route("mgmt/target/store/complete/count", ManagerEndpoints::targetCount);
        BackendServer.route("mgmt/target/star", ManagerEndpoints::projectStars);
        BackendServer.route("mgmt/target/store/staffs", ManagerEndpoints::storeStaffTargets);
        BackendServer.route("mgmt/target/staff", ManagerEndpoints::staffTarget);
        BackendServer.route("staffmanagerapp/findStaffRemindByPage", ManagerEndpoints::staffReminds);
        BackendServer.route("mgmt/pfm/store/category", ManagerEndpoints::categorySales);
        BackendServer.route("mgmt/pfm/store/summaryV2", ManagerEndpoints::cardSummary);
        BackendServer.route("vipcard/category/storage/balance", r -> cardBalance(r, "storage"));
        BackendServer.route("vipcard/category/time/balance", r -> cardBalance(r, "time"));
        BackendServer.route("vipcard/category/project/balance", ManagerEndpoints::projectBalance);
    }

    // ---- dates and sums -------------------------------------------------------------------

    private static LocalDate today() {
        return LocalDate.now();
    }

    /** A row's date: today plus its "day" offset. */
    static LocalDate dayOf(Map<String, Object> row) {
        return today().plusDays(((Number) row.get("day")).longValue());
    }

    /** "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" or "yyyy-MM"; the fallback when empty or unreadable. */
    private static LocalDate date(String text, LocalDate fallback) {
        if (text == null || text.length() < 7) {
            return fallback;
        }
        try {
            return text.length() < 10 ? YearMonth.parse(text.substring(0, 7)).atDay(1) : LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static double num(Map<String, Object> row, String field) {
        Object v = row.get(field);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private static String text(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    private static double rate(double part, double whole) {
        return whole == 0 ? 0 : Math.round(part / whole * 10000) / 10000.0;
    }

    private static List<Map<String, Object>> rows(Store s, String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.table(table)) {
            if (p.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    private static double sum(List<Map<String, Object>> rows, String field) {
        double total = 0;
        for (Map<String, Object> row : rows) {
            total += num(row, field);
        }
        return total;
    }

    /** Rows of the stores, dated from..to, of a category (null: any). */
    private static List<Map<String, Object>> dated(Store s, String table, Set<String> stores, LocalDate from, LocalDate to, String category) {
        return rows(s, table, row -> stores.contains(String.valueOf(row.get("storeId")))
                && !dayOf(row).isBefore(from) && !dayOf(row).isAfter(to)
                && (category == null || category.equals(row.get("category"))));
    }

    /** The store asked for (storeId), else every store of the company. */
    private static Set<String> stores(Request r) throws Fail {
        Set<String> ids = new LinkedHashSet<>();
        String storeId = r.param("storeId");
        if (storeId != null && !storeId.isEmpty()) {
            ids.add(storeId);
            return ids;
        }
        if (r.param("companyId") == null || r.param("companyId").isEmpty()) {
            throw new Fail("8001", "companyId不能为空");
        }
        for (Map<String, Object> store : rows(r.store(), "mgrStores", row -> r.param("companyId").equals(row.get("companyId")))) {
            ids.add(String.valueOf(store.get("storeId")));
        }
        return ids;
    }

    private static Map<String, Object> item(String name, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("value", value instanceof Double ? text((Double) value) : value);
        return m;
    }

    private static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) {
            l.add(o);
        }
        return l;
    }

    /** {"columns": [{title, field}], "dataSource": rows}; titles and fields alternate in the list. */
    static Map<String, Object> table(List<?> dataSource, String... titlesAndFields) {
        List<Object> columns = new ArrayList<>();
        for (int i = 0; i < titlesAndFields.length; i += 2) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("title", titlesAndFields[i]);
            c.put("field", titlesAndFields[i + 1]);
            columns.add(c);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("columns", columns);
        m.put("dataSource", dataSource);
        return m;
    }

    /** [today, this month, last month] of one sum, the shape the comparison dials read. */
    private static List<Object> compare(Store s, String table, Set<String> stores, String category, String field, String label) {
        LocalDate t = today();
        LocalDate first = t.withDayOfMonth(1);
        LocalDate lastFirst = first.minusMonths(1);
        return list(item("今日" + label, sum(dated(s, table, stores, t, t, category), field)),
                item("本月" + label, sum(dated(s, table, stores, first, t, category), field)),
                item("上月" + label, sum(dated(s, table, stores, lastFirst, first.minusDays(1), category), field)));
    }

    // ---- store list and summaries ---------------------------------------------------------

    private static Object storeList(Request r) throws Fail {
        Store s = r.store();
        LocalDate from = date(r.param("startDate"), today());
        LocalDate to = date(r.param("endDate"), today());
        List<Map<String, Object>> data = new ArrayList<>();
        for (String id : stores(r)) {
            Set<String> one = new LinkedHashSet<>(List.of(id));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("storeId", id);
            Map<String, Object> store = s.find("mgrStores", "storeId", id);
            row.put("store", store == null ? id : store.get("store"));
            row.put("income", text(sum(dated(s, "mgrSales", one, from, to, null), "money")));
            row.put("customers", text(sum(dated(s, "mgrDaily", one, from, to, null), "customers")));
            row.put("service", text(sum(dated(s, "mgrSales", one, from, to, "service"), "money")));
            row.put("takeout", text(sum(dated(s, "mgrSales", one, from, to, "takeout"), "money")));
            data.add(row);
        }
        data.sort(Comparator.comparingDouble((Map<String, Object> m) -> Double.parseDouble((String) m.get("income"))).reversed());
        for (int i = 0; i < data.size(); i++) {
            data.get(i).put("index", String.valueOf(i + 1));
        }
        int size = Integer.parseInt(r.param("pageSize") == null ? "1000" : r.param("pageSize"));
        int page = Integer.parseInt(r.param("pageNo") == null ? "1" : r.param("pageNo"));
        List<Map<String, Object>> pageRows = data.subList(Math.min(data.size(), (page - 1) * size), Math.min(data.size(), page * size));
        return table(pageRows, "门店", "store", "营收", "income", "客数", "customers", "项目", "service", "外卖", "takeout");
    }

    /** The multi-store summary: revenue dial and the income, flow, sales and card tabs. */
    private static Object summary(Request r, LocalDate from, LocalDate to) throws Fail {
        Store s = r.store();
        Set<String> ids = stores(r);
        List<Map<String, Object>> sales = dated(s, "mgrSales", ids, from, to, null);
        List<Map<String, Object>> days = dated(s, "mgrDaily", ids, from, to, null);
        List<Object> dayCount = compare(s, "mgrSales", ids, null, "money", "营收");
        dayCount.set(0, item("日结营收", sum(sales, "money")));
        dayCount.add(item("支出", sum(days, "cost")));
        dayCount.add(item("现金净收入", sum(days, "cash") - sum(days, "refund")));
        dayCount.add(item("退款", sum(days, "refund")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dayCount", dayCount);
        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("totalCustomerNum", sum(days, "customers"));
        flow.put("totalOldCustomerNum", sum(days, "oldCustomers"));
        flow.put("totalAssignCustomerNum", sum(days, "assignCustomers"));
        flow.put("totalNoAssignCustomerNum", sum(days, "customers") - sum(days, "assignCustomers"));
        m.put("customerFlow", flow);
        Map<String, Object> pt = new LinkedHashMap<>();
        pt.put("projectSale", sum(dated(s, "mgrSales", ids, from, to, "service"), "money"));
        pt.put("takeoutSale", sum(dated(s, "mgrSales", ids, from, to, "takeout"), "money"));
        m.put("projectAndTakeout", pt);
        List<Map<String, Object>> storage = dated(s, "mgrSales", ids, from, to, "storageCard");
        Map<String, Object> sc = new LinkedHashMap<>();
        sc.put("totalStoredCardSaleMoney", sum(storage, "money"));
        sc.put("totalStoredCardSaleNum", sum(storage, "num"));
        sc.put("totalStoredCardCreateMoney", sum(storage, "money"));
        sc.put("totalStoredCardCreateNum", sum(storage, "num"));
        sc.put("totalStoredCardRechargeMoney", 0);
        sc.put("totalStoredCardRechargeNum", 0);
        sc.put("totalStoredCardConsumeMoney", 0);
        m.put("storageCard", sc);
        List<Map<String, Object>> time = dated(s, "mgrSales", ids, from, to, "timeCard");
        List<Map<String, Object>> huli = dated(s, "mgrSales", ids, from, to, "huliCard");
        Map<String, Object> th = new LinkedHashMap<>();
        th.put("totalTimeCardSaleAmt", sum(time, "money"));
        th.put("totalTimeCardSaleNum", sum(time, "num"));
        th.put("totalHuliCardSaleMoney", sum(huli, "money"));
        th.put("totalHuliCardSaleNum", sum(huli, "num"));
        m.put("timeAndHuliCard", th);
        return m;
    }

    /** A store's income tab: revenue and cost dials, net cash and refunds of today and the month. */
    private static Object dailyIncome(Request r) throws Fail {
        Store s = r.store();
        Set<String> ids = stores(r);
        LocalDate t = today();
        LocalDate first = t.withDayOfMonth(1);
        List<Map<String, Object>> todayRows = dated(s, "mgrDaily", ids, t, t, null);
        List<Map<String, Object>> monthRows = dated(s, "mgrDaily", ids, first, t, null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dayCount", compare(s, "mgrSales", ids, null, "money", "营收"));
        m.put("storeCost", compare(s, "mgrDaily", ids, null, "cost", "支出"));
        m.put("moneyIncome", list(item("今日", sum(todayRows, "cash") - sum(todayRows, "refund")),
                item("本月", sum(monthRows, "cash") - sum(monthRows, "refund"))));
        m.put("storeRC", list(item("今日", sum(todayRows, "refund")), item("本月", sum(monthRows, "refund"))));
        return m;
    }

    /** A store's (or, by staffId, all the manager's stores') sales tab. */
    private static Object storePerformance(Request r) throws Fail {
        Store s = r.store();
        Set<String> ids = stores(r);
        LocalDate t = today();
        LocalDate first = t.withDayOfMonth(1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("this_month_summary", list(
                item("项目", sum(dated(s, "mgrSales", ids, first, t, "service"), "money")),
                item("外卖", sum(dated(s, "mgrSales", ids, first, t, "takeout"), "money")),
                item("售卡", sum(dated(s, "mgrSales", ids, first, t, "storageCard"), "money")
                        + sum(dated(s, "mgrSales", ids, first, t, "timeCard"), "money")
                        + sum(dated(s, "mgrSales", ids, first, t, "huliCard"), "money"))));
        m.put("servicePfms", compare(s, "mgrSales", ids, "service", "money", "项目"));
        m.put("takeoutPfms", compare(s, "mgrSales", ids, "takeout", "money", "外卖"));
        m.put("storeCardPfms", compare(s, "mgrSales", ids, "storageCard", "money", "储值卡"));
        m.put("timeCardPfms", compare(s, "mgrSales", ids, "timeCard", "money", "计次卡"));
        m.put("huliCardPfm", compare(s, "mgrSales", ids, "huliCard", "money", "护理卡"));
        return m;
    }

    // ---- members --------------------------------------------------------------------------

    private static List<Map<String, Object>> members(Request r) throws Fail {
        Set<String> ids = stores(r);
        return rows(r.store(), "mgrMembers", row -> ids.contains(String.valueOf(row.get("storeId"))));
    }

    private static long count(List<Map<String, Object>> rows, Predicate<Map<String, Object>> p) {
        return rows.stream().filter(p).count();
    }

    /** [all, joined this month, joined last month] of the members that pass p. */
    private static List<Object> memberCompare(List<Map<String, Object>> all, Predicate<Map<String, Object>> p, String label) {
        LocalDate first = today().withDayOfMonth(1);
        LocalDate lastFirst = first.minusMonths(1);
        return list(item(label, count(all, p)),
                item("本月新增", count(all, p.and(m -> !dayOf(m).isBefore(first)))),
                item("上月新增", count(all, p.and(m -> !dayOf(m).isBefore(lastFirst) && dayOf(m).isBefore(first)))));
    }

    private static Object memberAnalyze(Request r) throws Fail {
        List<Map<String, Object>> all = members(r);
        LocalDate first = today().withDayOfMonth(1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("guest", memberCompare(all, x -> true, "会员总数"));
        m.put("oldGuest", memberCompare(all, x -> Boolean.TRUE.equals(x.get("old")), "老会员"));
        m.put("appoint", memberCompare(all, x -> Boolean.TRUE.equals(x.get("appoint")), "指定会员"));
        long joined = count(all, x -> !dayOf(x).isBefore(first));
        long appointed = count(all, x -> !dayOf(x).isBefore(first) && Boolean.TRUE.equals(x.get("appoint")));
        m.put("transition", list(item("本月新客", joined), item("本月转化", appointed), item("转化率", rate(appointed, joined))));
        m.put("liveness", list(item("活跃", count(all, x -> "活跃".equals(x.get("liveness")))),
                item("沉睡", count(all, x -> "沉睡".equals(x.get("liveness")))),
                item("流失", count(all, x -> "流失".equals(x.get("liveness"))))));
        m.put("warning", list(item("预警", count(all, x -> Boolean.TRUE.equals(x.get("warning")))),
                item("正常", count(all, x -> !Boolean.TRUE.equals(x.get("warning"))))));
        return m;
    }

    /** New/old, appointed and sex shares of the members who joined by the end date. */
    private static Object memberShares(Request r) throws Fail {
        LocalDate to = date(r.param("endDate"), today());
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : members(r)) {
            if (!dayOf(m).isAfter(to)) {
                all.add(m);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("oldNewGuest", list(item("老会员", count(all, x -> Boolean.TRUE.equals(x.get("old")))),
                item("新会员", count(all, x -> !Boolean.TRUE.equals(x.get("old"))))));
        m.put("appointGuest", list(item("指定", count(all, x -> Boolean.TRUE.equals(x.get("appoint")))),
                item("非指定", count(all, x -> !Boolean.TRUE.equals(x.get("appoint"))))));
        m.put("sexGuest", list(item("男", count(all, x -> "1".equals(x.get("sex")))), item("女", count(all, x -> "0".equals(x.get("sex"))))));
        return m;
    }

    private static Object newMembers(Request r) throws Fail {
        LocalDate from = date(r.param("startDate"), today().withDayOfMonth(1));
        LocalDate to = date(r.param("endDate"), today());
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> m : members(r)) {
            if (!dayOf(m).isBefore(from) && !dayOf(m).isAfter(to)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("date", dayOf(m).toString());
                row.put("storeId", m.get("storeId"));
                row.put("memberId", m.get("memberId"));
                data.add(row);
            }
        }
        return table(data, "日期", "date", "门店", "storeId", "会员", "memberId");
    }

    // ---- store tree -----------------------------------------------------------------------

    private static Object storeTree(Request r) throws Fail {
        String company = r.param("companyId");
        if (company == null || company.isEmpty()) {
            throw new Fail("8001", "companyId不能为空");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> node : rows(r.store(), "mgrTree", row -> company.equals(row.get("companyId")))) {
            Map<String, Object> n = new LinkedHashMap<>(node);
            n.remove("companyId");
            if ("store".equals(n.get("type"))) {
                Map<String, Object> store = r.store().find("mgrStores", "storeId", String.valueOf(n.get("trueId")));
                n.put("index", store == null ? "" : String.valueOf(rank(r.store(), String.valueOf(n.get("trueId")))));
            }
            out.add(n);
        }
        return out;
    }

    /** A store's place by this month's revenue among its company's stores. */
    private static int rank(Store s, String storeId) {
        Map<String, Object> store = s.find("mgrStores", "storeId", storeId);
        LocalDate t = today();
        double own = sum(dated(s, "mgrSales", Set.of(storeId), t.withDayOfMonth(1), t, null), "money");
        int place = 1;
        for (Map<String, Object> other : rows(s, "mgrStores", row -> row.get("companyId").equals(store.get("companyId")))) {
            String id = String.valueOf(other.get("storeId"));
            if (sum(dated(s, "mgrSales", Set.of(id), t.withDayOfMonth(1), t, null), "money") > own) {
                place++;
            }
        }
        return place;
    }

    // ---- staff of a store -----------------------------------------------------------------

    private static List<Map<String, Object>> staffOf(Request r) throws Fail {
        Set<String> ids = stores(r);
        return rows(r.store(), "mgrStaff", row -> ids.contains(String.valueOf(row.get("storeId"))));
    }

    private static Object staffRank(Request r) throws Fail {
        Store s = r.store();
        LocalDate from = date(r.param("startDate"), today().withDayOfMonth(1));
        LocalDate to = date(r.param("endDate"), today());
        List<Map<String, Object>> staff = staffOf(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("staff_count", String.valueOf(staff.size()));
        m.put("staff_ranking_service", ranking(s, staff, from, to, "service"));
        m.put("staff_ranking_takeout", ranking(s, staff, from, to, "takeout"));
        m.put("staff_ranking_card", ranking(s, staff, from, to, CARD_TYPES));
        return m;
    }

    private static List<Map<String, Object>> ranking(Store s, List<Map<String, Object>> staff, LocalDate from, LocalDate to, String... categories) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> st : staff) {
            double total = 0;
            for (String c : categories) {
                total += sum(rows(s, "mgrSales", row -> st.get("staffId").equals(row.get("staffId")) && c.equals(row.get("category"))
                        && !dayOf(row).isBefore(from) && !dayOf(row).isAfter(to)), "money");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("staff_id", st.get("staffId"));
            m.put("name", st.get("staffName"));
            m.put("image", st.get("staffPhoto"));
            m.put("value", text(total));
            out.add(m);
        }
        out.sort(Comparator.comparingDouble((Map<String, Object> m) -> Double.parseDouble((String) m.get("value"))).reversed());
        return out;
    }

    private static List<Map<String, Object>> warnings(Request r, String kind) throws Fail {
        Set<String> ids = stores(r);
        return rows(r.store(), "mgrWarnings", row -> ids.contains(String.valueOf(row.get("storeId"))) && kind.equals(row.get("kind")));
    }

    /** warnStatus a: birthday reminders, b: customer reminders; handled, open and the handled share. */
    private static Object warningRate(Request r) throws Fail {
        List<Map<String, Object>> all = warnings(r, String.valueOf(r.param("warnStatus")));
        long done = count(all, x -> Boolean.TRUE.equals(x.get("disposed")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("disposedData", done);
        m.put("undisposedData", all.size() - done);
        m.put("rate", rate(done, all.size()));
        return m;
    }

    private static Set<Object> staffWith(List<Map<String, Object>> rows) {
        Set<Object> ids = new LinkedHashSet<>();
        for (Map<String, Object> row : rows) {
            ids.add(row.get("staffId"));
        }
        return ids;
    }

    private static Object commentRate(Request r) throws Fail {
        int all = staffOf(r).size();
        int bad = staffWith(warnings(r, "comment")).size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("allStaffCount", all);
        m.put("badStaffCount", bad);
        m.put("rate", rate(bad, all));
        return m;
    }

    private static Object recordRate(Request r) throws Fail {
        int all = staffOf(r).size();
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> w : warnings(r, "record")) {
            if (!Boolean.TRUE.equals(w.get("disposed"))) {
                open.add(w);
            }
        }
        int undone = staffWith(open).size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dividend", all);
        m.put("divisor", undone);
        m.put("rate", rate(undone, all));
        return m;
    }

    /** Per staff: open and handled reminders of warnStatus (progressStatus 0: staff with open ones first). */
    private static Object warningList(Request r) throws Fail {
        List<Map<String, Object>> all = warnings(r, String.valueOf(r.param("warnStatus")));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> st : staffOf(r)) {
            long open = count(all, w -> st.get("staffId").equals(w.get("staffId")) && !Boolean.TRUE.equals(w.get("disposed")));
            long done = count(all, w -> st.get("staffId").equals(w.get("staffId")) && Boolean.TRUE.equals(w.get("disposed")));
            if (open + done == 0) {
                continue;
            }
            Map<String, Object> row = staffRow(st);
            row.put("pendingNum", String.valueOf(open));
            row.put("processedNum", String.valueOf(done));
            row.put("rate", text(rate(done, open + done)));
            data.add(row);
        }
        if ("0".equals(r.param("progressStatus"))) {
            data.sort(Comparator.comparingInt((Map<String, Object> m) -> Integer.parseInt((String) m.get("pendingNum"))).reversed());
        }
        return table(data, "员工", "staffName", "职位", "positionName", "未处理", "pendingNum", "已处理", "processedNum");
    }

    private static Map<String, Object> staffRow(Map<String, Object> st) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("staffId", st.get("staffId"));
        row.put("staffName", st.get("staffName"));
        row.put("positionName", st.get("positionName"));
        row.put("staffPhoto", st.get("staffPhoto"));
        row.put("storeName", st.get("storeName"));
        return row;
    }

    private static Object commentWarningList(Request r) throws Fail {
        List<Map<String, Object>> all = warnings(r, "comment");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> st : staffOf(r)) {
            long bad = count(all, w -> st.get("staffId").equals(w.get("staffId")));
            long bills = count(r.store().table("mgrSales"), x -> st.get("staffId").equals(x.get("staffId")));
            if (bad == 0) {
                continue;
            }
            Map<String, Object> row = staffRow(st);
            row.put("badCount", bad);
            row.put("totalCountOfBilling", String.valueOf(bills));
            row.put("rate", text(rate(bad, bills)));
            data.add(row);
        }
        return table(data, "员工", "staffName", "差评单", "badCount", "服务单", "totalCountOfBilling", "差评率", "rate");
    }

    private static Object recordWarningList(Request r) throws Fail {
        List<Map<String, Object>> all = warnings(r, "record");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> st : staffOf(r)) {
            long customers = count(all, w -> st.get("staffId").equals(w.get("staffId")));
            long open = count(all, w -> st.get("staffId").equals(w.get("staffId")) && !Boolean.TRUE.equals(w.get("disposed")));
            if (customers == 0) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("staffId", st.get("staffId"));
            row.put("staffName", st.get("staffName"));
            row.put("numOfCustomer", String.valueOf(customers));
            row.put("numOfUncomplete", String.valueOf(open));
            row.put("rateOfUncomplete", text(rate(open, customers) * 100));
            data.add(row);
        }
        return table(data, "员工", "staffName", "顾客数", "numOfCustomer", "未建档", "numOfUncomplete", "未建档率", "rateOfUncomplete");
    }

    // ---- targets --------------------------------------------------------------------------

    /** The staff's target row for the month of the date asked (null when none is set). */
    private static Map<String, Object> target(Store s, Object staffId, LocalDate month) {
        long offset = YearMonth.from(month).getMonthValue() - YearMonth.from(today()).getMonthValue()
                + 12L * (month.getYear() - today().getYear());
        for (Map<String, Object> t : s.table("mgrTargets")) {
            if (String.valueOf(staffId).equals(String.valueOf(t.get("staffId"))) && num(t, "month") == offset) {
                return t;
            }
        }
        return null;
    }

    private static double done(Store s, Object staffId, LocalDate month, String... categories) {
        LocalDate first = month.withDayOfMonth(1);
        LocalDate last = first.plusMonths(1).minusDays(1);
        double total = 0;
        for (String c : categories) {
            total += sum(rows(s, "mgrSales", row -> String.valueOf(staffId).equals(String.valueOf(row.get("staffId")))
                    && c.equals(row.get("category")) && !dayOf(row).isBefore(first) && !dayOf(row).isAfter(last)), "money");
        }
        return total;
    }

    private static Map<String, Object> progress(double target, double performance) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("target", (long) target);
        m.put("performance", performance);
        m.put("percentage", rate(performance, target));
        return m;
    }

    /** Staff with a target this month: how many have met all of theirs. */
    private static Object targetCount(Request r) throws Fail {
        LocalDate month = date(r.param("date"), today());
        int complete = 0;
        int incomplete = 0;
        for (Map<String, Object> st : staffOf(r)) {
            Map<String, Object> t = target(r.store(), st.get("staffId"), month);
            if (t == null) {
                continue;
            }
            boolean met = done(r.store(), st.get("staffId"), month, "service") >= num(t, "service")
                    && done(r.store(), st.get("staffId"), month, "takeout") >= num(t, "takeout")
                    && done(r.store(), st.get("staffId"), month, CARD_TYPES) >= num(t, "storageCard") + num(t, "timeCard") + num(t, "huliCard");
            if (met) {
                complete++;
            } else {
                incomplete++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("completeNum", String.valueOf(complete));
        m.put("unCompleteNum", String.valueOf(incomplete));
        m.put("rate", text(rate(complete, complete + incomplete)));
        return m;
    }

    /** The month's best staff of each project (third-level category) of the store. */
    private static Object projectStars(Request r) throws Fail {
        Store s = r.store();
        LocalDate month = date(r.param("date"), today());
        List<Map<String, Object>> sales = dated(s, "mgrSales", stores(r), month.withDayOfMonth(1),
                month.withDayOfMonth(1).plusMonths(1).minusDays(1), "service");
        Map<String, Map<String, Object>> best = new LinkedHashMap<>();
        for (Map<String, Object> sale : sales) {
            Map<String, Object> cur = best.get(String.valueOf(sale.get("lv3CatName")));
            if (cur == null || num(sale, "money") > num(cur, "money")) {
                best.put(String.valueOf(sale.get("lv3CatName")), sale);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sale : best.values()) {
            Map<String, Object> st = s.find("mgrStaff", "staffId", String.valueOf(sale.get("staffId")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lv3_cat_name", sale.get("lv3CatName"));
            m.put("staff_name", st.get("staffName"));
            m.put("staff_img", st.get("staffPhoto"));
            m.put("store_name", st.get("storeName"));
            out.add(m);
        }
        return out;
    }

    /** Each staff's target, performance and share for projects, takeout and cards. */
    private static Object storeStaffTargets(Request r) throws Fail {
        Store s = r.store();
        LocalDate month = date(r.param("date"), today());
        Map<String, Object> m = new LinkedHashMap<>();
        String[][] parts = {{"service", "service"}, {"takeout", "takeout"}, {"card", null}};
        for (String[] part : parts) {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> st : staffOf(r)) {
                Map<String, Object> t = target(s, st.get("staffId"), month);
                if (t == null) {
                    continue;
                }
                double goal = part[1] != null ? num(t, part[1]) : num(t, "storageCard") + num(t, "timeCard") + num(t, "huliCard");
                double perf = part[1] != null ? done(s, st.get("staffId"), month, part[1]) : done(s, st.get("staffId"), month, CARD_TYPES);
                Map<String, Object> row = progress(goal, perf);
                row.put("staff_id", st.get("staffId"));
                row.put("staff_name", st.get("staffName"));
                row.put("position", st.get("positionName"));
                row.put("target", goal);
                data.add(row);
            }
            // MatrixTableTaskAdapter's columns: text, rate as a fraction, amount, whole number ("0.0" is "--").
            m.put(part[0], table(data, "员工", "staff_name", "职位", "position", "完成率", "percentage", "完成", "performance", "目标", "target"));
        }
        return m;
    }

    /** One staff's targets of the month (a StaffTargetBean). */
    private static Object staffTarget(Request r) throws Fail {
        Store s = r.store();
        String staffId = r.param("staffId");
        if (staffId == null || staffId.isEmpty()) {
            throw new Fail("8001", "staffId不能为空");
        }
        LocalDate month = date(r.param("date"), today());
        Map<String, Object> t = target(s, staffId, month);
        if (t == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("service", progress(num(t, "service"), done(s, staffId, month, "service")));
        m.put("takeout", progress(num(t, "takeout"), done(s, staffId, month, "takeout")));
        Map<String, Object> card = progress(num(t, "storageCard") + num(t, "timeCard") + num(t, "huliCard"), done(s, staffId, month, CARD_TYPES));
        String[][] kinds = {{"storage_card", "storageCard", "储值卡"}, {"time_card", "timeCard", "计次卡"}, {"huli_card", "huliCard", "护理卡"}};
        int catId = 1;
        for (String[] kind : kinds) {
            Map<String, Object> sub = progress(num(t, kind[1]), done(s, staffId, month, kind[1]));
            sub.put("cat_id", catId);
            sub.put("cat_name", kind[2]);
            sub.put("sub_cat_id", catId++);
            sub.put("sub_cat_name", kind[2]);
            card.put(kind[0], list(sub));
        }
        m.put("card", card);
        return m;
    }

    private static Object staffReminds(Request r) throws Fail {
        Store s = r.store();
        String staffId = r.param("staffId");
        Map<String, Object> st = s.find("mgrStaff", "staffId", String.valueOf(staffId));
        if (st == null) {
            throw new Fail("8003", "员工不存在");
        }
        String item = r.param("remindItem");
        List<Map<String, Object>> all = rows(s, "mgrReminds", row -> staffId.equals(row.get("staffId"))
                && (item == null || item.isEmpty() || item.equals(row.get("remindItem"))));
        int size = Integer.parseInt(r.param("pageSize") == null ? "20" : r.param("pageSize"));
        int page = Integer.parseInt(r.param("pageNo") == null ? "1" : r.param("pageNo"));
        List<Object> vos = new ArrayList<>();
        for (Map<String, Object> row : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            Map<String, Object> vo = new LinkedHashMap<>(row);
            vo.remove("staffId");
            vos.add(vo);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("staffName", st.get("staffName"));
        m.put("staffImgUrl", st.get("staffPhoto"));
        m.put("position", st.get("positionName"));
        m.put("storeName", st.get("storeName"));
        m.put("totle", all.size());
        m.put("staffRemindVOs", vos);
        return m;
    }

    // ---- multi-store reports --------------------------------------------------------------

    /** type 1: projects, 0: takeout; sales by category and by store in the range. */
    private static Object categorySales(Request r) throws Fail {
        Store s = r.store();
        String category = "1".equals(r.param("type")) ? "service" : "takeout";
        LocalDate from = date(r.param("startDate"), today().withDayOfMonth(1));
        LocalDate to = date(r.param("endDate"), today());
        List<Map<String, Object>> sales = dated(s, "mgrSales", stores(r), from, to, category);
        double totalMoney = sum(sales, "money");
        double totalNum = sum(sales, "num");
        Map<String, List<Map<String, Object>>> byCat = new LinkedHashMap<>();
        for (Map<String, Object> sale : sales) {
            byCat.computeIfAbsent(String.valueOf(sale.get("catName")), k -> new ArrayList<>()).add(sale);
        }
        List<Object> cats = new ArrayList<>();
        int id = 1;
        for (Map.Entry<String, List<Map<String, Object>>> e : byCat.entrySet()) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("categoryName", e.getKey());
            c.put("categoryId", id++);
            c.put("totalPaidMoney", sum(e.getValue(), "money"));
            c.put("totalConsumeAmount", sum(e.getValue(), "num"));
            c.put("totalPaidMoneyRate", text(rate(sum(e.getValue(), "money"), totalMoney) * 100));
            c.put("totalConsumeAmountRate", text(rate(sum(e.getValue(), "num"), totalNum) * 100));
            cats.add(c);
        }
        List<Object> storesSale = new ArrayList<>();
        for (String storeId : stores(r)) {
            List<Map<String, Object>> own = dated(s, "mgrSales", Set.of(storeId), from, to, category);
            Map<String, Object> st = new LinkedHashMap<>();
            st.put("storeId", Long.parseLong(storeId));
            st.put("storeName", s.find("mgrStores", "storeId", storeId).get("store"));
            st.put("totalPaidMoney", sum(own, "money"));
            st.put("totalConsumeAmount", sum(own, "num"));
            storesSale.add(st);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("categorySale", cats);
        m.put("storesSale", storesSale);
        m.put("totalPaidMoney", totalMoney);
        return m;
    }

    /** Card sales by card and against what was consumed, for the card type asked. */
    private static Object cardSummary(Request r) throws Fail {
        Store s = r.store();
        String type = r.param("type");
        LocalDate from = date(r.param("startDate"), today().withDayOfMonth(1));
        LocalDate to = date(r.param("endDate"), today());
        List<Map<String, Object>> sales = dated(s, "mgrSales", stores(r), from, to, type);
        List<Object> byCard = new ArrayList<>();
        Map<String, Double> cards = new LinkedHashMap<>();
        for (Map<String, Object> sale : sales) {
            cards.merge(String.valueOf(sale.get("lv3CatName")), num(sale, "money"), Double::sum);
        }
        for (Map.Entry<String, Double> e : cards.entrySet()) {
            byCard.add(item(e.getKey(), e.getValue()));
        }
        List<Object> consume = list(item("开卡充值", sum(sales, "money")), item("消费金额", 0.0));
        Map<String, Object> m = new LinkedHashMap<>();
        if ("huliCard".equals(type)) {
            m.put("huliCard", consume);
        } else {
            m.put(type + "_category", byCard);
            m.put(type + "_consume", consume);
        }
        return m;
    }

    private static List<Map<String, Object>> cards(Request r, String type) throws Fail {
        Set<String> ids = stores(r);
        return rows(r.store(), "mgrCards", row -> ids.contains(String.valueOf(row.get("storeId"))) && type.equals(row.get("type")));
    }

    /** Balances of stored-value (storage) or counted (time) cards, by card name. */
    private static Object cardBalance(Request r, String type) throws Fail {
        List<Map<String, Object>> all = cards(r, type);
        Map<String, List<Map<String, Object>>> byName = new LinkedHashMap<>();
        for (Map<String, Object> c : all) {
            byName.computeIfAbsent(String.valueOf(c.get("cardName")), k -> new ArrayList<>()).add(c);
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byName.entrySet()) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("cardName", e.getKey());
            d.put("cardCategoryCount", String.valueOf(e.getValue().size()));
            d.put("ownerCount", String.valueOf(e.getValue().size()));
            d.put("cardBalance", sum(e.getValue(), "balance"));
            if ("storage".equals(type)) {
                d.put("attachBalance", sum(e.getValue(), "attach"));
                d.put("totalBalance", sum(e.getValue(), "balance") + sum(e.getValue(), "attach"));
            } else {
                d.put("totalTimes", sum(e.getValue(), "times"));
            }
            data.add(d);
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("cardBalance", sum(all, "balance"));
        if ("storage".equals(type)) {
            total.put("attachBalance", sum(all, "attach"));
            total.put("totalBalance", sum(all, "balance") + sum(all, "attach"));
        } else {
            total.put("totalTimes", sum(all, "times"));
        }
        Map<String, Object> m = new LinkedHashMap<>(total);
        m.put("rsData", data);
        m.put("rsSum", total);
        return m;
    }

    /** What is left on counted cards, by project. */
    private static Object projectBalance(Request r) throws Fail {
        Map<String, double[]> byProject = new LinkedHashMap<>();
        for (Map<String, Object> c : cards(r, "time")) {
            double[] v = byProject.computeIfAbsent(String.valueOf(c.get("projectName")), k -> new double[2]);
            v[0] += num(c, "times");
            v[1] += num(c, "balance");
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, double[]> e : byProject.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("projectName", e.getKey());
            m.put("projectTimes", text(e.getValue()[0]));
            m.put("projectBalance", e.getValue()[1]);
            out.add(m);
        }
        return out;
    }
}
