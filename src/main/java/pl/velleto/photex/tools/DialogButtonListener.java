/*
 * On a button click, closes the shared DialogUtil.dialog and then reports by buttonId: ids 0 and 1
 * confirm, and any other id dismisses.
 */
package pl.velleto.photex.tools;

import android.view.View;

import app.dialog.DialogUtil;

public final class DialogButtonListener implements View.OnClickListener
{
	public final int buttonId;
	public final DialogCallback callback;


	public DialogButtonListener(DialogCallback callback, int buttonId)
	{
		this.buttonId = buttonId;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v)
	{
		// Each case dismisses before calling back; only id 0 checks for a null callback, so the
		// other ids need one.
		switch (buttonId)
		{
			case 0:
				DialogUtil.dialog.dismiss();

				if (callback != null)
				{
					callback.onConfirmed();
				}
				break;

			case 1:
				DialogUtil.dialog.dismiss();
				callback.onConfirmed();
				break;

			default:
				DialogUtil.dialog.dismiss();
				callback.onDismissed();
				break;
		}
	}
}
