package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import t7.i_2;

/**
 * Returns the calling thread's ThreadLocalRandom, so each thread gets its own generator.
 */
public final class ThreadLocalRandomProvider extends u7.a_2 {
    @Override
    public Random c() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        i_2.e(current, "current()");
        return current;
    }
}
