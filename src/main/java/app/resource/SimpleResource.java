package app.resource;

import c2.k_2;

import h1.v_2;

public class SimpleResource<T> implements v_2<T> {
    protected final T value;

    public SimpleResource(T value) {
        this.value = k_2.d(value);
    }

    @Override
    public void a() {
    }

    @Override
    public Class<T> c() {
        // Unchecked cast: this is the runtime class of the held value, which may be a subclass of
        // T.
        return (Class<T>) this.value.getClass();
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public final int getSize() {
        // The size is fixed at 1, whatever the value held.
        return 1;
    }
}
