package random;

import java.io.Serializable;

public final class FixedRandom extends RandomSource
    implements Serializable
{

    @Override
    public final int nextInt2()
    {
        return RandomSource.DEFAULT.nextInt2();
    }

    @Override
    public final int nextBounded()
    {
        return RandomSource.DEFAULT.nextBounded();
    }

    /**
     * The argument is unused; every instance forwards to DEFAULT.
     */
    public FixedRandom(int i)
    {
    }
}
