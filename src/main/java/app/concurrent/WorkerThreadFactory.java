/*
 * Each thread takes the default name and inherits priority and daemon status from the thread that
 * creates it.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;

/**
 * Gives DefaultExecutor's worker pool a plain new thread for each worker.
 */
public final class WorkerThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r);
    }
}
