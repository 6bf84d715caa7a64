package app.workfuture;

/**
 * Only a parameter type of TaskExecutor's hooks.
 */
public final class WorkWaiterNode {
}
