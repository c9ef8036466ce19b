// Stands in for the app's HTTP backend (test stand-in): a body sent as is.
package backend;

import java.nio.charset.StandardCharsets;

/** Returned by a handler whose answer is not the BackResult shape: JSON text, or bytes of a given type. */
public class Raw {
    public final byte[] bytes;
    public final String type;

    public Raw(String json) {
        this(json.getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    public Raw(byte[] bytes, String type) {
        this.bytes = bytes;
        this.type = type;
    }
}
