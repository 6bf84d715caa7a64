/*
 * Runs the resolution carried by an HMS Status against the given activity, so the outcome arrives
 * in that activity's onActivityResult as request 5000. A failure to start the screen is only
 * logged through DebugLog and not retried.
 */
package app.hms;

import android.app.Activity;

import com.huawei.hms.support.api.client.Status;

import app.billing.BillingActivity;

import pl.velleto.photex.tools.DebugLog;

/** Kind 11: starts the HMS resolution (HUAWEI ID login) of a failed isEnvReady(); the result comes back as request 5000. */
public final class ResolutionTask implements Runnable
{
	public final BillingActivity purchaseManager;
	public final Status status;
	public final Activity activity;
	public final int kind;

	public ResolutionTask(BillingActivity purchaseManager, Status status, Activity activity, int kind)
	{
		this.purchaseManager = purchaseManager;
		this.status = status;
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void run()
	{
		try
		{
			status.startResolutionForResult(activity, 5000);
		}
		catch (Exception ex)
		{
			DebugLog.log("iap: HMS login resolution failed: " + ex.getMessage());
		}
	}
}
