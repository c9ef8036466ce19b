// Stands in for the app's HTTP backend (test stand-in): an answer with a non-success code.
package backend;

/** Thrown by a handler: answered as {"code":code,"message":message,"data":null}. */
public class Fail extends Exception {
    public final String code;

    public Fail(String code, String message) {
        super(message);
        this.code = code;
    }
}
