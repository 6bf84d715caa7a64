/*
 * Watches a constraint through a broadcast receiver: a subclass supplies the intent filter and
 * handles intents, startTracking registers the receiver with the application context and
 * stopTracking unregisters it. The receiver is built once and holds this tracker, so start and
 * stop act on the same instance.
 */
package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.util.Log;

import app.compat.ActionReceiver;

import tasks.TaskRunner;

public abstract class BroadcastReceiverTracker extends ConstraintTracker
{
    public final static String TAG2 = "BrdcstRcvrCnstrntTrckr";

    public final ActionReceiver receiver;

    public BroadcastReceiverTracker(Context context, TaskRunner taskExecutor)
    {
        super(context, taskExecutor);
        receiver = new ActionReceiver(BroadcastReceiverTracker.this, 1);
    }

    public abstract IntentFilter createIntentFilter();

    public abstract void onReceive(Intent intent);

    @Override
    public final void startTracking()
    {
        Log.w(TAG2,
                String.format("%s: registering receiver", getClass().getSimpleName()));
        IntentFilter filter = createIntentFilter();
        appContext.registerReceiver(receiver, filter);
    }

    @Override
    public final void stopTracking()
    {
        Log.w(TAG2, String.format("%s: unregistering receiver",
                getClass().getSimpleName()));
        // Call only after startTracking, because the platform throws when asked to unregister a
        // receiver that is not registered.
        appContext.unregisterReceiver(receiver);
    }
}
