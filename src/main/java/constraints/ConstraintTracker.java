/*
 * Base for constraint trackers: subclasses start and stop watching a source and pass each reading
 * to setState, which notifies listeners on an executor only when the value changes. The lock
 * covers the state comparison, the update and the listener snapshot together.
 */
package constraints;

import android.content.Context;


import app.compat.WorkTaskRunner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

import tasks.TaskRunner;

/**
 * Holds the current state of a constraint and, when it changes, hands a copy of the
 * listeners to the task executor.
 */
abstract public class ConstraintTracker
{
    public final static String TAG = "ConstraintTracker";

    public final Context appContext;
    public final Object lock;
    public final TaskRunner taskExecutor;
    public final LinkedHashSet listeners;

    public Object currentState;

    public ConstraintTracker(Context context, TaskRunner taskExecutor)
    {
        lock = new Object();
        listeners = new LinkedHashSet();

        // Keeps the application context rather than the caller's, so the tracker does not hold a
        // short-lived context.
        appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract void startTracking();

    public abstract void stopTracking();

    public abstract Object getState();

    public final void setState(Object state)
    {
        synchronized (lock)
        {
            if (currentState == state || (currentState != null && currentState.equals(state)))
            {
                return;
            }
            currentState = state;
            // The copy is taken under the lock, so the notification task walks a fixed list that
            // later listener changes do not affect.
            ArrayList listenersList = new ArrayList(listeners);
            ((Executor) ((WorkTaskRunner) taskExecutor).executor).execute(() -> { for (Object listener : listenersList) ((ConstraintListener) listener).onConstraintChanged(currentState); });
        }
    }
}
