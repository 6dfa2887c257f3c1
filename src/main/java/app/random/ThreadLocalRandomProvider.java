package app.random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A [AbstractPlatformRandom] implementation that uses [ThreadLocalRandom] as the backing
 * generator.
 */
public final class ThreadLocalRandomProvider extends AbstractPlatformRandom {
    /**
     * Call getImpl() on the thread that uses the result, because a ThreadLocalRandom instance belongs to
     * the calling thread.
     */
    @Override
    public final Random getImpl() {
        //noinspection NewApi
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
