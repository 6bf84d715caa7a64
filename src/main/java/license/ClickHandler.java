/*
 * One listener class for the license screen's buttons, with a kind fixed at construction choosing
 * the action. Kinds 0 and 1 only send local broadcasts through App.broadcastManager, and the
 * receivers carry out the work.
 */
package license;

import android.content.Intent;
import android.view.View;

import app.dialog.DialogUtil;

import pl.velleto.photex.App;
import pl.velleto.photex.ui.license.LicenseFragment;

/** License screen clicks: 0 buy premium, 1 send the license state again (to the watch), 2 show the license info. */
public final class ClickHandler implements View.OnClickListener
{
	public final LicenseFragment fragment;
	public final int kind;

	public ClickHandler(LicenseFragment fragment, int kind)
	{
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public final void onClick(View view)
	{
		switch (kind)
		{
			case 0:
				App.broadcastManager.sendBroadcast(new Intent("ACTION_PURCHASE"));
				break;
			case 1:
				// fragment.purchaseInfo is read at click time, so the broadcast carries the latest
				// state the fragment holds.
				App.broadcastManager.sendBroadcast(new Intent("ACTION_PURCHASE_DATA").putExtra("key_data", fragment.purchaseInfo));
				break;
			// Every kind other than 0 and 1 ends up here and shows the app description dialog.
			default:
				DialogUtil.showMessage(fragment.requireContext(), App.describeApp(fragment.requireActivity()), null);
				break;
		}
	}
}
