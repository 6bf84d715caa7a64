/*
 * Handler::post fits Executor.execute because its boolean result may be dropped; the Handler is
 * created once, on the main looper, when the class initializes.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import dispatch.Dispatcher;

public final class DispatcherProvider {
    // Runs each block on the main thread.
    public static final Dispatcher dispatcher = new Handler(Looper.getMainLooper())::post;
}
