// Stands in for the app's HTTP backend (test stand-in): one route's handler.
package backend;

/** Answers one route: the value returned becomes BackResult data; throw Fail for an error code. */
public interface Handler {
    Object handle(Request r) throws Fail;
}
