/*
 * Reacts to the Play Billing client connecting or dropping. On disconnect it posts a retry through
 * the activity's handler and grows the delay each time. On successful setup it resets that delay
 * and requests details for the single in-app product. If the client is ready, it also queries
 * owned purchases, and PurchaseCallbacks and PurchasesQueryListener then fill in price and premium
 * state.
 */
package app.billing;

import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;

import app.retry.RetryTask;

import pl.velleto.photex.tools.DebugLog;

public final class BillingStateListener implements BillingClientStateListener {
    public final BillingActivity purchaseManager;

    public BillingStateListener(BillingActivity billingActivity) {
        this.purchaseManager = billingActivity;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        BillingActivity billingActivity = this.purchaseManager;
        boolean ready = false;
        // A client that still reports ready needs no reconnect, so nothing is scheduled.
        if (billingActivity.billingClient != null && billingActivity.billingClient.isReady()) {
            ready = true;
        }
        if (!ready) {
            Handler handler = billingActivity.handler;
            // Without a handler no retry is posted, but the delay below still grows.
            if (handler != null) {
                handler.postDelayed(new RetryTask(billingActivity, 21), billingActivity.retryDelayMillis);
            }
            // The delay quadruples on each failed attempt and is capped at 900000 ms. Starting
            // from 1000 ms it goes 1 s, 4 s, 16 s, 64 s, 256 s, then 900 s from then on.
            billingActivity.retryDelayMillis = Math.min(billingActivity.retryDelayMillis * 4L, 900000L);
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        DebugLog.log("iap:connectToGooglePlayBilling() [CONNECTED OK] result:  " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            BillingActivity billingActivity = this.purchaseManager;
            // Resetting to one second makes the next disconnect start the backoff from the
            // beginning.
            billingActivity.retryDelayMillis = 1000L;
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("ptx353zded45afg");
            // The response goes to PurchaseCallbacks.onSkuDetailsResponse, which keeps the
            // details, title and price for this one product id.
            billingActivity.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(arrayList).setType(BillingClient.SkuType.INAPP).build(), new PurchaseCallbacks(billingActivity, 0));
            BillingActivity billingActivity2 = this.purchaseManager;
            boolean ready = false;
            if (billingActivity2.billingClient != null && billingActivity2.billingClient.isReady()) {
                ready = true;
            }
            // The purchase query runs only on a ready client; its answer goes to
            // PurchasesQueryListener, which sets or clears premium.
            if (ready) {
                DebugLog.log("iap:verifyGmsIAPPurchase() checking purchases...");
                billingActivity2.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesQueryListener(billingActivity2));
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            DebugLog.log("iap:connectToGooglePlayBilling() GMS Services NOT AVAILABLE on this device");
        }
    }
}
