// Stands in for the app's HTTP backend (test stand-in): its in-memory database.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Named tables of rows, seeded from data.json (top-level arrays of objects; other keys such as
 * "_about" are notes). Numbers load as Long when whole, so ids and counts serialize unchanged.
 */
public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    @SuppressWarnings("unchecked")
    Store(Path data) throws IOException {
        try (Reader in = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    tables.put(e.getKey(), (List<Map<String, Object>>) plain(e.getValue()));
                }
            }
        }
    }

    /** The rows of a table; an unknown name gives a new empty table. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose field, as text, equals value; null when none. */
    public synchronized Map<String, Object> find(String table, String field, String value) {
        for (Map<String, Object> row : table(table)) {
            Object v = row.get(field);
            if (v != null && value != null && value.equals(String.valueOf(v))) {
                return row;
            }
        }
        return null;
    }

    /** Whether a field of some row has the text in it (a key that the store names). */
    public synchronized boolean names(String text) {
        for (List<Map<String, Object>> rows : tables.values()) {
            for (Map<String, Object> row : rows) {
                for (Object v : row.values()) {
                    if (v instanceof String && ((String) v).contains(text)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The staff member (row of "staff") of a customerId; Fail 8002 when there is none. */
    public Map<String, Object> staff(String customerId) throws Fail {
        Map<String, Object> staff = find("staff", "customerId", customerId);
        if (staff == null) {
            throw new Fail("8002", "该用户不存在");
        }
        return staff;
    }

    /** A value (a field, a parameter) as a number: 0 when it is absent or no number. */
    public static double amount(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new id, unique in this JVM. */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static Object plain(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                m.put(f.getKey(), plain(f.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) {
                l.add(plain(x));
            }
            return l;
        }
        if (e.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && !p.getAsString().contains(".") ? (Object) p.getAsLong() : (Object) d;
        }
        return p.getAsString();
    }
}
