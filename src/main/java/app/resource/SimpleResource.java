/*
 * Wraps a non-null value as a Glide Resource with no pooling: recycle does nothing and the size is
 * reported as 1.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
    protected final T value;

    public SimpleResource(T value) {
        // A null value fails here at construction, not on a later get().
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class<T> getResourceClass() {
        // This is the runtime class of value, which may be a subclass of T.
        return (Class<T>) this.value.getClass();
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public final int getSize() {
        // Reports 1 for any value, so a size-based cache counts each wrapper as one unit whatever
        // memory it holds.
        return 1;
    }
}
