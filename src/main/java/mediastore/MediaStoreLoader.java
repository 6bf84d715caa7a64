/*
 * Immutable container of a context, the two delegate loaders and the data class a load produces.
 * Every field is public and final and is set only in the constructor.
 */
package mediastore;

import android.content.Context;

import loader.Loader;

/**
 * Loads a media store Uri through the file loader or the Uri loader into dataClass.
 */
public final class MediaStoreLoader implements Loader {
    public final Context context;
    public final Loader fileLoader;
    public final Loader uriLoader;
    public final Class dataClass;

    public MediaStoreLoader(Context context, Loader fileLoader, Loader uriLoader, Class dataClass) {
        this.context = context;
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }
}
