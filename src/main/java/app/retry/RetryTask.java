/*
 * Reconnects only when a client exists and is not ready, so a retry that fires after a successful
 * reconnect does nothing. Each attempt gets a fresh BillingStateListener for the same
 * BillingActivity.
 */
package app.retry;

import app.billing.BillingActivity;
import app.billing.BillingStateListener;

import pl.velleto.photex.tools.DebugLog;

/** Kind 21: reconnects the Google Play billing client after a disconnect (posted with the retry backoff). */
public final class RetryTask implements Runnable
{
	public final BillingActivity purchaseManager;
	public final int kind;

	public RetryTask(BillingActivity purchaseManager, int kind)
	{
		this.purchaseManager = purchaseManager;
		this.kind = kind;
	}

	@Override
	public final void run()
	{
		BillingActivity billingActivity = purchaseManager;
		if (billingActivity.billingClient != null && !billingActivity.billingClient.isReady())
		{
			DebugLog.log("iap:Reconnecting to Google-Billing server... ");
			billingActivity.billingClient.startConnection(new BillingStateListener(billingActivity));
		}
	}
}
