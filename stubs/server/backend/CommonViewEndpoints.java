// Stands in for the app's HTTP backend: the common-view part's endpoints (the new-bill popup, the QR
// code of a bill, the viewing-log upload).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "bills" (open bills: billing_no, staff_id, company_id, store_id, phone_lock_status "1" in
 * service / "0" awaiting payment, state open/paid/voided, and what the popup shows), "appLogs" (each
 * uploaded viewing record).
 */
final class CommonViewEndpoints {

    private CommonViewEndpoints() {
    }

    static void register() {
        BackendServer.route("staffapp/mainpage/staffbillv2", CommonViewEndpoints::staffBills);
        BackendServer.route("billing/updatebymobile", CommonViewEndpoints::updateByMobile);
        BackendServer.route("billing/getqrcode", CommonViewEndpoints::qrCode);
        BackendServer.route("staffapp/log/savelog", CommonViewEndpoints::saveLog);
    }

    /** The staff member's bills of the company that are still open (in service or awaiting payment). */
    private static Object staffBills(Request r) throws Fail {
        String staffId = r.param("staffId");
        if (staffId == null || staffId.isEmpty()) {
            throw new Fail("8001", "staffId is required");
        }
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> bill : r.store().table("bills")) {
            if (staffId.equals(bill.get("staff_id")) && "open".equals(bill.get("state"))
                    && (r.param("companyId") == null || r.param("companyId").equals(bill.get("company_id")))) {
                open.add(bill);
            }
        }
        return open;
    }

    /**
     * Marks the service of an open bill finished: phone_lock_status takes phonePayStatus ("0": awaiting
     * payment). A bill already finished answers data "-2", a paid or voided one "-1", each with a
     * non-success code, as the app reads them.
     */
    private static Object updateByMobile(Request r) throws Fail {
        Map<String, Object> bill = r.store().find("bills", "billing_no", r.param("billingNo"));
        if (bill == null) {
            throw new Fail("8003", "no such bill");
        }
        if (!"open".equals(bill.get("state"))) {
            return failWithData("-1", "bill closed");
        }
        if ("0".equals(bill.get("phone_lock_status"))) {
            return failWithData("-2", "service already finished");
        }
        bill.put("phone_lock_status", r.param("phonePayStatus"));
        bill.put("finished_by", r.param("appUserId"));
        return "success";
    }

    private static Raw failWithData(String data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "8004");
        o.addProperty("message", message);
        o.addProperty("data", data);
        return new Raw(o.toString());
    }

    /**
     * The QR code that pays a bill (billingNO, memberId) or binds a member card (content): a PNG of
     * the code in the colour given (color, hex; black by default) on white. hasLogo is ignored (a
     * plain code). An unknown bill is refused.
     */
    private static Object qrCode(Request r) throws Fail {
        String content = r.param("content");
        if (content == null) {
            String billingNo = r.param("billingNO");
            if (r.store().find("bills", "billing_no", billingNo) == null) {
                throw new Fail("8003", "no such bill");
            }
            content = "pay:" + billingNo + ":" + r.param("memberId");
        }
        String color = r.param("color");
        int ink = Integer.parseInt(color == null || color.isEmpty() ? "000000" : color, 16);
        try {
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? ink : 0xFFFFFF);
                }
            }
            return Raw.png(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores each item of the uploaded log (logStr, an AppLog as JSON) under its user. */
    private static Object saveLog(Request r) throws Fail {
        String logStr = r.param("logStr");
        if (logStr == null || logStr.isEmpty()) {
            throw new Fail("8001", "logStr is required");
        }
        JsonObject log = new JsonParser().parse(logStr).getAsJsonObject();
        JsonElement items = log.get("browseBlogLogItemList");
        if (log.get("appUserId") == null || items == null || !items.isJsonArray()) {
            throw new Fail("8002", "appUserId and browseBlogLogItemList are required");
        }
        int saved = 0;
        for (JsonElement e : (JsonArray) items) {
            JsonObject item = e.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("appUserId", log.get("appUserId").getAsString());
            for (String key : item.keySet()) {
                row.put(key, item.get(key).getAsString());
            }
            r.store().table("appLogs").add(row);
            saved++;
        }
        return String.valueOf(saved);
    }
}
