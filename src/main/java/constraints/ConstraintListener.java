/*
 * Callback interface whose state argument is an untyped Object.
 */
package constraints;

/**
 * Told by a ConstraintTracker when the state of its constraint changes.
 */
public interface ConstraintListener {
    void onConstraintChanged(Object state);
}
