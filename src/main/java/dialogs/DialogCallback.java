/*
 * Implements the app's dialog callback interface by switching on a kind fixed at construction;
 * owner is cast to whatever that kind needs.
 */
package dialogs;

import android.content.Context;

import pl.velleto.photex.MainActivity;
import pl.velleto.photex.tools.SettingsLauncher;

/**
 * One callback class for several dialogs; kind selects what a confirm does:
 * 12 (About, "Buy") opens the billing provider choice, 14 (media permission rationale and the
 * "permission not granted" message) opens the app's settings page. A dismissal does nothing.
 */
public final class DialogCallback implements pl.velleto.photex.tools.DialogCallback
{
	public final Object owner;
	public final int kind;

	public DialogCallback(Object owner, int kind)
	{
		this.owner = owner;
		this.kind = kind;
	}

	@Override
	public final void onConfirmed()
	{
		// Kinds other than 12 and 14 do nothing. owner must be a MainActivity for 12 and a Context
		// for 14, or the cast throws ClassCastException.
		switch (kind)
		{
			case 12:
				MainActivity.showBillingOptions((MainActivity) owner);
				break;
			case 14:
				SettingsLauncher.openPermissionSettings((Context) owner);
				break;
		}
	}

	@Override
	public final void onDismissed()
	{
	}
}
