/*
 * Static helper that wraps a Callable in a FutureTask and hands it to the executor. The caller
 * gets the task back to wait on or cancel, and any exception appears from get as an
 * ExecutionException.
 */
package launcher;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public final class Launcher {

    /**
     * Hands the task to the executor and returns the job, which completes with the task's result.
     */
    public static FutureTask<Object> launch(Executor executor, Callable<Object> task) {
        FutureTask<Object> job = new FutureTask<>(task);
        executor.execute(job);
        return job;
    }
}
