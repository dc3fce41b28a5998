/*
 * Single-method callback that takes a result object and a callback object.
 */
package callbacks;

public interface ResultCallback {
    void handleResult(x2.a_2 result, x2.b_2 callback);
}
