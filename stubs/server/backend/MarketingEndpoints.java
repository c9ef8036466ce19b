// Stands in for the app's HTTP backend: the marketing part's endpoints (group buys, discounts,
// their items, company coupon and cut-down activities, share incentives, activity templates, the
// SMS packages and their payment, member cards and the stores a card is used at).
// The SMS payment stands for a billing service: nothing here ever marks an order paid.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "mkGroupBuys" and "mkDiscounts" (a staff member's offers: the fields the create form
 * sends, with the JSON ones kept as sent, plus status 0 draft / 1 running / 2 cancelled / 3 ended,
 * cancelTime, browseNum, and memberNum/successNum or buyNum); a running offer whose end date has
 * passed is answered as ended. "mkItemCategories" (id, name, type, companyId), "mkItems" (itemId,
 * itemName, itemPrice, itemNum, categoryId, type, companyId), "mkCoupons" (a company's coupon
 * activities), "mkCutDowns" (companyId, storeId, id, title, headImgs, basePrice, totalPrice) and
 * "mkCutDownSales" (activityId, staffId, used "0"/"1"), "mkShareIncentives" (shares reported),
 * "mkActivityTemplates" (companyId, activityName, htmlUrl), "mkSmsProducts" (productNo,
 * productName, promotionalRemark the price, smsCount), "mkSmsAccounts" (appUserId, balance),
 * "mkSmsCharges" (appUserId, smsCount, chargeFee, createTime), "payOrders" (orderNo, billingNo,
 * appUserId, totalFee, channel, status "unpaid"/"paid", type "4" for SMS; the same rows the video
 * part's course orders use), "mkCards" (the Card fields plus type 1 stored / 2 time card),
 * "mkSalons" (storeId, companyId, storeName, storeAddress, storePhone).
 */
final class MarketingEndpoints {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SMS_ORDER = "4";

    /** The two offer kinds differ in their table, date fields and counters. */
    private static final Offer GROUP = new Offer("mkGroupBuys", "groupStartTime", "groupEndTime", true);
    private static final Offer DISCOUNT = new Offer("mkDiscounts", "benefitStartTime", "benefitEndTime", false);

    private MarketingEndpoints() {
    }

    static void register() {
        offerRoutes("staff/groupshopping/", "groupshop", "GroupShop", "GroupEndTime", GROUP);
        offerRoutes("staff/benefitshopping/", "benefitshop", "BenefitShop", "BenefitEndTime", DISCOUNT);
        BackendServer.route("staff/groupshopping/findItemCategory", MarketingEndpoints::categories);
        BackendServer.route("staff/groupshopping/findItemByType", MarketingEndpoints::items);
        BackendServer.route("companycouponactivity/pager", MarketingEndpoints::coupons);
        BackendServer.route("staff/staffmarketingactivity/list", r -> cutDowns(r, false));
        BackendServer.route("staff/staffmarketingactivity/findstatisticslist", r -> cutDowns(r, true));
        BackendServer.route("staff/discovery/staffblog/incentive", MarketingEndpoints::incentive);
        BackendServer.route("staffapp/mainpage/findshareactivityinfo", MarketingEndpoints::templates);
        BackendServer.route("staffapp/sms/product", MarketingEndpoints::smsProducts);
        BackendServer.route("sms/staffchargehistory", MarketingEndpoints::smsCharges);
        // the pay routes are shared with the video part's course orders: what is no SMS order goes on to it
        smsOrElse("pay/wx/send", r -> SMS_ORDER.equals(text(json(r), "type")), r -> smsOrder(r, "wx"));
        smsOrElse("pay/shortcut/do", r -> SMS_ORDER.equals(text(json(r), "type")), r -> smsOrder(r, "ali"));
        smsOrElse("pay/wxpay/check", r -> isSms(order(r, "orderNo", json(r).get("orderNo"))),
                r -> paid(order(r, "orderNo", json(r).get("orderNo"))));
        smsOrElse("pay/shortcut/check", r -> isSms(order(r, "billingNo", new Gson().toJsonTree(r.param("no")))),
                r -> paid(order(r, "billingNo", new Gson().toJsonTree(r.param("no")))));
        BackendServer.route("staffapp/cardlist", MarketingEndpoints::cards);
        BackendServer.route("salecard/detail", MarketingEndpoints::card);
        BackendServer.route("customerapp/salon/findbypager", MarketingEndpoints::salons);
    }

    // ---- group buys and discounts

    private static void offerRoutes(String base, String lower, String upper, String endField, Offer o) {
        BackendServer.route(base + "find" + lower + "list", o::list);
        BackendServer.route(base + "findHeadDetailOfList", o::head);
        BackendServer.route(base + "save" + lower + "ping", r -> o.save(r, null));
        BackendServer.route(base + "publish/update" + upper + "ById", r -> o.save(r, o.own(r, 0, 1)));
        BackendServer.route(base + "publish/active", o::publish);
        BackendServer.route(base + "publish/del" + upper, o::delete);
        BackendServer.route(base + "doing/cancle" + upper, o::cancel);
        BackendServer.route(base + "doing/update" + endField, o::delay);
        BackendServer.route(base + "publish/find" + upper + "ById", o::info);
    }

    static final class Offer {
        final String table;
        final String start;
        final String end;
        final boolean group;

        Offer(String table, String start, String end, boolean group) {
            this.table = table;
            this.start = start;
            this.end = end;
            this.group = group;
        }

        /** The status as the lists show it: a running offer past its end date has ended. */
        int status(Map<String, Object> row) throws Fail {
            int s = (int) Store.amount(row.get("status"));
            return s == 1 && day(row.get(end)).isBefore(LocalDate.now()) ? 3 : s;
        }

        /** The staff member's offer with this id, in one of the given statuses. */
        Map<String, Object> own(Request r, int... statuses) throws Fail {
            Map<String, Object> row = r.store().find(table, "id", r.required("id"));
            if (row == null || !r.required("staffId").equals(String.valueOf(row.get("staffId")))) {
                throw new Fail("8004", "活动不存在");
            }
            int s = status(row);
            for (int allowed : statuses) {
                if (s == allowed) {
                    return row;
                }
            }
            throw new Fail("8005", "活动当前状态不能这样操作");
        }

        /** One page of type 1 running, 2 drafts, 3 cancelled or ended; newest first. */
        Object list(Request r) throws Fail {
            String staff = r.required("staffId");
            int type = r.number("type", 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : r.store().table(table)) {
                int s = status(row);
                boolean wanted = type == 1 ? s == 1 : type == 2 ? s == 0 : s >= 2;
                if (wanted && staff.equals(String.valueOf(row.get("staffId")))) {
                    rows.add(0, listItem(row));
                }
            }
            return r.page(rows, 15);
        }

        Map<String, Object> listItem(Map<String, Object> row) throws Fail {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String k : new String[]{"id", "name", "brief", "imgUrl", "singlePrice", "cancelTime", end, "browseNum", "shareUrl", "shareContent"}) {
                item.put(k, row.get(k));
            }
            item.put("status", status(row));
            if (group) {
                item.put("groupsPriceObject", parse(row.get("groupsPriceJson")));
            } else {
                double org = 0;
                for (JsonElement e : parse(row.get("itemsJson"))) {
                    JsonObject i = e.getAsJsonObject();
                    org += i.get("itemPrice").getAsDouble() * i.get("itemNum").getAsInt();
                }
                item.put("orgPrice", org);
                item.put("benefitPrice", org - Store.amount(row.get("singlePrice")));
            }
            return item;
        }

        /** The header counters over all of the staff member's offers. */
        Object head(Request r) throws Fail {
            String staff = r.required("staffId");
            long browse = 0, members = 0, bought = 0;
            for (Map<String, Object> row : r.store().table(table)) {
                if (staff.equals(String.valueOf(row.get("staffId")))) {
                    browse += (long) Store.amount(row.get("browseNum"));
                    members += (long) Store.amount(row.get("memberNum"));
                    bought += (long) Store.amount(row.get(group ? "successNum" : "buyNum"));
                }
            }
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("countOfBrowse", String.valueOf(browse));
            if (group) {
                head.put("countOfMember", String.valueOf(members));
                head.put("countOfSuccess", String.valueOf(bought));
            } else {
                head.put("countOfBuy", String.valueOf(bought));
            }
            return head;
        }

        /** Creates (row null) or replaces an offer from the form; status "0" keeps it a draft. */
        Object save(Request r, Map<String, Object> row) throws Fail {
            String[] fields = {"staffId", "storeId", "companyId", "name", "brief", "imgUrl", "itemsJson", "singlePrice",
                    start, end, "consumeStartTime", "consumeEndTime", "reserveDay", "unavailableDate", "applicable",
                    "rulesDesc", "imgContentJson", "groupsPriceJson"};
            for (String f : new String[]{"staffId", "name", "imgUrl", "singlePrice", start, end, "consumeStartTime", "consumeEndTime", "imgContentJson"}) {
                r.required(f);
            }
            if (parse(r.required("itemsJson")).size() == 0 || group && parse(r.required("groupsPriceJson")).size() == 0) {
                throw new Fail("8003", "至少需要一个项目和价格");
            }
            amount(r.required("singlePrice"), "singlePrice");
            if (day(r.param(end)).isBefore(day(r.param(start))) || day(r.param("consumeEndTime")).isBefore(day(r.param("consumeStartTime")))) {
                throw new Fail("8003", "结束时间早于开始时间");
            }
            boolean created = row == null;
            if (created) {
                row = new LinkedHashMap<>();
                row.put("id", r.store().nextId());
                row.put("browseNum", 0);
                row.put("memberNum", 0);
                row.put(group ? "successNum" : "buyNum", 0);
                row.put("shareUrl", "pages/" + table + "/detail?id=" + row.get("id"));
            }
            for (String f : fields) {
                if (r.param(f) != null) {
                    row.put(f, r.param(f));
                }
            }
            row.put("shareContent", r.param("name"));
            row.put("status", "1".equals(r.param("status")) ? 1 : 0);
            if (created) {
                r.store().table(table).add(row);
            }
            return row.get("id");
        }

        Object publish(Request r) throws Fail {
            Map<String, Object> row = own(r, 0);
            if (day(row.get(end)).isBefore(LocalDate.now())) {
                throw new Fail("8005", "活动结束时间已过");
            }
            row.put("status", 1);
            return "ok";
        }

        Object delete(Request r) throws Fail {
            r.store().table(table).remove(own(r, 0, 2, 3));
            return "ok";
        }

        Object cancel(Request r) throws Fail {
            Map<String, Object> row = own(r, 1);
            row.put("status", 2);
            row.put("cancelTime", LocalDateTime.now().format(TIME));
            return "ok";
        }

        /** A running offer's end moves to the given day, never earlier than it was. */
        Object delay(Request r) throws Fail {
            Map<String, Object> row = own(r, 1);
            LocalDate to = day(r.required(end));
            if (to.isBefore(day(row.get(end)))) {
                throw new Fail("8003", "延期时间不能早于原结束时间");
            }
            row.put(end, to.format(DAY));
            return "ok";
        }

        /** The whole offer for editing, with its JSON fields as objects. */
        Object info(Request r) throws Fail {
            Map<String, Object> info = new LinkedHashMap<>(own(r, 0, 1, 2, 3));
            info.put("status", status(info));
            info.put("itemsObject", parse(info.get("itemsJson")));
            info.put("imgContentObject", parse(info.get("imgContentJson")));
            if (group) {
                info.put("groupsPriceObject", parse(info.get("groupsPriceJson")));
            }
            return info;
        }
    }

    /** The company's item categories. */
    private static Object categories(Request r) throws Fail {
        return rows(r, "mkItemCategories", "companyId", r.required("companyId"));
    }

    /** One page of the company's items of a category. */
    private static Object items(Request r) throws Fail {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : rows(r, "mkItems", "companyId", r.required("companyId"))) {
            if (r.required("categoryId").equals(String.valueOf(row.get("categoryId")))) {
                rows.add(row);
            }
        }
        return r.page(rows, 15);
    }

    // ---- coupons, cut-down activities, shares, templates

    private static Object coupons(Request r) throws Fail {
        return r.page(rows(r, "mkCoupons", "companyId", r.required("companyId")), 15);
    }

    /** The store's cut-down activities; the statistics list adds the staff member's sales of each. */
    private static Object cutDowns(Request r, boolean statistics) throws Fail {
        String store = r.required("storeId");
        String staff = statistics ? r.required("staffId") : null;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : rows(r, "mkCutDowns", "companyId", r.required("companyId"))) {
            if (!store.equals(String.valueOf(row.get("storeId")))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>(row);
            if (statistics) {
                int sold = 0, used = 0;
                for (Map<String, Object> sale : r.store().table("mkCutDownSales")) {
                    if (staff.equals(String.valueOf(sale.get("staffId"))) && String.valueOf(row.get("id")).equals(String.valueOf(sale.get("activityId")))) {
                        sold++;
                        used += "1".equals(String.valueOf(sale.get("used"))) ? 1 : 0;
                    }
                }
                Map<String, Object> counts = new LinkedHashMap<>();
                counts.put("countOfSale", String.valueOf(sold));
                counts.put("countOfUsed", String.valueOf(used));
                item.put("statistics", counts);
            }
            rows.add(item);
        }
        return r.page(rows, 15);
    }

    /** Records one share (action "4") of a source by a user. */
    private static Object incentive(Request r) throws Fail {
        Map<String, Object> share = new LinkedHashMap<>();
        for (String f : new String[]{"appUserId", "action", "sourceType", "sourceId"}) {
            share.put(f, r.required(f));
        }
        r.store().table("mkShareIncentives").add(share);
        return "ok";
    }

    /** The activity templates of the logged-in staff member's company. */
    private static Object templates(Request r) throws Fail {
        Map<String, Object> staff = r.store().find("staff", "customerId", r.required("authId"));
        Map<String, Object> store = staff == null ? null : r.store().find("stores", "storeId", String.valueOf(staff.get("storeId")));
        if (store == null) {
            throw new Fail("8004", "员工不存在");
        }
        return rows(r, "mkActivityTemplates", "companyId", String.valueOf(store.get("companyId")));
    }

    // ---- SMS packages and their payment

    /** The user's SMS balance (the account's plus every paid package) and the packages on sale. */
    private static Object smsProducts(Request r) throws Fail {
        String user = r.required("appUserId");
        Map<String, Object> account = r.store().find("mkSmsAccounts", "appUserId", user);
        long balance = account == null ? 0 : (long) Store.amount(account.get("balance"));
        for (Map<String, Object> charge : rows(r, "mkSmsCharges", "appUserId", user)) {
            balance += (long) Store.amount(charge.get("smsCount"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("balance", String.valueOf(balance));
        answer.put("smsPackage", r.store().table("mkSmsProducts"));
        return answer;
    }

    /** One page of the user's charges, newest first. */
    private static Object smsCharges(Request r) throws Fail {
        List<Map<String, Object>> rows = new ArrayList<>(rows(r, "mkSmsCharges", "appUserId", r.required("appUserId")));
        Collections.reverse(rows);
        return r.page(rows, 15);
    }

    /** An unpaid order for an SMS package (data.type "4", data.orderNo the package number). */
    private static Object smsOrder(Request r, String channel) throws Fail {
        JsonObject data = json(r);
        Map<String, Object> product = r.store().find("mkSmsProducts", "productNo", text(data, "orderNo"));
        if (!SMS_ORDER.equals(text(data, "type")) || product == null) {
            throw new Fail("8003", "订单号不对");
        }
        if (Store.amount(text(data, "totalFee")) != Store.amount(product.get("promotionalRemark"))) {
            throw new Fail("8003", "金额不对");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", channel.toUpperCase() + r.store().nextId());
        order.put("billingNo", product.get("productNo"));
        order.put("appUserId", text(data, "appUserId"));
        order.put("totalFee", product.get("promotionalRemark"));
        order.put("smsCount", product.get("smsCount"));
        order.put("channel", channel);
        order.put("type", SMS_ORDER);
        order.put("status", "unpaid");
        return VideoEndpoints.payRequest(r, order, product.get("productName"), product.get("productNo"));
    }

    /** The latest order whose field equals the value. */
    private static Map<String, Object> order(Request r, String field, JsonElement value) throws Fail {
        Map<String, Object> found = null;
        for (Map<String, Object> order : r.store().table("payOrders")) {
            if (value != null && !value.isJsonNull() && value.getAsString().equals(String.valueOf(order.get(field)))) {
                found = order;
            }
        }
        return found;
    }

    interface Test {
        boolean test(Request r) throws Fail;
    }

    /** Serves the route for SMS orders; any other request goes to the handler registered before. */
    private static void smsOrElse(String route, Test sms, Handler h) {
        Handler before = BackendServer.handler(route);
        BackendServer.route(route, r -> before == null || sms.test(r) ? h.handle(r) : before.handle(r));
    }

    private static boolean isSms(Map<String, Object> order) {
        return order == null || SMS_ORDER.equals(order.get("type"));
    }

    /** Success only for an order the billing service reports paid; a paid SMS order is charged once. */
    private static Object paid(Map<String, Object> order) throws Fail {
        if (order == null) {
            throw new Fail("8004", "订单不存在");
        }
        if (!"paid".equals(order.get("status"))) {
            throw new Fail("8008", "订单未支付");
        }
        if (SMS_ORDER.equals(order.get("type")) && order.put("charged", true) == null) {
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("appUserId", order.get("appUserId"));
            charge.put("smsCount", order.get("smsCount"));
            charge.put("chargeFee", order.get("totalFee"));
            charge.put("createTime", LocalDateTime.now().format(TIME));
            BackendServer.store().table("mkSmsCharges").add(charge);
        }
        return order;
    }

    // ---- member cards

    /** One page (pageNo from 0 or 1) of the store's cards of a type. */
    private static Object cards(Request r) throws Fail {
        String type = r.required("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : rows(r, "mkCards", "storeId", r.required("storeId"))) {
            if (type.equals(String.valueOf(row.get("type")))) {
                rows.add(row);
            }
        }
        return r.page(rows, 15);
    }

    /** A card with the number of other stores it is used at. */
    private static Object card(Request r) throws Fail {
        Map<String, Object> row = r.store().find("mkCards", "productId", r.required("productCardId"));
        if (row == null || !r.required("type").equals(String.valueOf(row.get("type")))) {
            throw new Fail("8004", "卡不存在");
        }
        Map<String, Object> card = new LinkedHashMap<>(row);
        String cross = String.valueOf(row.get("crossConsumeStores"));
        int others = 0;
        if ("-1".equals(row.get("isCross"))) {
            others = rows(r, "mkSalons", "companyId", String.valueOf(row.get("companyId"))).size() - 1;
        } else if ("0".equals(row.get("isCross")) && !cross.isEmpty()) {
            others = cross.split(",").length - 1;
        }
        card.put("storeCount", String.valueOf(Math.max(0, others)));
        return card;
    }

    /** The salons of the given stores (storeIds) or of the given companies (companyIds). */
    private static Object salons(Request r) throws Fail {
        String stores = r.param("storeIds");
        String companies = r.param("companyIds");
        if (stores == null && companies == null) {
            throw new Fail("8001", "storeIds 或 companyIds 不能为空");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : r.store().table("mkSalons")) {
            String key = String.valueOf(row.get(stores != null ? "storeId" : "companyId"));
            if (("," + (stores != null ? stores : companies) + ",").contains("," + key + ",")) {
                rows.add(row);
            }
        }
        return r.page(rows, 15);
    }

    // ---- helpers

    private static List<Map<String, Object>> rows(Request r, String table, String field, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : r.store().table(table)) {
            if (value.equals(String.valueOf(row.get(field)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static double amount(String v, String name) throws Fail {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("8003", name + " 不是数字");
        }
    }

    private static LocalDate day(Object v) throws Fail {
        try {
            String s = String.valueOf(v);
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeParseException e) {
            throw new Fail("8003", "日期不对: " + v);
        }
    }

    private static JsonArray parse(Object json) throws Fail {
        try {
            return json == null || String.valueOf(json).isEmpty() ? new JsonArray() : new JsonParser().parse(String.valueOf(json)).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("8003", "不是 JSON 列表");
        }
    }

    private static JsonObject json(Request r) throws Fail {
        try {
            return new JsonParser().parse(r.required("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("8003", "data 不是订单");
        }
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
