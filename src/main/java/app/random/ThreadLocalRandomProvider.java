/*
 * Supplies random numbers from the calling thread's ThreadLocalRandom instead of a shared Random.
 */
package app.random;

import checks.ParamChecks;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends randomness.PlatformRandomBase {
    @Override
    public final int nextInt(int origin, int bound) {
        // Returns a value from origin inclusive to bound exclusive; an origin that is not below
        // bound throws IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(origin, bound);
    }

    @Override
    public final Random getRandom() {
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        ParamChecks.checkNotNullExpression(threadLocalRandom, "current()");
        return threadLocalRandom;
    }
}
