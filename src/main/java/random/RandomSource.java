package random;

public abstract class RandomSource
{

    public RandomSource()
    {
    }

    public abstract int nextInt();

    public abstract int nextBounded();

    /**
     * FIXED reads DEFAULT only when called, so declaring it first works.
     */
    public static final FixedRandom FIXED = new FixedRandom(0);
    // The source that FIXED forwards its calls to.
    public static final RandomSource DEFAULT = new ThreadLocalRandomSource();

}
