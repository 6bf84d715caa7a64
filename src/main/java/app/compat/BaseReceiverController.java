/*
 * Abstract base whose constructor decides its use: building a MediaStoreLoader from the registry,
 * or registering an ActionReceiver for the subclass's intent filter. Subclasses supply the filter,
 * id and lifecycle callbacks, and onAction is what the kind-0 ActionReceiver calls for each
 * matching broadcast. register always unregisters first, so the controller holds at most one
 * receiver at a time.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import action.ActionEntry;
import action.ActionEvent;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import mediastore.MediaStoreLoader;

/**
 * owner and context hold different types depending on the constructor. createLoader needs owner to
 * be a Class and context a Context. register and unregister need owner to be a CompatDelegate and
 * context the receiver or null.
 */
public abstract class BaseReceiverController implements LoaderFactory {

    public final Object owner;
    /**
     * Not final because register stores the receiver here and unregister sets it back to null.
     */
    public Object context;

    public BaseReceiverController(Context context, Class apiClass) {
        this.context = context;
        this.owner = apiClass;
    }

    public abstract void init();

    public abstract IntentFilter getIntentFilter();

    public abstract int getId();

    public BaseReceiverController(CompatDelegate factory) {
        this.owner = factory;
    }

    /**
     * Here owner is a list holding one ActionEntry, so the casts in createLoader and register
     * would fail for this constructor.
     */
    public BaseReceiverController() {
        this.owner = new ArrayList<ActionEntry>();
        ((ArrayList) this.owner).add(new ActionEntry());
    }

    @Override
    public final Loader createLoader(LoaderRegistry provider) {
        // The File and Uri loaders are both built for the owner class.
        return new MediaStoreLoader((Context) this.context, provider.build(File.class, (Class) this.owner), provider.build(Uri.class, (Class) this.owner), (Class) this.owner);
    }
    public abstract void onEvent(ActionEvent actionEvent);
    public abstract void onAction();
    public abstract void onPause();
    public abstract void onReset();
    public abstract void onStop();
    public abstract void onStart();

    public final void unregister() {
        // A null context means no receiver is held, so repeated calls do nothing.
        if (this.context != null) {
            try {
                ((CompatDelegate) this.owner).context.unregisterReceiver((BroadcastReceiver) this.context);
            } catch (IllegalArgumentException e) {
                // receiver was not registered
            }
            // Cleared even when the receiver was not registered, so the next register starts from
            // a fresh receiver.
            this.context = null;
        }
    }

    public final void register() {
        unregister();
        IntentFilter filter = getIntentFilter();
        // A null filter or one with no actions leaves nothing registered and context null.
        if (filter == null)
            return;
        if (filter.countActions() == 0)
            return;
        if (this.context == null) {
            // Kind 0 makes each matching broadcast call onAction on this controller.
            this.context = new ActionReceiver(BaseReceiverController.this, 0);
        }
        ((CompatDelegate) this.owner).context.registerReceiver((BroadcastReceiver) this.context, filter);
    }
}
