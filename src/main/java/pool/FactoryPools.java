/*
 * Creates androidx Pools.Pool instances that build a new object through a factory whenever the
 * underlying SynchronizedPool is empty, and run a resetter on each release. ResetPool sits between
 * callers and the inner pool. For Poolable objects it also sets the recycled flag on their
 * StateVerifier: false on acquire, true on release. Poolable pools use a no-op resetter, while
 * list pools clear each list before it goes back.
 */
package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // do nothing
        }
    };

    public interface Poolable {

        @NonNull
        StateVerifier getStateVerifier();

    }

    public interface Resetter<T> {

        void reset(@NonNull T object);

    }

    public interface Factory<T> {

        @NonNull
        T create();

    }

    private static <T extends Poolable> Pools.Pool<T> wrapPool(Pools.Pool<T> pool, Factory<T> factory) {
        return createResetPool(pool, factory, FactoryPools.<T>defaultResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> createResetPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new ResetPool<>(pool, factory, resetter);
    }

    /**
     * The unchecked cast works for any T because the shared reset ignores its argument.
     */
    private static <T> Resetter<T> defaultResetter() {
        @SuppressWarnings("unchecked") Resetter<T> result = (Resetter<T>) NO_OP_RESETTER;

        return result;
    }

    /**
     * max limits how many idle instances are kept, not how many can exist, because acquire creates
     * a new one whenever none is pooled.
     */
    public static <T extends Poolable> Pools.Pool<T> createPoolablePool(int max, Factory<T> factory) {
        return wrapPool(new SynchronizedPool<T>(max), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        // Keeps up to 20 idle lists.
        return createListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int max) {
        return createResetPool(new SynchronizedPool<List<T>>(max), new Factory<List<T>>() {
            @NonNull
            @Override
            public List<T> create() {
                return new ArrayList<T>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> object) {
                // Cleared on release, so the next acquirer always receives an empty list.
                object.clear();
            }
        });
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    private static final class ResetPool<T> implements Pools.Pool<T> {

        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        ResetPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @NonNull
        @Override
        public T acquire() {
            // The inner pool returns null when it holds nothing. A new instance is then created
            // and logged at VERBOSE under the FactoryPools tag when that level is enabled.
            T result = pool.acquire();

            if (result == null) {
                result = factory.create();

                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getStateVerifier().setRecycled(false);
            }

            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The recycled flag and the reset are applied before the hand-back, even when the
            // inner pool is full. In that case its release returns false and the instance is not
            // kept.
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getStateVerifier().setRecycled(true);
            }

            resetter.reset(instance);

            return pool.release(instance);
        }

    }

}
