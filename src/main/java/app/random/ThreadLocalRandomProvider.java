package app.random;

import f4.b_2;
import s6.a_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A [s6.a_2] implementation that uses [ThreadLocalRandom] as the backing
 * generator.
 */
public final class ThreadLocalRandomProvider extends a_2 {
    /**
     * Call b() on the thread that uses the result, because a ThreadLocalRandom instance belongs to
     * the calling thread.
     */
    @Override
    public final Random b() {
        //noinspection NewApi
        ThreadLocalRandom current = ThreadLocalRandom.current();
        b_2.j(current, "current()");
        return current;
    }
}
