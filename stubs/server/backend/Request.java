// Stands in for the app's HTTP backend (test stand-in): one decoded request.
package backend;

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

    public Store store() {
        return BackendServer.store();
    }
}
