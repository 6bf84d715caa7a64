/*
 * Gives each thread its own Random, so threads never share one instance or contend on its seed.
 */
package random;

import java.util.Random;

/**
 * Holds one Random per thread, created on the thread's first read.
 */
public final class RandomStorage extends ThreadLocal<Random> {

    @Override
    protected final Random initialValue() {
        return new Random();
    }
}
