/*
 * Future adapter with no state of its own: every call goes to the wrapped job, so cancelling or
 * waiting on it behaves exactly as it would on the job. Utils.toFuture builds it from a launched
 * task.
 */
package future;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The future result of a request: it completes, fails or is cancelled with the job it wraps.
 */
public final class ResultFuture implements Future<Object> {
    public final Future<Object> job;

    /**
     * job must not be null, since every method dereferences it without a check.
     */
    public ResultFuture(Future<Object> job) {
        this.job = job;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return job.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return job.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return job.isDone();
    }

    @Override
    public final Object get() throws ExecutionException, InterruptedException {
        return job.get();
    }

    /**
     * Throws TimeoutException if the job has not finished within the timeout; the job is not
     * cancelled and keeps running.
     */
    @Override
    public final Object get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return job.get(timeout, unit);
    }
}
