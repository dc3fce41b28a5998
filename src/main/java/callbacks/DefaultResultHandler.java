/*
 * Substitutes a new default instance for a null result, so handleResult never passes null onward.
 */
package callbacks;

public abstract class DefaultResultHandler implements ResultCallback {
    @Override
    public void handleResult(x2.a_2 result, x2.b_2 callback) {
        if (result == null) {
            result = new x2.a_2();
        }
        
        handleResultData(result);
    }

    abstract public void handleResultData(x2.a_2 result);
}
