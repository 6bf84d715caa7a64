package app.future;

/**
 * Only a parameter type of TaskExecutor's hooks.
 */
public final class WaiterNode {
}
