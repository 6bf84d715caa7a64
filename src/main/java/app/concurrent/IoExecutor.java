/*
 * Looks up the shared MainThreadExecutor on every call and passes the runnable to its delegate's
 * worker pool.
 */
package app.concurrent;

import java.util.concurrent.Executor;

/**
 * Runs each task on the worker pool of the shared MainThreadExecutor.
 */
public final class IoExecutor implements Executor {
    public final int kind;

    public IoExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable r) {
        MainThreadExecutor.getInstance().delegate.workerPool.execute(r);
    }
}
