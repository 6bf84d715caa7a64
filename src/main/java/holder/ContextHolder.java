/*
 * Bundles a Context with two SharedPreferences opened from it once, at construction: a private
 * named file and the default preferences.
 */
package holder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Built once in App.onCreate as App.services: the app context, the app's own "Mobcards_prefs"
 * preferences and the default preferences the settings screen writes.
 */
public final class ContextHolder
{
	public final Context context;
	public final SharedPreferences prefs;
	public final SharedPreferences settings;

	public ContextHolder(Context context, int kind)
	{
		this.context = context;
		// MODE_PRIVATE limits the file to this app; every holder of this object shares these
		// instances.
		this.prefs = context.getSharedPreferences("Mobcards_prefs", Context.MODE_PRIVATE);
		this.settings = PreferenceManager.getDefaultSharedPreferences(context);
	}
}
