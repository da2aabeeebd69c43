// Backend replacement (test code): stands in for the app's own HTTP server. One endpoint's answer, computed from the Store.
package backend;

/** Answers one path: a Map/List/bean is sent as JSON (fastjson), a String as is, a byte[] as an image. */
public interface Handler {
    Object handle(Request r) throws Exception;
}
