/*
 * Gives RandomBase the Random held in this instance's RandomStorage, and checks that the stored
 * value is non-null before casting, so a missing value fails at once with an exception.
 */
package random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomBase
{

    @Override
    public final Random getRandom()
    {
        Object obj = implStorage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random)obj;
    }

    public final RandomStorage implStorage = new RandomStorage();

    public ThreadLocalRandomSource()
    {
    }
}
