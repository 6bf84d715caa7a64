/*
 * Handles the owned-purchases query made after billing setup. On an OK result, the first purchase
 * that is both purchased and acknowledged grants premium and ends the scan. Purchased items that
 * are not yet acknowledged get an acknowledgement request, whose callback is an AnalyticsLogger.
 * An empty list clears premium, and non-OK results change nothing.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Iterator;
import java.util.List;

import app.analytics.AnalyticsLogger;

import pl.velleto.photex.tools.DebugLog;

public final class PurchasesQueryListener implements PurchasesResponseListener {

    public final BillingActivity purchaseManager;

    public PurchasesQueryListener(BillingActivity billingActivity) {

        this.purchaseManager = billingActivity;

    }



    @Override

    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {

        DebugLog.log("iap:onQueryPurchasesResponse() billingResult: " + billingResult.getResponseCode() + ", debugCode: " + billingResult.getDebugMessage());

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            DebugLog.log("iap:list-size: ".concat(String.valueOf(list.size())));

            if (list.size() > 0) {

                Iterator it = list.iterator();

                while (it.hasNext()) {

                    Purchase purchase = (Purchase) it.next();

                    DebugLog.log("iap:onQueryPurchasesResponse() purchase item for app-package: " + purchase.getPackageName());

                    DebugLog.log("iap:onQueryPurchasesResponse() purchase: " + purchase.getOrderId() + ", ackng? " + purchase.isAcknowledged() + ", state: " + purchase.getPurchaseState() + ", packageName: " + purchase.getPackageName());

                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {

                        DebugLog.log("iap: GMS ####### PREMIUM version detected SUCCESSFULLY! (all functions available) #######");

                        // Returning stops the scan, so later items in the list are neither logged
                        // nor acknowledged.
                        this.purchaseManager.setGmsPurchase(true, purchase);

                        return;

                    }

                    DebugLog.log("iap:Purchase not PURCHASED or acknowledged yet. Returned state: " + purchase.getPurchaseState());

                    // Items in any other state, such as pending, are only logged.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {

                        DebugLog.log("iap:Purchase not PURCHASED or acknowledged yet. acknowledging now...");

                        // The acknowledgement runs asynchronously and reports to AnalyticsLogger
                        // kind 19. The scan continues without granting premium for this item.
                        this.purchaseManager.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new AnalyticsLogger(this, purchase, 19));

                    }

                }

                // A list holding only unacknowledged or non-purchased items neither grants nor
                // clears premium.
                return;

            }

            DebugLog.log("iap: GMS Checking done - No purchases found.");

            // An OK result with an empty list is the only case here that clears premium.
            this.purchaseManager.setGmsPurchase(false, null);

        }

    }

}
