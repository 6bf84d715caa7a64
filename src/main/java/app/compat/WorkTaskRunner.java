/*
 * Posts every task to a main-looper Handler, so tasks run later in posting order on the UI thread,
 * never inline on the caller.
 */
package app.compat;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import tasks.TaskRunner;

/**
 * A TaskRunner whose executor runs each task on the main thread.
 */
public final class WorkTaskRunner implements TaskRunner {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor executor = mainHandler::post;
}
