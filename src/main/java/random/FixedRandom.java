/*
 * Forwards both calls to RandomSource.DEFAULT and keeps no state of its own; the constructor
 * argument is ignored.
 */
package random;

import java.io.Serializable;

public final class FixedRandom extends RandomSource
    implements Serializable
{

    @Override
    public final int nextInt()
    {
        return RandomSource.DEFAULT.nextInt();
    }

    @Override
    public final int nextBounded()
    {
        return RandomSource.DEFAULT.nextBounded();
    }

    public FixedRandom(int i)
    {
    }
}
