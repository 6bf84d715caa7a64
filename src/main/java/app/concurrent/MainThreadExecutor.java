/*
 * Gives one process-wide instance, built on first getInstance call with double-checked locking on
 * the class. postToMainThread makes sure the delegate DefaultExecutor has a main-looper Handler,
 * creating it once under the delegate's lock, and then posts the runnable to it.
 */
package app.concurrent;

import android.os.Looper;

public final class MainThreadExecutor extends TaskExecutor {

    public static final IoExecutor ioExecutor = new IoExecutor(1);
    /**
     * Volatile so a thread passing the unlocked null check sees a fully built instance.
     */
    public static volatile MainThreadExecutor instance;
    public final DefaultExecutor delegate = new DefaultExecutor();

    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public final void postToMainThread(Runnable runnable) {
        DefaultExecutor executor = delegate;
        // the main thread handler is created lazily on first use
        if (executor.mainHandler == null) {
            synchronized (executor.lock) {
                // Checked again under the lock so two threads that both saw null create only one
                // Handler.
                if (executor.mainHandler == null) {
                    executor.mainHandler = DefaultExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        executor.mainHandler.post(runnable);
    }
}
