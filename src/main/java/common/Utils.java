/*
 * Static helper that wraps a launched Future in a ResultFuture, which forwards every call to it.
 */
package common;

import java.util.concurrent.Future;

import future.ResultFuture;

public final class Utils {

    /**
     * Wraps a launched job as the ResultFuture callers get back.
     */
    public static ResultFuture toFuture(Future<Object> job) {
        return new ResultFuture(job);
    }
}
