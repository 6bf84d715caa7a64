/*
 * On any failure reported to it, opens the app's own Play Store listing and does not surface the
 * error.
 */
package pl.velleto.photex.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;

public final class PlayStoreFailureListener implements OnFailureListener
{
	public final Activity activity;

	public PlayStoreFailureListener(Activity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onFailure(Exception ex)
	{
		// Handle failure
		Context appCtx = this.activity.getApplicationContext();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=pl.velleto.photex"));
		// Needed because the intent starts from the application context, not an activity; if no
		// app handles market links, startActivity throws ActivityNotFoundException.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appCtx.startActivity(intent);
	}
}
