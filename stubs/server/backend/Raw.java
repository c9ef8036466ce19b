// Stands in for the app's HTTP backend (test stand-in): a body sent as is.
package backend;

/** Returned by a handler whose answer is not the BackResult shape. */
public class Raw {
    public final String json;

    public Raw(String json) {
        this.json = json;
    }
}
