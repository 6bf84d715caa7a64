package dispatch;

import java.util.concurrent.Executor;

/**
 * Runs the blocks handed to it on the thread it stands for.
 */
public interface Dispatcher extends Executor {
}
