/*
 * Reports every dismissal of the dialog it is attached to as onDismissed, whether by dismiss() or
 * by cancel; a null callback is ignored.
 */
package pl.velleto.photex.tools;

import android.content.DialogInterface;


public final class DialogDismissListener implements DialogInterface.OnDismissListener
{
	public final DialogCallback callback;

	public DialogDismissListener(DialogCallback callback)
	{
		this.callback = callback;
	}


	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		if (callback != null)
		{
			callback.onDismissed();
		}
	}
}
