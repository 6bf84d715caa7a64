/*
 * Receives Play Billing purchase updates after a purchase flow. On OK, each purchased item that is
 * already acknowledged grants premium, and the rest are acknowledged. When the item is already
 * owned, premium is granted if the stored details belong to the app's product. Cancel and error
 * results only go to analytics.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Iterator;
import java.util.List;

import app.analytics.AnalyticsLogger;

import pl.velleto.photex.App;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final BillingActivity purchaseManager;

    public PurchaseUpdateListener(BillingActivity billingActivity) {
        this.purchaseManager = billingActivity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        Purchase purchase;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase2 = (Purchase) it.next();
                // Pending and other states are skipped; only PURCHASED items are handled.
                if (purchase2.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase2.isAcknowledged()) {
                        // Premium is not set on this path; the acknowledgement result goes to an
                        // AnalyticsLogger built with this purchase and kind 18.
                        this.purchaseManager.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase2.getPurchaseToken()).build(), new AnalyticsLogger(this, purchase2, 18));
                    } else {
                        this.purchaseManager.setGmsPurchase(true, purchase2);
                        App.analytics.logEvent(null, "purchase_succeed");
                        App.analytics.logEvent(null, "purchase_byAppPlayStore_succeed");
                    }
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // This relies on the details stored by onSkuDetailsResponse; without them, an
            // already-owned response only logs the event.
            if (this.purchaseManager.skuDetails != null && "ptx353zded45afg".equals(this.purchaseManager.skuDetails.getSku())) {
                BillingActivity billingActivity = this.purchaseManager;
                if (list != null && list.size() > 0) {
                    // The first returned purchase is passed when there is one, and null otherwise.
                    // Premium is granted in both cases.
                    purchase = (Purchase) list.get(0);
                } else {
                    purchase = null;
                }
                billingActivity.setGmsPurchase(true, purchase);
            }
            App.analytics.logEvent(null, "purchase_already_owed");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            App.analytics.logEvent(null, "purchase_cancelled");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
            App.analytics.logError(billingResult.getDebugMessage());
        }
    }
}
