/*
 * Keeps a fixed pool of four worker threads built by WorkerThreadFactory, and a main-thread
 * Handler that starts null and is created later by callers that hold lock. createHandler builds an
 * asynchronous Handler for any Looper.
 */
package app.concurrent;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultExecutor extends TaskExecutor {

    public final ExecutorService workerPool;
    /**
     * Volatile because MainThreadExecutor reads it outside lock in its double-checked creation.
     */
    public volatile Handler mainHandler;
    public final Object lock = new Object();

    public DefaultExecutor() {
        workerPool = Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    /**
     * On API 28 and up this uses Handler.createAsync. Below that it calls the Handler constructor
     * taking a Looper, a Callback and a boolean, by reflection, passing true. Any reflection
     * failure falls back to a plain Handler(looper).
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        try {
            return Handler.class
                    .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                    .newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
        return new Handler(looper);
    }
}
