/*
 * Declares the same method signature as ResultCallback, as a separate interface.
 */
package callbacks;

public interface ResultListener {
    void handleResult(x2.a_2 result, x2.b_2 callback);
}
