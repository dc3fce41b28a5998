package pool;

/**
 * Whether a pooled object is back in its pool. FactoryPools marks a Poolable recycled when it is
 * released and not recycled when it is handed out again; the object checks it before use.
 */
public class StateVerifier {

    private volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    /**
     * Throws when the object is used after it went back to its pool.
     */
    public void throwIfRecycled() {
        if (recycled) {
            throw new IllegalStateException("Already released");
        }
    }
}
