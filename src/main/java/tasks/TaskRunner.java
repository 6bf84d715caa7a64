package tasks;

/**
 * Runs the tasks of the constraint trackers.
 */
public interface TaskRunner {
}
