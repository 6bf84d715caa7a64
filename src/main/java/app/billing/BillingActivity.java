/*
 * Runs the one-time premium purchase through two stores side by side: Huawei IAP when HMS is
 * available and Google Play Billing when Play services are available, with one purchased flag per
 * store. onCreate sets up whichever clients are available, onResume re-queries owned purchases
 * each time, and the start methods launch a purchase. Every result ends in setHmsPurchase or
 * setGmsPurchase, which first write the combined flag to App.purchased and shared preferences and
 * then broadcast that store's PurchaseInfo as ACTION_PURCHASE_DATA. Listener classes receive this
 * activity and call back into its public methods and fields.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;

import java.util.Collections;

import holder.ContextHolder;

import pl.velleto.photex.App;
import pl.velleto.photex.tools.DebugLog;

import purchase.PurchaseInfo;

import app.security.SignatureVerifier;

import app.analytics.AnalyticsLogger;

import app.dialog.DialogUtil;

import hms.EnvReadyListener;

// This is an Android interface to start and manage the In App Purchase (IAP) billing
// with Google Play and HMS

public abstract class BillingActivity extends BaseActivity
{
	public InAppPurchaseData hmsPurchaseData = null;
	public boolean hmsPurchased = false;
	public boolean gmsPurchased = false;
	/**
	 * Static, so the value from the latest onCreate is seen by every instance; it is false
	 * whenever context is null.
	 */
	public static boolean hmsAvailable = false;
	public BillingClient billingClient;
	public SkuDetails skuDetails;
	public Purchase gmsPurchase = null;
	/**
	 * Set only in onCreate when HMS is available; the HMS methods treat a null client as HMS
	 * billing being off.
	 */
	public IapClient hmsClient;

	/** our state messages to UI */
	public final PurchaseInfo hmsPurchaseState = new PurchaseInfo();
	/**
	 * The same objects are updated and re-sent on each propagation, so fields filled earlier, such
	 * as name and price from PurchaseQueryCallback, travel with later broadcasts.
	 */
	public final PurchaseInfo gmsPurchaseState = new PurchaseInfo();

	/** this handler is for In app billing */
	public Handler handler;
	public long retryDelayMillis = 1000L; // 1 second

	// region Lifecycle methods
	// ==========================================================================================================
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// initialize HMS billing engine with context
		hmsAvailable = context != null && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == com.huawei.hms.api.ConnectionResult.SUCCESS;
		if (hmsAvailable)
		{
			DebugLog.log("iap: HMS initializeHmsAIPEngine()");

			// Obtain the IAP client object of HUAWEI's in-app purchase service
			hmsClient = Iap.getIapClient(this);

			// check if the environment supports in-app purchases
			final boolean show_error_msg = false;
			// The readiness check is asynchronous: a success goes to EnvReadyListener, built with
			// show_error_msg false, and a failure goes to HmsFailureListener.
			hmsClient.isEnvReady().addOnSuccessListener(new EnvReadyListener(this, show_error_msg)).addOnFailureListener(new HmsFailureListener(this, this));
		}

		// Google Play Billing Client - initialize only if api available
		boolean googlePlayServicesAvailable = context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
		if (googlePlayServicesAvailable)
		{
			// The handler exists only on devices with Play services, which is why onDestroy
			// null-checks it.
			handler = new Handler(Looper.getMainLooper());
			// Purchase updates callback must be registered at app startup to ensure that the app doesn't miss any updates.
			// initialize the billing client by registering the purchase update listener
			initBillingClient();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// check Google play connection
		if (billingClient != null && billingClient.isReady())
		{
			// close Google services connection
			billingClient.endConnection();
		}

		// clear pending runnables
		if (handler != null)
		{
			// Dropping every queued runnable keeps none of them from running against a destroyed
			// activity; the field is then cleared.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void onResume() // and also first call after create
	{
		super.onResume();

		// check Hms purchases
		DebugLog.log("iap: HMS verifyHmsIAPPurchase()");
		if (hmsClient != null)
		{
			DebugLog.log("iap: HMS checking purchases now...");

			// check the non-consumable (one-time) purchases
			OwnedPurchasesReq ownedRequest = new OwnedPurchasesReq();
			ownedRequest.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);

			// A fresh client from Iap.getIapClient does the query, and hmsClient serves only as
			// the availability gate; owned purchases go to PurchaseCallbacks kind 3.
			Iap.getIapClient(this).obtainOwnedPurchases(ownedRequest)
					.addOnSuccessListener(new PurchaseCallbacks(this, 3))
					.addOnFailureListener(new PurchaseQueryCallback(this));
		}
		else
		{
			DebugLog.log("iap: HMS verifyHmsIAPPurchase() IAP engine not connected!");
		}

		// Google Play - Verify all IAP transactions for every item that user has purchased.
		if (billingClient != null && billingClient.isReady())
		{
			DebugLog.log("iap:verifyGmsIAPPurchase() checking purchases...");
			billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesQueryListener(this));
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData)
	{
		super.onActivityResult(requestCode, resultCode, resultData);

		if (requestCode == 5000)
		{
			if (resultCode == RESULT_OK)
			{
				// Obtain execution results.
				IapClientHelper.parseRespCodeFromIntent(resultData);
				IapClientHelper.parseCarrierIdFromIntent(resultData);
				IapClientHelper.parseCountryFromIntent(resultData);
			}
		}
		else if (requestCode == 5002)
		{
			// after confirmation user payment process
			if (resultCode == RESULT_OK)
			{
				// Request code 5002 carries the outcome of the HMS payment screen; only RESULT_OK
				// data holds a PurchaseResultInfo to parse.
				IapClient mClient = Iap.getIapClient(this);
				PurchaseResultInfo purchaseResultInfo = mClient.parsePurchaseResultInfoFromIntent(resultData);

				DebugLog.log("iap: HMS ActivityData.ON_PURCHASE_REQUEST_CODE getReturnCode: " + purchaseResultInfo.getReturnCode());

				switch (purchaseResultInfo.getReturnCode())
				{
					case 0:
						DebugLog.log("iap: HMS onActivityResult() purchase response ORDER_STATE_SUCCESS !!!! ");
						final String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
						final String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
						DebugLog.log("iap: HMS onActivityResult() ORDER_STATE_SUCCESS");

						// Stays null if the purchase JSON fails to parse; the check below then
						// takes the else branch, so a parse failure is logged as "sig fail".
						InAppPurchaseData inAppPurchaseDataBean = null;
						try
						{
							inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}

						// Premium is granted only when all three hold: the signature verifies, the
						// data parsed, and its state is PURCHASED. Any other purchase state with a
						// valid signature is logged like a bad signature.
						boolean sigVerifyOK = SignatureVerifier.verify(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
						if (sigVerifyOK && inAppPurchaseDataBean != null
								&& inAppPurchaseDataBean.getPurchaseState() == InAppPurchaseData.PurchaseState.PURCHASED)
						{
							DebugLog.log("iap: HMS ####### PREMIUM version bought SUCCESSFULLY!!! #######");
							setHmsPurchase(true, inAppPurchaseDataBean);
							App.analytics.logEvent(null, "purchase_succeed");
							App.analytics.logEvent(null, "purchase_byAppGallery_succeed");
						}
						else
						{
							App.analytics.logMessage("HUA Pur Err: sig fail");
						}
						break;
					case 60000:
						DebugLog.log("iap: HMS onActivityResult() purchase response ORDER_STATE_CANCEL");
						App.analytics.logEvent(null, "purchase_cancelled");
						break;
					case -1:
						DebugLog.log("iap: HMS onActivityResult() purchase response ORDER_STATE_FAILED");
						App.analytics.logMessage("HUA Pur FAIL " + purchaseResultInfo.getErrMsg());
						break;
					// Codes 1 and 60051 share the owned branch, which only logs; the owned
					// purchase is recorded by the owned-purchases query in onResume, which Android
					// calls after onActivityResult.
					case 1:
					case 60051:
						DebugLog.log("iap: HMS  onActivityResult() purchase response ORDER_PRODUCT_OWNED");
						App.analytics.logMessage("HUA Pur OWNED");
						break;
					default:
						// Any other return code becomes an analytics event, with the error text in
						// param_purchase_error_msg.
						final String err = "HUA Pur Err unknown " + purchaseResultInfo.getErrMsg();
						Bundle bundle = new Bundle();
						bundle.putString("param_purchase_error_msg", err);
						App.analytics.logEvent(bundle, "purchase_unknown_error");
						break;
				}
			}
			else if (resultCode == RESULT_CANCELED)
			{
				// A cancelled payment screen logs the same event as return code 60000.
				App.analytics.logEvent(null, "purchase_cancelled");
			}
		}
	}

	// endregion

	// region Private "in app billing" purchase logic
	// ==========================================================================================================

	/** initialize google billing client */
	public final void initBillingClient()
	{
		DebugLog.log("iap: initializeGmsAIPEngine()");

		// The purchase update listener is attached when the client is built, before connecting, so
		// purchase results from the library reach PurchaseUpdateListener.
		billingClient = BillingClient.newBuilder(this)
				.setListener(new PurchaseUpdateListener(this))
				.enablePendingPurchases()
				.build();

		try
		{
			DebugLog.log("iap:Connecting to Google-Billing server... ");
			if (billingClient != null)
				billingClient.startConnection(new BillingStateListener(this));
		}
		catch (IllegalStateException ex)
		{
			ex.printStackTrace();
		}
	}

	/** propagate Android purchase state changes to UI */
	public final void propagateGmsPurchaseState()
	{
		PurchaseInfo purchaseState = gmsPurchaseState;
		// Fields are filled only when a purchase is known; with a null purchase nothing is reset,
		// and the broadcast carries whatever the object held before.
		if (gmsPurchase != null)
		{
			purchaseState.purchased = true;
			purchaseState.orderId = gmsPurchase.getOrderId();
			purchaseState.purchaseTime = gmsPurchase.getPurchaseTime();
			// platform tells receivers which store the state came from: 1 here, 0 in the HMS
			// version.
			purchaseState.platform = 1;
		}

		// propagate update to UI [settings page, preferences and the rest]
		Intent intent = new Intent("ACTION_PURCHASE_DATA").putExtra("key_data", purchaseState);
		// The PurchaseInfo object itself is the extra, so it must be Parcelable or Serializable
		// for putExtra to accept it.
		App.broadcastManager.sendBroadcast(intent);
	}

	public final void propagateHmsPurchaseState()
	{
		DebugLog.log("iap: HMS propagateHMSPurchaseState()");

		PurchaseInfo purchaseState = hmsPurchaseState;
		// Same rule as the Google Play version: only non-null purchase data fills the fields.
		if (hmsPurchaseData != null)
		{
			purchaseState.purchased = true;
			purchaseState.orderId = hmsPurchaseData.getOrderID();
			purchaseState.purchaseTime = hmsPurchaseData.getPurchaseTime();
			purchaseState.platform = 0;
		}

		// propagate update to UI [settings page, preferences and the rest]
		Intent intent = new Intent("ACTION_PURCHASE_DATA").putExtra("key_data", purchaseState);
		App.broadcastManager.sendBroadcast(intent);
	}

	/** ------------- HMS purchase helpers -------------------------------------- */

	/** shows a message to the user on the UI thread */
	public final void showMessage(String message)
	{
		if (message != null)
		{
			try
			{
				// runOnUiThread lets callers on any thread show the dialog; activity is inherited
				// from the superclass, and a null message shows nothing.
				activity.runOnUiThread(() -> DialogUtil.showMessage(this, message, null));
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	public final void startHmsPurchase()
	{
		DebugLog.log("iap: HMS Start billing process...");

		// Both start events are logged before the request is built, so they count attempts even
		// when createPurchaseIntent then fails.
		App.analytics.logEvent(null, "purchase_start");
		App.analytics.logEvent(null, "purchase_byAppGallery_start");

		// Build a purchase request.
		PurchaseIntentReq req = new PurchaseIntentReq();
		// Same product id and non-consumable price type as queryHmosInAppProduct and the
		// owned-purchases queries use.
		req.setProductId("px435353sdf04345Z44");
		req.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);

		// The intent result goes to AnalyticsLogger kind 20 on success and to PurchaseCallbacks
		// kind 2 on failure.
		Iap.getIapClient(this).createPurchaseIntent(req)
				.addOnSuccessListener(new AnalyticsLogger(this, this, 20))
				.addOnFailureListener(new PurchaseCallbacks(this, 2));
	}

	// region Google-Play purchase helpers

	/** starts the Google Play purchase flow for the loaded product */
	public final void startGmsPurchase()
	{
		int purchaseState;
		DebugLog.log("iap:Start billing process...");

		// While skuDetails is null the flow cannot start, so the user is shown a dialog to retry
		// instead.
		if (skuDetails != null)
		{
			App.analytics.logEvent(null, "purchase_start");

			DebugLog.log("iap:Start billing process for item >> title: " + skuDetails.getTitle() + ", sku: " + skuDetails.getSku());

			try
			{
				BillingFlowParams flowParams = BillingFlowParams.newBuilder()
						.setSkuDetails(skuDetails)
						.build();

				// launchBillingFlow only opens the Play purchase screen; the purchase itself
				// arrives later at the listener registered in initBillingClient. A null
				// billingClient throws here and lands in the catch below.
				BillingResult responseCode = billingClient.launchBillingFlow(this, flowParams);
				purchaseState = responseCode.getResponseCode();

				if (purchaseState == BillingClient.BillingResponseCode.OK)
				{
					DebugLog.log("iap:launchBillingFlow() returned state OK");
				}
				else if (purchaseState == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
				{
					// Runs the same owned-purchases query as onResume, so the existing purchase is
					// handled by PurchasesQueryListener.
					DebugLog.log("iap:Item already owned");
					// load the owned purchase so it is processed like any other purchase
					billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesQueryListener(this));
				}
				else if (purchaseState == BillingClient.BillingResponseCode.ERROR)
				{
					// Response codes other than OK, ITEM_ALREADY_OWNED and ERROR fall through with
					// nothing logged.
					DebugLog.log("iap:ERROR");
					App.analytics.logMessage("pur-start-ERROR");
				}
			}
			catch (Exception ex)
			{
				DebugLog.log("iap:Purchase failed. Exception " + ex.getMessage());
				App.analytics.logMessage("pur-start-err: " + ex.getMessage());
			}
		}
		else
		{
			DebugLog.log("iap:Purchase product is NULL. Try again later.");
			App.analytics.logMessage("pur-start-err: product is NULL");
			DialogUtil.showMessage(this, "Product info not loaded yet. Check internet connection and try again in the moment.", null);
		}
	}
	// endregion

	// region HMS purchase helpers
	/** helper to update billing UI on purchase callback success / cancel */
	public final void setHmsPurchase(boolean purchased, InAppPurchaseData inAppPurchaseDataBean)
	{
		DebugLog.log("iap: HMS setPurchaseHmsIAP() state: " + purchased + " purchase-object: " + inAppPurchaseDataBean);

		// Both fields are set before the two calls below, which read them; prefs go first so
		// App.purchased is current when receivers react to the broadcast.
		hmsPurchaseData = inAppPurchaseDataBean;
		hmsPurchased = purchased;

		updatePurchasePrefs(); // update prefs
		propagateHmsPurchaseState(); // propagate update to UI [settings page, preferences and more]
	}

	/** loads name and price of the HMS product (answer in hmsPurchaseState) */
	public final void queryHmosInAppProduct()
	{
		if (hmsClient != null)
		{
			// PurchaseQueryCallback fills the name and price in hmsPurchaseState but sends no
			// broadcast; they go out with the next propagateHmsPurchaseState.
			ProductInfoReq req = new ProductInfoReq();
			req.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);
			req.setProductIds(Collections.singletonList("px435353sdf04345Z44"));
			Iap.getIapClient(this).obtainProductInfo(req)
					.addOnSuccessListener(new PurchaseQueryCallback(this))
					.addOnFailureListener(new PurchaseCallbacks(this, 1));
		}
	}

	/** checks the owned HMS purchases; the answer goes out as ACTION_PURCHASE_DATA (Google Play state without HMS) */
	public final void getOwnedHmosPurchases()
	{
		if (hmsClient != null)
		{
			OwnedPurchasesReq ownedRequest = new OwnedPurchasesReq();
			ownedRequest.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);
			Iap.getIapClient(this).obtainOwnedPurchases(ownedRequest)
					.addOnSuccessListener(new PurchaseCallbacks(this, 3))
					.addOnFailureListener(new PurchaseQueryCallback(this));
		}
		else
		{
			// Without an HMS client the Google Play state is broadcast instead, so receivers still
			// get an ACTION_PURCHASE_DATA answer.
			propagateGmsPurchaseState();
		}
	}

	// endregion

	// region Google-Play purchase state
	/** callback to persist relevant purchase data from billing-api */
	public final void setGmsPurchase(boolean purchased, Purchase purchase)
	{
		DebugLog.log("iap: GMS setGmsPurchaseIAP() state: " + purchased + " purchase-object: " + purchase);
		gmsPurchase = purchase;
		gmsPurchased = purchased;

		updatePurchasePrefs(); // update prefs
		propagateGmsPurchaseState(); // propagate update to UI [settings page, preferences and more]
	}

	public final void updatePurchasePrefs()
	{
		// update prefs
		App.purchased = hmsPurchased || gmsPurchased;
		SharedPreferences prefs = App.services.context
				.getSharedPreferences("Mobcards_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (editor != null)
		{
			editor.putBoolean("prefs_wart_plat", App.purchased);
			// commit writes synchronously, so the flag is on disk when this returns.
			editor.commit();// sync
		}
	}
	// endregion

	// endregion
}
