/*
 * Adapts a java.util.Random supplied by subclasses; nextBounded returns a value from 0 up to, but
 * not including, 2147418112.
 */
package random;

import java.util.Random;

public abstract class RandomBase extends RandomSource
{

    @Override
    public final int nextInt()
    {
        return getRandom().nextInt();
    }

    @Override
    public final int nextBounded()
    {
        return getRandom().nextInt(2147418112);
    }

    public abstract Random getRandom();

    public RandomBase()
    {
    }
}
