package common;

/**
 * Has no members; loading it only runs the static block below.
 */
public abstract class Bootstrap
{

    static
    {
        // Reading the field makes sure the holder's static state is set up first.
        Object value = runtime.RuntimeState.INSTANCE;
    }
}
