/*
 * One class serves several unrelated callbacks, and the kind chosen at construction decides how
 * owner and target are cast inside each of them. logEvent forwards to Firebase only after firebase
 * has been assigned from outside, while logMessage and logError write to the Android log under the
 * tag analytics. The purchase callback marks the purchase through the owner's purchaseManager, the
 * HMS callback starts a screen on the target activity, and the ping callback drives the owning
 * WearEngineBridge.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.wearengine.p2p.PingCallback;

import app.billing.PurchaseUpdateListener;
import app.billing.PurchasesQueryListener;
import app.wear.WearEngineBridge;

import pl.velleto.photex.App;
import pl.velleto.photex.tools.DebugLog;

/**
 * The app's Firebase event logger (kind 17, App.analytics; safe while Firebase is not set up) and the callbacks
 * merged with it: 18 and 19 acknowledge a Google Play purchase for PurchaseUpdateListener / PurchasesQueryListener,
 * 20 starts the HMS purchase screen (request 5002), 21 greets the watch app once a ping finds it running.
 */
public final class AnalyticsLogger implements AcknowledgePurchaseResponseListener, OnSuccessListener, PingCallback
{
	public Context context;
	public FirebaseAnalytics firebase;
	public final Object owner;
	public final Object target;
	public final int kind;

	/**
	 * Leaves owner and target null, so such an instance is fit only for the logging methods; every
	 * callback needs a non-null owner.
	 */
	public AnalyticsLogger(int kind, int unused)
	{
		this(null, null, kind);
	}

	public AnalyticsLogger(Object owner, Object target, int kind)
	{
		this.owner = owner;
		this.target = target;
		this.kind = kind;
	}

	public final void logEvent(Bundle params, String name)
	{
		if (firebase != null)
			firebase.logEvent(name, params);
	}

	public final void logMessage(String message)
	{
		// String.valueOf turns a null message into the text null before it reaches Log.
		Log.i("analytics", String.valueOf(message));
	}

	public final void logError(String message)
	{
		Log.e("analytics", String.valueOf(message));
	}

	@Override
	public final void onAcknowledgePurchaseResponse(BillingResult billingResult)
	{
		// Any response other than OK leaves the purchase unmarked and logs no event.
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
			return;
		// Kind 18 also records the two success events; every other kind takes the purchases-query
		// path.
		if (kind == 18)
		{
			((PurchaseUpdateListener) owner).purchaseManager.setGmsPurchase(true, (Purchase) target);
			App.analytics.logEvent(null, "purchase_succeed");
			App.analytics.logEvent(null, "purchase_byAppPlayStore_succeed");
		}
		else
		{
			((PurchasesQueryListener) owner).purchaseManager.setGmsPurchase(true, (Purchase) target);
		}
	}

	@Override
	public final void onSuccess(Object result)
	{
		Status status = ((PurchaseIntentResult) result).getStatus();
		// Without a resolution there is no screen to start, so only the status code is logged.
		if (status.hasResolution())
		{
			try
			{
				status.startResolutionForResult((Activity) target, 5002);
			}
			catch (Exception ex)
			{
				DebugLog.log("iap: HMS purchase screen failed: " + ex.getMessage());
			}
		}
		else
		{
			DebugLog.log("iap: HMS purchase intent without resolution, status: " + status.getStatusCode());
		}
	}

	@Override
	public final void onPingResult(int errCode)
	{
		// 202: the watch app is running; 200: not installed, 201: not running
		WearEngineBridge host = (WearEngineBridge) owner;
		// Any other code is stored as the session status and broadcast with the code itself as the
		// event number.
		if (errCode == 202)
			host.sendHello();
		else
			WearEngineBridge.broadcastNotification(host, "[wco] Watch app ping result: " + errCode, errCode);
	}
}
