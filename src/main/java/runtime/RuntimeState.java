/*
 * Eager singleton: INSTANCE is created when the class is initialized, and the private constructor
 * allows no other instance.
 */
package runtime;

/**
 * The one runtime state object; Bootstrap reads it so it is set up first.
 */
public final class RuntimeState {
    public static final RuntimeState INSTANCE = new RuntimeState();

    private RuntimeState() {
    }
}
