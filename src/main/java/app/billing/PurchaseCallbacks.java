/*
 * Groups three billing callbacks that share one BillingActivity. The Play Billing details response
 * stores the single product's details, title and price. The Huawei owned-purchases success
 * callback checks each returned purchase, logs its state and sets premium when its signature
 * verifies; when none are owned, it clears premium. The Huawei failure callback uses kind to pick
 * the message: 1 means product info failed to load, and any other value means the purchase failed
 * to start, which is also logged to analytics.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import app.analytics.AnalyticsLogger;
import app.security.SignatureVerifier;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import pl.velleto.photex.App;
import pl.velleto.photex.R;
import pl.velleto.photex.tools.DebugLog;

public final class PurchaseCallbacks implements SkuDetailsResponseListener, OnFailureListener, OnSuccessListener {

    /**
     * Kind only selects the onFailure branch; onSkuDetailsResponse and onSuccess ignore it.
     */
    public final int kind;

    public final BillingActivity purchaseManager;

    public PurchaseCallbacks(BillingActivity billingActivity, int i) {

        this.kind = i;

        this.purchaseManager = billingActivity;

    }

    @Override

    public final void onSkuDetailsResponse(BillingResult result, List list) {

        // A non-OK result or a null list leaves any details stored earlier in place.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

            DebugLog.log("iap: GMS Products to buy size: ".concat(String.valueOf(list.size())));

            Iterator it = list.iterator();

            while (true) {

                if (!it.hasNext()) {

                    return;

                }

                SkuDetails details = (SkuDetails) it.next();

                // The loop returns on the first matching product; if nothing matches, no details
                // are stored.
                if (details.getSku().equals("ptx353zded45afg")) {

                    DebugLog.log("iap: GMS Purchase item details downloaded ok. Purchase title: " + details.getTitle() + ", price: " + details.getPrice());

                    // PurchaseUpdateListener later checks these details when a purchase comes back
                    // as already owned.
                    this.purchaseManager.skuDetails = details;

                    this.purchaseManager.gmsPurchaseState.productName = details.getTitle();

                    this.purchaseManager.gmsPurchaseState.price = details.getPrice();

                    return;

                }

            }

        }

    }



    @Override

    public final void onSuccess(Object obj) {

        OwnedPurchasesResult ownedPurchasesResult = (OwnedPurchasesResult) obj;

        DebugLog.log("iap: HMS verifyHmsIAPPurchase() onSuccess() for result: ".concat(String.valueOf(ownedPurchasesResult)));

        // A null result is only logged; premium is neither set nor cleared.
        if (ownedPurchasesResult != null) {

            if (ownedPurchasesResult.getInAppPurchaseDataList() != null) {

                if (ownedPurchasesResult.getInAppPurchaseDataList().size() > 0) {

                    DebugLog.log("iap: HMS verifyHmsIAPPurchase() purchases list size: ".concat(String.valueOf(ownedPurchasesResult.getInAppPurchaseDataList().size())));

                    // Signatures are read at the same index, so the signature at position i is
                    // checked against the purchase data at position i.
                    for (int i = 0; i < ownedPurchasesResult.getInAppPurchaseDataList().size(); i++) {

                        String str = (String) ownedPurchasesResult.getInAppPurchaseDataList().get(i);

                        String signature = (String) ownedPurchasesResult.getInAppSignature().get(i);

                        try {

                            InAppPurchaseData purchase = new InAppPurchaseData(str);

                            int state = purchase.getPurchaseState();

                            DebugLog.log("iap: HMS verifyHmsIAPPurchase() purchase purchaseState: ".concat(String.valueOf(state)));

                            // The purchase state only chooses a log line; the signature check
                            // below alone decides premium, whatever the state.
                            if (state != -1) {

                                if (state != 0) {

                                    if (state != 1) {

                                        if (state == 60000) {

                                            DebugLog.log("iap: HMS verifyHmsIAPPurchase() ORDER_STATE_CANCEL");

                                        } else if (state == 60051) {

                                            DebugLog.log("iap: HMS verifyHmsIAPPurchase() ORDER_PRODUCT_OWNED");

                                        }

                                    } else {

                                        DebugLog.log("iap: HMS verifyHmsIAPPurchase() ORDER_PRODUCT_OWNED");

                                    }

                                } else {

                                    DebugLog.log("iap: HMS verifyHmsIAPPurchase() ORDER_PRODUCT_OWNED");

                                }

                            } else {

                                DebugLog.log("iap: HMS verifyHmsIAPPurchase() ORDER_STATE_FAILED");

                            }

                            // A verified signature sets premium for this purchase, and a failed
                            // check does not undo it. One verified entry anywhere in the list is
                            // therefore enough.
                            if (SignatureVerifier.verify(str, signature)) {

                                DebugLog.log("iap:HMS ####### (verify) PREMIUM version detected SUCCESSFULLY! (all functions available) ####### ");

                                this.purchaseManager.setHmsPurchase(true, purchase);

                            } else {

                                DebugLog.log("iap: HMS verifyHmsIAPPurchase() checking app signature with purchase signature Failed!");

                            }

                        } catch (JSONException e) {

                            // Malformed purchase JSON skips only that entry, and the loop goes on
                            // with the rest.
                            e.printStackTrace();

                        }

                    }

                    return;

                }

                // An empty list counts as a finished check with no purchase, so premium is
                // cleared.
                DebugLog.log("iap: HMS verifyHmsIAPPurchase() Checking done - No purchases found.");

                this.purchaseManager.setHmsPurchase(false, null);

                return;

            }

            // A null data list is only logged, and the purchase state stays as it was.
            StringBuilder sb = new StringBuilder("iap: HMS verifyHmsIAPPurchase() list ");

            sb.append(ownedPurchasesResult.getInAppPurchaseDataList() != null ? " size: " + ownedPurchasesResult.getInAppPurchaseDataList().size() : "is NULL");

            DebugLog.log(sb.toString());

            return;

        }

        DebugLog.log("iap: HMS verifyHmsIAPPurchase() result is NULL");

    }



    @Override

    public final void onFailure(Exception exc) {

        String fallback = "Unknown";

        switch (this.kind) {

            // With kind 1, the text is the same for IAP and other errors; only a null exception
            // falls back to "Unknown".
            case 1:

                if (exc instanceof IapApiException) {

                    this.purchaseManager.showMessage("Can't load product info. Error: " + exc.getMessage());

                    return;

                }

                StringBuilder sb = new StringBuilder("Can't load product info. Error: ");

                sb.append(exc != null ? exc.getMessage() : fallback);

                this.purchaseManager.showMessage(sb.toString());

                return;

            default:

                // errorText is used only in the analytics entry, where a null exception is written
                // as "null".
                String errorText = exc != null ? exc.getMessage() : "null";

                if (exc instanceof IapApiException) {

                    IapApiException iapApiException = (IapApiException) exc;

                    int statusCode = iapApiException.getStatusCode();

                    String str = exc.getMessage();

                    // Status 907135700 replaces the raw message with the localized no-internet
                    // text. The user then sees "Can't start purchase process. Error: <that text>
                    // [err-code: 907135700]". Status 30 likewise becomes "Missing HMS Core".
                    if (statusCode == 907135700) {

                        str = this.purchaseManager.context.getString(R.string.no_internet_access);

                    }

                    if (statusCode == 30) {

                        str = "Missing HMS Core";

                    }

                    this.purchaseManager.showMessage("Can't start purchase process. Error: " + str + " [err-code: " + statusCode + "]");

                    AnalyticsLogger analytics = App.analytics;

                    // The analytics entry carries the same substituted text and the status code.
                    analytics.logError("HUA Pur Err0: " + str + ",c:" + statusCode);

                    return;

                }

                this.purchaseManager.showMessage("Can't start purchase process. Error: " + (exc != null ? exc.getMessage() : fallback));

                AnalyticsLogger analytics2 = App.analytics;

                analytics2.logError("HUA Pur Err1: " + errorText);

                return;

        }

    }

}
