// Stands in for the app's HTTP backend (test stand-in): one decoded request.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request: route, method, merged and DES-decoded parameters, raw body. */
public class Request {
    private final String method;
    private final Map<String, String> params;
    private final byte[] body;

    Request(String method, Map<String, String> params, byte[] body) {
        this.method = method;
        this.params = params;
        this.body = body;
    }

    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return params;
    }

    public byte[] body() {
        return body;
    }

    public String method() {
        return method;
    }

    /** The parameter; Fail 8001 when it is absent or empty. */
    public String required(String name) throws Fail {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            throw new Fail("8001", name + " 不能为空");
        }
        return v;
    }

    /** The parameter as a whole number, absent when it is absent or empty; Fail 8003 when it is no number. */
    public int number(String name, int absent) throws Fail {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            return absent;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail("8003", name + " 不是数字");
        }
    }

    /** The page of rows that the parameters pageNo (from 1; less counts as 1) and pageSize (default pageSize) ask for. */
    public Map<String, Object> page(List<Map<String, Object>> rows, int pageSize) throws Fail {
        return page(rows, Math.max(1, number("pageNo", 1)), number("pageSize", pageSize));
    }

    /** One page of rows in the app's pager shape (result, pageNo, pageSize, totalItems). */
    public static Map<String, Object> page(List<Map<String, Object>> rows, int pageNo, int pageSize) throws Fail {
        if (pageNo < 1 || pageSize < 1) {
            throw new Fail("8003", "分页参数不对");
        }
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        Map<String, Object> pager = new LinkedHashMap<>();
        pager.put("result", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize))));
        pager.put("pageNo", pageNo);
        pager.put("pageSize", pageSize);
        pager.put("totalItems", rows.size());
        return pager;
    }

    public Store store() {
        return BackendServer.store();
    }
}
