// Stands in for the app's HTTP backend: the open-store part's endpoints (the stylist's projects and
// products, opening and collecting a bill on the new-order host, posters, code verification, the
// stylist's page, wallet and withdrawal, bills, coins and their recharge packages).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnonor.enterprise.common.utils.DesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (data.json, "_aboutOpenStore"): the company's item categories and items are the marketing
 * part's mkItemCategories (type "1" project / "2" product) and mkItems; storeBills (bills opened on the new-order host: billingNo,
 * flowNumber, staffId, appUserId, storeId, companyId, status "0" open / "1" settled / "-1" voided,
 * createTime and payEndTime in ms, customerName, paidIn, payName, items), storeTrades (face-to-face
 * payments: tradeNo, billingNo, mtp, payAmount, paid - the billing service answers them unpaid; a
 * test sets paid), tabletTokens, storeVerifyCodes (code, storeId, companyId, tradeNo, codePrice,
 * deadLine, activityName, imgUrl, items, ownerName, consumed, checkTime, billingNo), posterClasses,
 * posters (id, classId, backgroundPicture, leftPixel, topPixel, recommend, pageView, shareCount),
 * walletAccounts (appUserId, diamondCount, cashCount, loginDayTimes), diamondHistory,
 * withdrawButtons (_id, value, value_display, button_value, button_introduce, click_message,
 * needLoginDays), payoutAccounts (appUserId, type "0" Alipay / "1" WeChat, realName, account,
 * wxName, wxHead), withdrawRecords, coinHistory (appUserId, scene, createTime, type 1 in / 2 out,
 * coinNum) and coinPackages (productNo, productName = coins, promotionalRemark = price, ...). The
 * coin balance is the works part's coinAccounts (appUserId, totalCoin), the page's works its works.
 */
final class OpenStoreEndpoints {

    private static final Gson GSON = new Gson();
    /** Diamonds that make one cash unit, and its value in yuan. */
    private static final long DIAMONDS_PER_UNIT = 100;
    private static final String CASH_PER_UNIT = "1";

    private OpenStoreEndpoints() {
    }

    static void register() {
        // projects and products of the company (the marketing part serves their lists)
        BackendServer.route("staff/project/operate", r -> operateItem(r, "project", "1"));
        BackendServer.route("staff/item/operate", r -> operateItem(r, "item", "2"));
        // the new-order host (its answers are DES-encrypted JSON strings)
        BackendServer.route("tablet/token/get", OpenStoreEndpoints::tabletToken);
        BackendServer.route("tablet/login/user", r -> tablet(r, OpenStoreEndpoints::tabletLogin));
        BackendServer.route("tablet/app/billing/init", r -> tablet(r, OpenStoreEndpoints::billingInit));
        BackendServer.route("tablet/app/billing/save", r -> tablet(r, OpenStoreEndpoints::billingSave));
        BackendServer.route("tablet/app/billing/get/info", r -> tablet(r, OpenStoreEndpoints::billingInfo));
        BackendServer.route("tablet/app/billing/del", r -> tablet(r, OpenStoreEndpoints::billingDelete));
        BackendServer.route("tablet/pay/f2f/process", r -> tablet(r, OpenStoreEndpoints::payProcess));
        BackendServer.route("tablet/pay/f2f/check", r -> tablet(r, OpenStoreEndpoints::payCheck));
        // the stylist's bills
        BackendServer.route("staffapp/staff/staffbill", OpenStoreEndpoints::staffBills);
        BackendServer.route("customer/consumedetail", OpenStoreEndpoints::consumeDetail);
        // posters
        BackendServer.route("query/poster/class", r -> r.store().table("posterClasses"));
        BackendServer.route("query/poster", OpenStoreEndpoints::posters);
        BackendServer.route("query/recommend/poster", OpenStoreEndpoints::recommendPosters);
        BackendServer.route("poster/update/pageview", OpenStoreEndpoints::posterCount);
        // verification of a customer's code
        BackendServer.route("staff/verification/findShopDetailByCode", OpenStoreEndpoints::verifyCode);
        BackendServer.route("staff/verification/consumecode", OpenStoreEndpoints::consumeCode);
        BackendServer.route("staff/verification/findConsumeList", OpenStoreEndpoints::consumedList);
        // the stylist's page
        BackendServer.route("staff/info/finddetail", OpenStoreEndpoints::staffDetail);
        BackendServer.route("staff/info/findworksbypager", OpenStoreEndpoints::staffWorks);
        // wallet, withdrawal
        BackendServer.route("staff/coin/pay/findDiamondHistoryHeadInfo", OpenStoreEndpoints::walletHead);
        BackendServer.route("staff/coin/pay/findDiamondHistoryByPager",
                r -> r.page(rowsOf(r, "diamondHistory"), 15));
        BackendServer.route("staff/coin/pay/convertDiamondToCash", OpenStoreEndpoints::convertDiamonds);
        BackendServer.route("staff/cash/findPageInfoOfWithdrawCash", OpenStoreEndpoints::withdrawPage);
        BackendServer.route("staff/cash/saveWithdrawCash", OpenStoreEndpoints::withdraw);
        BackendServer.route("staff/cash/findRecordOfWithdrawCash", OpenStoreEndpoints::withdrawRecords);
        BackendServer.route("staff/cash/saveuseraccount", OpenStoreEndpoints::saveAccount);
        // coins
        BackendServer.route("staff/coin/pay/findCoinHistoryByPager", r -> r.page(rowsOf(r, "coinHistory"), 15));
        BackendServer.route("staff/coin/pay/productlist", OpenStoreEndpoints::coinPackages);
        // the online payment (the video part's) also sells the coin packages
        coinOrders("pay/wx/send", "wx");
        coinOrders("pay/shortcut/do", "ali");
        creditCoins("pay/wxpay/check");
        creditCoins("pay/shortcut/check");
    }

    // ---------------------------------------------------------------- projects and products

    /** The company's projects and products (the marketing part's mkItems). */
    private static List<Map<String, Object>> companyItems(Store st, String companyId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : st.table("mkItems")) {
            if (companyId.equals(s(item.get("companyId")))) {
                rows.add(item);
            }
        }
        return rows;
    }

    /**
     * Adds, updates or deletes a project (field "project") or product (field "item"): an item in
     * JSON (itemId, itemName, itemPrice, categoryId, storeId, companyId). A name the category already
     * has answers code 8007, as the app reads it.
     */
    private static Object operateItem(Request r, String field, String type) throws Fail {
        String op = r.required("type");
        JsonObject in = object(r.required(field), field);
        String companyId = string(in, "companyId");
        String name = string(in, "itemName");
        Map<String, Object> existing = in.has("itemId") ? r.store().find("mkItems", "itemId", string(in, "itemId")) : null;
        if ("delete".equals(op)) {
            if (existing == null || !r.store().table("mkItems").remove(existing)) {
                throw new Fail("8003", "没有这个" + field);
            }
            return "success";
        }
        if (name.isEmpty() || Store.amount(string(in, "itemPrice")) <= 0) {
            throw new Fail("8001", "名称和价格不能为空");
        }
        for (Map<String, Object> item : companyItems(r.store(), companyId)) {
            if (item != existing && name.equals(item.get("itemName"))
                    && string(in, "categoryId").equals(s(item.get("categoryId")))) {
                throw new Fail("8007", "已经存在");
            }
        }
        Map<String, Object> item;
        if ("add".equals(op)) {
            item = new LinkedHashMap<>();
            item.put("itemId", "i" + r.store().nextId());
            item.put("type", type);
            item.put("itemNum", 1L);
            item.put("storeId", string(in, "storeId"));
            item.put("companyId", companyId);
            r.store().table("mkItems").add(item);
        } else if ("update".equals(op) && existing != null) {
            item = existing;
        } else {
            throw new Fail("8003", "不能" + op);
        }
        item.put("itemName", name);
        item.put("itemPrice", string(in, "itemPrice"));
        item.put("categoryId", string(in, "categoryId"));
        return "success";
    }

    // ---------------------------------------------------------------- the new-order host

    /** A request of the host: its bodyData fields and the row of its token (staffId once logged in). */
    interface TabletHandler {
        Object handle(Request r, JsonObject body, Map<String, Object> token) throws Fail;
    }

    /** The host's token, DES-encrypted in a JSON string: {"backData":{"code":"6000","data":token}}. */
    private static Object tabletToken(Request r) throws Fail {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("token", "tk" + r.store().nextId());
        r.store().table("tabletTokens").add(row);
        return encrypted("6000", row.get("token"), null);
    }

    /**
     * The request's fields are the JSON of bodyData. A missing or unknown accessToken answers, not
     * encrypted, the check-error code (7002) that makes the app fetch a new token and ask again. A
     * handler's Fail answers its code and message (exceptions) in the encrypted envelope.
     */
    private static Object tablet(Request r, TabletHandler h) throws Fail {
        JsonObject body = object(r.param("bodyData"), "bodyData");
        String token = body.has("accessToken") ? body.get("accessToken").getAsString() : "";
        Map<String, Object> tokenRow = token.isEmpty() ? null : r.store().find("tabletTokens", "token", token);
        if (tokenRow == null) {
            return new Raw("{\"backData\":{\"code\":\"7002\",\"exceptions\":\"accessToken\"}}");
        }
        try {
            return encrypted("6000", h.handle(r, body, tokenRow), null);
        } catch (Fail f) {
            return encrypted(f.code, null, f.getMessage());
        }
    }

    private static Raw encrypted(String code, Object data, String exceptions) {
        Map<String, Object> back = new LinkedHashMap<>();
        back.put("code", code);
        back.put("data", data);
        back.put("exceptions", exceptions);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("backData", back);
        return new Raw(GSON.toJson(DesUtil.encryptDES(GSON.toJson(envelope), DesUtil.key)));
    }

    /** username is the staff id, password the SHA-1 the app keeps. */
    private static Object tabletLogin(Request r, JsonObject b, Map<String, Object> token) throws Fail {
        Map<String, Object> staff = r.store().find("staff", "customerId", string(b, "username"));
        if (staff == null || !string(b, "password").equals(s(staff.get("password")))) {
            throw new Fail("7000", "用户名或密码错误");
        }
        token.put("staffId", staff.get("customerId"));
        return "6000";
    }

    /**
     * What a new bill starts from: the next flow number of the store, its projects and products by
     * category name and the staff member who opens it. (The app reads these maps back from their
     * toString() form, so names and values carry no spaces, ';' or '='.)
     */
    private static Object billingInit(Request r, JsonObject b, Map<String, Object> token) throws Fail {
        Store st = r.store();
        String storeId = string(b, "storeId");
        String companyId = string(b, "companyId");
        Map<String, Object> projects = new LinkedHashMap<>();
        Map<String, Object> products = new LinkedHashMap<>();
        for (Map<String, Object> c : st.table("mkItemCategories")) {
            if (!companyId.equals(s(c.get("companyId")))) {
                continue;
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : companyItems(st, companyId)) {
                if (s(c.get("id")).equals(s(item.get("categoryId")))) {
                    Map<String, Object> shown = new LinkedHashMap<>();
                    shown.put("id", item.get("itemId"));
                    shown.put("name", item.get("itemName"));
                    shown.put("itemTypeId", c.get("id"));
                    if ("1".equals(s(item.get("type")))) {
                        shown.put("sumPrice", item.get("itemPrice"));
                    } else {
                        shown.put("unitPrice", item.get("itemPrice"));
                        shown.put("unit", item.get("unit"));
                        shown.put("specification", item.get("specification"));
                    }
                    items.add(shown);
                }
            }
            if (!items.isEmpty()) {
                ("1".equals(s(c.get("type"))) ? projects : products).put(s(c.get("name")), items);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("flowNumber", nextFlowNumber(st, storeId));
        data.put("projectInfo", projects);
        data.put("productInfo", products);
        // a JSON text, as the screen reads it back with String.valueOf and parses it
        data.put("staffInfo", GSON.toJson(staffInfo(loggedIn(st, token))));
        return data;
    }

    private static String nextFlowNumber(Store st, String storeId) {
        int max = 0;
        for (Map<String, Object> bill : st.table("storeBills")) {
            if (storeId.equals(s(bill.get("storeId")))) {
                try {
                    max = Math.max(max, Integer.parseInt(s(bill.get("flowNumber"))));
                } catch (NumberFormatException e) {
                    // a flow number typed by hand
                }
            }
        }
        return String.format("%04d", max + 1);
    }

    /** The staff member logged in on the host with this token. */
    private static Map<String, Object> loggedIn(Store st, Map<String, Object> token) throws Fail {
        Map<String, Object> staff = st.find("staff", "customerId", s(token.get("staffId")));
        if (staff == null) {
            throw new Fail("7001", "请先登录");
        }
        return staff;
    }

    /** The staff member who serves the bill, as the host describes them (label, position, ...). */
    private static Map<String, Object> staffInfo(Map<String, Object> staff) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("staffId", staff.get("customerId"));
        info.put("label", staff.get("nickName"));
        info.put("position", staff.get("position"));
        info.put("categoryId", staff.get("typeBaseId"));
        info.put("deptId", staff.get("storeId"));
        return info;
    }

    /**
     * Saves a bill (billing JSON; id "-1" opens a new one) with its items (consumeItems, a JSON
     * array; delFlag true drops an item). A flow number another open bill of the store has is
     * refused ("水单号已存在"). An item's total is its price times its amount when not sent.
     */
    private static Object billingSave(Request r, JsonObject b, Map<String, Object> token) throws Fail {
        Store st = r.store();
        JsonObject billing = object(string(b, "billing"), "billing");
        JsonArray items = array(string(b, "consumeItems"), "consumeItems");
        String storeId = string(billing, "storeId");
        String flowNumber = string(billing, "flowNumber");
        Map<String, Object> bill = "-1".equals(string(billing, "id")) ? null : st.find("storeBills", "billingNo", string(billing, "billingNo"));
        for (Map<String, Object> other : st.table("storeBills")) {
            if (other != bill && storeId.equals(s(other.get("storeId"))) && flowNumber.equals(s(other.get("flowNumber")))
                    && "0".equals(s(other.get("status")))) {
                throw new Fail("7000", "水单号" + flowNumber + "已存在");
            }
        }
        List<Map<String, Object>> kept = new ArrayList<>();
        double total = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if ("true".equals(string(item, "delFlag"))) {
                continue;
            }
            double amount = Store.amount(string(item, "amount"));
            double itemTotal = item.has("totalPrice") ? Store.amount(string(item, "totalPrice")) : Store.amount(string(item, "costPrice")) * amount;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("itemId", string(item, "itemId"));
            row.put("itemName", string(item, "itemName"));
            row.put("service", string(item, "service"));
            row.put("amount", String.valueOf(amount));
            row.put("costPrice", string(item, "costPrice"));
            row.put("totalPrice", String.valueOf(itemTotal));
            row.put("assistStaffDetail", item.has("assistStaffDetail") ? item.get("assistStaffDetail").toString() : "[]");
            kept.add(row);
            total += itemTotal;
        }
        if (kept.isEmpty()) {
            throw new Fail("7004", "没有消费项目");
        }
        if (bill == null) {
            bill = new LinkedHashMap<>();
            bill.put("id", st.nextId());
            bill.put("billingNo", "NB" + bill.get("id"));
            bill.put("staffId", loggedIn(st, token).get("customerId"));
            bill.put("appUserId", loggedIn(st, token).get("customerId"));
            bill.put("storeId", storeId);
            bill.put("companyId", string(billing, "companyId"));
            bill.put("status", "0");
            bill.put("createTime", String.valueOf(System.currentTimeMillis()));
            bill.put("customerName", "散客");
            st.table("storeBills").add(bill);
        }
        bill.put("flowNumber", flowNumber);
        bill.put("allPrice", String.valueOf(total));
        bill.put("items", kept);
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("billingNo", bill.get("billingNo"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("billing", saved);
        return data;
    }

    private static Map<String, Object> bill(Store st, JsonObject b) throws Fail {
        Map<String, Object> bill = st.find("storeBills", "billingNo", string(b, "billingNo"));
        if (bill == null || !string(b, "storeId").isEmpty() && !string(b, "storeId").equals(s(bill.get("storeId")))) {
            throw new Fail("7004", "没有这个单据");
        }
        return bill;
    }

    /** A bill with its items as the app reads them (billingInfo, billingConsumeList). */
    private static Object billingInfo(Request r, JsonObject b, Map<String, Object> token) throws Fail {
        Map<String, Object> bill = bill(r.store(), b);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", bill.get("id"));
        info.put("billingNo", bill.get("billingNo"));
        info.put("flowNumber", bill.get("flowNumber"));
        info.put("storeId", bill.get("storeId"));
        info.put("companyId", bill.get("companyId"));
        info.put("status", bill.get("status"));
        info.put("allPrice", bill.get("allPrice"));
        info.put("paidIn", bill.getOrDefault("paidIn", "0"));
        info.put("payEndTime", time(bill.get("payEndTime")));
        List<Map<String, Object>> consume = new ArrayList<>();
        for (Object o : list(bill.get("items"))) {
            Map<String, Object> item = new LinkedHashMap<>(cast(o));
            item.put("paidMoney", "1".equals(s(bill.get("status"))) ? item.get("totalPrice") : "0");
            item.put("paidDetail", paidDetail(bill));
            consume.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("billingInfo", info);
        data.put("billingConsumeList", consume);
        return data;
    }

    private static String paidDetail(Map<String, Object> bill) {
        JsonArray detail = new JsonArray();
        if (bill.get("payName") != null) {
            JsonObject pay = new JsonObject();
            pay.addProperty("cardName", s(bill.get("payName")));
            pay.addProperty("money", s(bill.get("paidIn")));
            detail.add(pay);
        }
        return detail.toString();
    }

    /** Voids an open bill (id must be the bill's). */
    private static Object billingDelete(Request r, JsonObject b, Map<String, Object> token) throws Fail {
        Map<String, Object> bill = bill(r.store(), b);
        if (!s(bill.get("id")).equals(string(b, "id")) || !"0".equals(s(bill.get("status")))) {
            throw new Fail("7004", "单据不能作废");
        }
        bill.put("status", "-1");
        bill.put("invalidRemark", string(b, "invalidRemark"));
        return "6000";
    }

    /**
     * Starts a face-to-face payment of an open bill (mtp wx or ali, pls the payment list): answers
     * the code to scan and the trade number. The payment itself is the billing service's.
     */
    private static Object payProcess(Request r, JsonObject b, Map<String, Object> token) throws Fail {
        Map<String, Object> bill = bill(r.store(), b);
        if (!"0".equals(s(bill.get("status")))) {
            throw new Fail("7004", "单据不是待付款");
        }
        JsonArray pls = array(string(b, "pls"), "pls");
        double amount = pls.size() == 0 ? 0 : Store.amount(string(pls.get(0).getAsJsonObject(), "payAmount"));
        if (amount <= 0) {
            throw new Fail("7004", "支付金额不对");
        }
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("tradeNo", "T" + r.store().nextId());
        trade.put("billingNo", bill.get("billingNo"));
        trade.put("mtp", string(b, "mtp"));
        trade.put("payName", string(pls.get(0).getAsJsonObject(), "payName"));
        trade.put("payAmount", String.valueOf(amount));
        trade.put("paid", false);
        r.store().table("storeTrades").add(trade);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("codeUrl", "https://pay.stand-in/f2f/" + trade.get("tradeNo"));
        data.put("tradeNo", trade.get("tradeNo"));
        return data;
    }

    /** Paid only when the billing service says so (the trade's paid); then the bill is settled. */
    private static Object payCheck(Request r, JsonObject b, Map<String, Object> token) throws Fail {
        Map<String, Object> trade = r.store().find("storeTrades", "tradeNo", string(b, "tradeNo"));
        if (trade == null) {
            throw new Fail("7004", "没有这笔交易");
        }
        trade.put("checks", ((Number) trade.getOrDefault("checks", 0)).intValue() + 1);
        if (!Boolean.TRUE.equals(trade.get("paid"))) {
            throw new Fail("7000", "未支付");
        }
        Map<String, Object> bill = r.store().find("storeBills", "billingNo", s(trade.get("billingNo")));
        if (bill != null && "0".equals(s(bill.get("status")))) {
            bill.put("status", "1");
            bill.put("paidIn", trade.get("payAmount"));
            bill.put("payName", trade.get("payName"));
            bill.put("isPhonePay", "1");
            bill.put("payEndTime", String.valueOf(System.currentTimeMillis()));
        }
        return "6000";
    }

    // ---------------------------------------------------------------- bills

    /**
     * One page of the stylist's bills (appUserId): status "0" the open ones, "1" the settled ones,
     * none every bill but the voided. pageNo below 1 is the first page.
     */
    private static Object staffBills(Request r) throws Fail {
        String user = r.required("appUserId");
        String status = r.param("status");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> bills = r.store().table("storeBills");
        for (int i = bills.size() - 1; i >= 0; i--) {
            Map<String, Object> bill = bills.get(i);
            String st = s(bill.get("status"));
            if (user.equals(s(bill.get("appUserId"))) && (status == null ? !"-1".equals(st) : status.equals(st))) {
                rows.add(billRow(r.store(), bill));
            }
        }
        return r.page(rows, 15);
    }

    private static Map<String, Object> billRow(Store st, Map<String, Object> bill) {
        Map<String, Object> staff = st.find("staff", "customerId", s(bill.get("staffId")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("billing_no", bill.get("billingNo"));
        row.put("flow_number", bill.get("flowNumber"));
        row.put("create_time", bill.get("createTime"));
        row.put("pay_end_time", bill.get("payEndTime"));
        row.put("all_price", bill.get("allPrice"));
        row.put("paid_in", bill.getOrDefault("paidIn", "0"));
        row.put("discount_price", "0");
        row.put("name", bill.get("customerName"));
        row.put("nick_name", staff == null ? "" : staff.get("nickName"));
        row.put("staff_name", staff == null ? "" : staff.get("name"));
        row.put("is_phone_pay", bill.getOrDefault("isPhonePay", "0"));
        row.put("status", bill.get("status"));
        return row;
    }

    /** A bill of the stylist with its items, their helpers and the stylist's share. */
    private static Object consumeDetail(Request r) throws Fail {
        Map<String, Object> bill = r.store().find("storeBills", "billingNo", r.required("billingNo"));
        if (bill == null || !r.required("staffAppuserId").equals(s(bill.get("appUserId")))) {
            throw new Fail("8003", "没有这个单据");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("billingNo", bill.get("billingNo"));
        info.put("paidIn", Store.amount(bill.getOrDefault("paidIn", "0")));
        info.put("status", Integer.parseInt(s(bill.get("status"))));
        List<Map<String, Object>> consume = new ArrayList<>();
        for (Object o : list(bill.get("items"))) {
            Map<String, Object> item = cast(o);
            double total = Store.amount(item.get("totalPrice"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("itemName", item.get("itemName"));
            List<String> assists = new ArrayList<>();
            for (JsonElement e : array(s(item.get("assistStaffDetail")), "assistStaffDetail")) {
                assists.add(string(e.getAsJsonObject(), "label"));
            }
            row.put("assistList", assists);
            row.put("costPrice", item.get("costPrice"));
            row.put("extraPrice", "0");
            row.put("totalPrice", String.valueOf(total));
            row.put("performance", String.valueOf(total));
            // the stylist's commission: a tenth of what the item took
            row.put("handwork", String.format("%.2f", total / 10));
            consume.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("billingInfo", info);
        data.put("consumeInfoList", consume);
        return data;
    }

    // ---------------------------------------------------------------- posters

    private static Object posters(Request r) throws Fail {
        String classId = r.required("classId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : r.store().table("posters")) {
            if (classId.equals(s(p.get("classId")))) {
                rows.add(p);
            }
        }
        return r.page(rows, 15);
    }

    private static Object recommendPosters(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : r.store().table("posters")) {
            if (Boolean.TRUE.equals(p.get("recommend"))) {
                rows.add(p);
            }
        }
        return rows;
    }

    /** type "1" counts a view of the poster, "2" a share. */
    private static Object posterCount(Request r) throws Fail {
        Map<String, Object> p = r.store().find("posters", "id", r.required("id"));
        if (p == null) {
            throw new Fail("8003", "没有这张海报");
        }
        String field = "2".equals(r.param("type")) ? "shareCount" : "pageView";
        p.put(field, ((Number) p.getOrDefault(field, 0L)).longValue() + 1);
        return "success";
    }

    // ---------------------------------------------------------------- verification

    private static Map<String, Object> codeOfStore(Request r) throws Fail {
        Map<String, Object> code = r.store().find("storeVerifyCodes", "code", r.required("code"));
        return code != null && r.required("storeId").equals(s(code.get("storeId"))) ? code : null;
    }

    /** status "0" with the activity and the code when the store can take the code, else "-1". */
    private static Object verifyCode(Request r) throws Fail {
        Map<String, Object> code = codeOfStore(r);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (code == null || Boolean.TRUE.equals(code.get("consumed"))) {
            answer.put("status", "-1");
            return answer;
        }
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("name", code.get("activityName"));
        activity.put("imgUrl", code.get("imgUrl"));
        activity.put("items", code.get("items"));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("code", code.get("code"));
        detail.put("codePrice", code.get("codePrice"));
        detail.put("tradeNo", code.get("tradeNo"));
        detail.put("deadLine", code.get("deadLine"));
        answer.put("status", "0");
        answer.put("activityDetail", activity);
        answer.put("codeDetail", detail);
        return answer;
    }

    /** Consumes the code once: resultStatus and a message. */
    private static Object consumeCode(Request r) throws Fail {
        Map<String, Object> code = codeOfStore(r);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (code == null || Boolean.TRUE.equals(code.get("consumed"))) {
            answer.put("resultStatus", false);
            answer.put("message", code == null ? "核销码错误" : "该消费码已核销");
            return answer;
        }
        code.put("consumed", true);
        code.put("checkTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        code.put("billingNo", "V" + r.store().nextId());
        code.put("staffId", r.param("staffId"));
        answer.put("resultStatus", true);
        answer.put("message", "核销成功");
        return answer;
    }

    /** One page of the store's consumed codes, latest first. */
    private static Object consumedList(Request r) throws Fail {
        String storeId = r.required("storeId");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> codes = r.store().table("storeVerifyCodes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            Map<String, Object> code = codes.get(i);
            if (storeId.equals(s(code.get("storeId"))) && Boolean.TRUE.equals(code.get("consumed"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("tradeNo", code.get("tradeNo"));
                row.put("checkTime", code.get("checkTime"));
                row.put("activityName", code.get("activityName"));
                row.put("billingNo", code.get("billingNo"));
                row.put("refundPrice", code.get("codePrice"));
                row.put("imgUrl", code.get("imgUrl"));
                rows.add(row);
            }
        }
        return r.page(rows, 15);
    }

    // ---------------------------------------------------------------- the stylist's page

    /** The staff member's page: name, tags, score, resume (the works part's resumes) and service. */
    private static Object staffDetail(Request r) throws Fail {
        Store st = r.store();
        String user = r.required("staffAppUserId");
        Map<String, Object> staff = st.staff(user);
        Map<String, Object> store = st.find("stores", "storeId", s(staff.get("storeId")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("staffAppUserId", user);
        d.put("staffId", staff.get("customerId"));
        d.put("staffAvatar", staff.get("imgUrl"));
        d.put("staffName", staff.get("name"));
        d.put("staffNickName", staff.get("nickName"));
        d.put("positionName", staff.get("position"));
        d.put("engagedYear", staff.get("engagedYear"));
        d.put("commentTotalScore", staff.get("commentScore"));
        // the skills the staff member chose (the user part's userTagChoices of the userTags catalogue)
        List<String> tags = new ArrayList<>();
        for (Map<String, Object> choice : st.table("userTagChoices")) {
            if (user.equals(s(choice.get("customerId"))) && "skill".equals(choice.get("kind"))) {
                for (String id : s(choice.get("tagIds")).split(",")) {
                    Map<String, Object> tag = st.find("userTags", "id", id);
                    if (tag != null) {
                        tags.add(s(tag.get("name")));
                    }
                }
            }
        }
        d.put("staffTagsList", tags);
        d.put("staffImpressList", new ArrayList<>());
        List<Map<String, Object>> resume = new ArrayList<>();
        for (Map<String, Object> row : st.table("resumes")) {
            if (user.equals(s(row.get("appUserId"))) && !"-1".equals(s(row.get("status")))) {
                Map<String, Object> cv = new LinkedHashMap<>();
                cv.put("curriculumVitaeTime", row.get("curriculumVitaeTime"));
                cv.put("curriculumVitaeContent", row.get("curriculumVitaeContent"));
                resume.add(cv);
            }
        }
        d.put("curriculumVitaeInfo", resume);
        List<String> photos = new ArrayList<>();
        for (Map<String, Object> row : st.table("resumePhotos")) {
            if (user.equals(s(row.get("appUserId")))) {
                photos.add(s(row.get("photo")));
            }
        }
        d.put("curriculumVitaePhoto", photos);
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("guidePrice", staff.get("servicePrice"));
        service.put("storeName", store == null ? "" : store.get("storeName"));
        service.put("storeAddress", store == null ? "" : store.get("address"));
        d.put("staffServiceInfo", service);
        return d;
    }

    /** One page of the staff member's live works (the works part's works, with mainImage), newest first. */
    private static Object staffWorks(Request r) throws Fail {
        String user = r.required("staffAppUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> work : r.store().table("works")) {
            if (user.equals(s(work.get("staffAppUserId"))) && !"-1".equals(s(work.get("status")))) {
                rows.add(0, work);
            }
        }
        return r.page(rows, 15);
    }

    // ---------------------------------------------------------------- wallet and withdrawal

    private static Map<String, Object> wallet(Request r) throws Fail {
        String user = r.required("appUserId");
        Map<String, Object> w = r.store().find("walletAccounts", "appUserId", user);
        if (w == null) {
            w = new LinkedHashMap<>();
            w.put("appUserId", user);
            w.put("diamondCount", "0");
            w.put("cashCount", "0.00");
            w.put("loginDayTimes", "0");
            r.store().table("walletAccounts").add(w);
        }
        return w;
    }

    /** Diamonds, cash and whether the diamonds make a cash unit yet (100 diamonds = 1 yuan). */
    private static Object walletHead(Request r) throws Fail {
        Map<String, Object> w = wallet(r);
        Map<String, Object> convertInfo = new LinkedHashMap<>();
        convertInfo.put("needDiamond", String.valueOf(DIAMONDS_PER_UNIT));
        convertInfo.put("cashValue", CASH_PER_UNIT);
        Map<String, Object> convert = new LinkedHashMap<>();
        convert.put("canConvert", Long.parseLong(s(w.get("diamondCount"))) >= DIAMONDS_PER_UNIT);
        convert.put("convertInfo", convertInfo);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("diamondCount", s(w.get("diamondCount")));
        d.put("cashCount", s(w.get("cashCount")));
        d.put("diamonConvertCashInfo", convert);
        return d;
    }

    /** Turns whole hundreds of diamonds into cash and records it in the diamond history. */
    private static Object convertDiamonds(Request r) throws Fail {
        Map<String, Object> w = wallet(r);
        long have = Long.parseLong(s(w.get("diamondCount")));
        long units = have / DIAMONDS_PER_UNIT;
        if (units == 0) {
            throw new Fail("7000", "美钻不足");
        }
        long used = units * DIAMONDS_PER_UNIT;
        double cash = units * Store.amount(CASH_PER_UNIT);
        w.put("diamondCount", String.valueOf(have - used));
        w.put("cashCount", String.format("%.2f", Store.amount(w.get("cashCount")) + cash));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("addNum", String.format("%.2f", cash));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("appUserId", w.get("appUserId"));
        row.put("addCoin", String.valueOf(used));
        row.put("addType", 2);
        row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        row.put("convertCashMessage", message);
        r.store().table("diamondHistory").add(0, row);
        Map<String, Object> convertInfo = new LinkedHashMap<>();
        convertInfo.put("DiamondUsed", String.valueOf(used));
        convertInfo.put("addCash", String.format("%.2f", cash));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("convertInfo", convertInfo);
        return d;
    }

    private static Map<String, Object> payoutAccount(Store st, String user, String type) {
        for (Map<String, Object> a : st.table("payoutAccounts")) {
            if (user.equals(s(a.get("appUserId"))) && type.equals(s(a.get("type")))) {
                return a;
            }
        }
        return null;
    }

    /** Cash, login streak, the amounts to take out and the bound Alipay and WeChat accounts. */
    private static Object withdrawPage(Request r) throws Fail {
        Map<String, Object> w = wallet(r);
        String user = s(w.get("appUserId"));
        Map<String, Object> ali = payoutAccount(r.store(), user, "0");
        Map<String, Object> wx = payoutAccount(r.store(), user, "1");
        Map<String, Object> band = new LinkedHashMap<>();
        band.put("aliPayInfo", ali == null ? new LinkedHashMap<>() : ali);
        band.put("wxPayInfo", wx == null ? new LinkedHashMap<>() : wx);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("cashCount", s(w.get("cashCount")));
        d.put("loginDayTimes", s(w.get("loginDayTimes")));
        d.put("buttonList", r.store().table("withdrawButtons"));
        d.put("bandAccount", band);
        return d;
    }

    /**
     * Takes an amount (buttonId) out to the bound account (accountType aliPay or wxPay): refused
     * (status "-1" and why) without enough cash, the login days the amount asks or a bound account;
     * else the cash goes down and an ongoing record is written (status "0").
     */
    private static Object withdraw(Request r) throws Fail {
        Map<String, Object> w = wallet(r);
        Map<String, Object> button = r.store().find("withdrawButtons", "_id", r.required("buttonId"));
        if (button == null) {
            throw new Fail("8003", "没有这个金额");
        }
        Map<String, Object> cashInfo = cast(button.get("cash_info"));
        double value = Store.amount(cashInfo.get("value"));
        String type = "wxPay".equals(r.required("accountType")) ? "1" : "0";
        Map<String, Object> account = payoutAccount(r.store(), s(w.get("appUserId")), type);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("withdrawCash", s(cashInfo.get("value_display")));
        String refused = null;
        if (Store.amount(w.get("cashCount")) < value) {
            refused = "零钱不足";
        } else if (Long.parseLong(s(w.get("loginDayTimes"))) < ((Number) button.getOrDefault("needLoginDays", 0L)).longValue()) {
            refused = s(cast(button.get("button_info")).get("reject_message"));
        } else if (account == null) {
            refused = "请先设置提现账户";
        }
        if (refused != null) {
            answer.put("status", "-1");
            answer.put("errorMessage", refused);
            return answer;
        }
        w.put("cashCount", String.format("%.2f", Store.amount(w.get("cashCount")) - value));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", Long.parseLong(r.store().nextId()));
        record.put("appUserId", w.get("appUserId"));
        record.put("accountType", "1".equals(type) ? 0 : 1);
        record.put("accountInfo", "1".equals(type) ? account.get("wxName") : account.get("account"));
        record.put("cashAmount", s(cashInfo.get("value_display")));
        record.put("auditStatus", 0);
        record.put("statusMessage", "审核中");
        record.put("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.put("expectTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000)));
        r.store().table("withdrawRecords").add(0, record);
        answer.put("status", "0");
        return answer;
    }

    /** type "ongoing": records still being checked (auditStatus 0); "done": the others. */
    private static Object withdrawRecords(Request r) throws Fail {
        String user = r.required("appUserId");
        boolean ongoing = "ongoing".equals(r.required("type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> rec : r.store().table("withdrawRecords")) {
            boolean checking = ((Number) rec.get("auditStatus")).intValue() == 0;
            if (user.equals(s(rec.get("appUserId"))) && checking == ongoing) {
                rows.add(rec);
            }
        }
        return r.page(rows, 15);
    }

    /** Binds (or changes) the payout account of a type: "0" Alipay (account), "1" WeChat (openId, name, head). */
    private static Object saveAccount(Request r) throws Fail {
        String user = r.required("appUserId");
        String type = r.required("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new Fail("8003", "type 不对");
        }
        Map<String, Object> a = payoutAccount(r.store(), user, type);
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("appUserId", user);
            a.put("type", type);
            r.store().table("payoutAccounts").add(a);
        }
        a.put("realName", r.required("realName"));
        a.put("account", r.required("account"));
        if ("1".equals(type)) {
            a.put("wxName", r.param("weixinName"));
            a.put("wxHead", r.param("weixinHead"));
        }
        return "success";
    }

    // ---------------------------------------------------------------- coins

    /** The coin balance (the works part's coinAccounts) and the recharge packages. */
    private static Object coinPackages(Request r) throws Fail {
        Map<String, Object> account = r.store().find("coinAccounts", "appUserId", r.required("appUserId"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("balance", account == null ? "0" : String.valueOf(((Number) account.get("totalCoin")).longValue()));
        d.put("coinPackage", r.store().table("coinPackages"));
        return d;
    }

    /**
     * An order (data) whose orderNo is a coin package opens an unpaid payment of that package in
     * payOrders (kind "coin"); any other order goes on to the route's first handler. The answer is
     * what the payment SDK takes: WeChat's prepay request or Alipay's Base64 order text.
     */
    private static void coinOrders(String route, String channel) {
        Handler others = BackendServer.handler(route);
        BackendServer.route(route, r -> {
            JsonObject data = object(r.required("data"), "data");
            Map<String, Object> pack = r.store().find("coinPackages", "productNo", string(data, "orderNo"));
            if (pack == null) {
                if (others == null) {
                    throw new Fail("8003", "订单号不对");
                }
                return others.handle(r);
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderNo", channel.toUpperCase() + r.store().nextId());
            order.put("billingNo", pack.get("productNo"));
            order.put("appUserId", string(data, "appUserId"));
            order.put("totalFee", pack.get("promotionalRemark"));
            order.put("coinNum", Long.parseLong(s(pack.get("productName"))));
            order.put("channel", channel);
            order.put("kind", "coin");
            order.put("status", "unpaid");
            r.store().table("payOrders").add(order);
            if ("ali".equals(channel)) {
                String text = "out_trade_no=" + order.get("orderNo") + "&total_fee=" + order.get("totalFee");
                return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            Map<String, Object> prepay = new LinkedHashMap<>(order);
            prepay.put("prepayId", "prepay" + order.get("orderNo"));
            prepay.put("attach", pack.get("productNo"));
            prepay.put("package", "Sign=WXPay");
            return prepay;
        });
    }

    /** Once the payment check of a coin order answers paid, its coins go to the buyer (one time). */
    private static void creditCoins(String route) {
        Handler check = BackendServer.handler(route);
        if (check == null) {
            return;
        }
        BackendServer.route(route, r -> {
            Object answer = check.handle(r);
            Map<String, Object> order = answer instanceof Map ? cast(answer) : null;
            if (order != null && "coin".equals(order.get("kind")) && order.get("credited") == null) {
                order.put("credited", true);
                Map<String, Object> account = r.store().find("coinAccounts", "appUserId", s(order.get("appUserId")));
                if (account == null) {
                    account = new LinkedHashMap<>();
                    account.put("appUserId", order.get("appUserId"));
                    account.put("totalCoin", 0L);
                    r.store().table("coinAccounts").add(account);
                }
                long coins = ((Number) order.get("coinNum")).longValue();
                account.put("totalCoin", ((Number) account.get("totalCoin")).longValue() + coins);
                Map<String, Object> in = new LinkedHashMap<>();
                in.put("appUserId", order.get("appUserId"));
                in.put("scene", "充值");
                in.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                in.put("type", 1);
                in.put("coinNum", coins);
                r.store().table("coinHistory").add(0, in);
            }
            return answer;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map<String, Object>> rowsOf(Request r, String table) throws Fail {
        String user = r.required("appUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : r.store().table(table)) {
            if (user.equals(s(row.get("appUserId")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject object(String json, String name) throws Fail {
        try {
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("7004", name + " 不是 JSON 对象");
        }
    }

    private static JsonArray array(String json, String name) throws Fail {
        try {
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("7004", name + " 不是 JSON 数组");
        }
    }

    /** A field as text ("" when absent or null). */
    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String time(Object ms) {
        return ms == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(s(ms))));
    }

    private static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : new ArrayList<>();
    }
}
