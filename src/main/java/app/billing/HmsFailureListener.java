/*
 * Handles failures of the Huawei IAP startup call. For an IapApiException with status 60050 that
 * carries a resolution, it posts a ResolutionTask to the UI thread. Status 60054 shows a message
 * that in-app purchase isn't offered in the user's country or region. Other IAP statuses are
 * ignored, and exceptions of any other type are only logged.
 */
package app.billing;

import android.app.Activity;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;

import app.hms.ResolutionTask;
import com.huawei.hmf.tasks.OnFailureListener;

import pl.velleto.photex.tools.DebugLog;

public final class HmsFailureListener implements OnFailureListener {

    public final BillingActivity purchaseManager;

    public final boolean loggedIn;

    public final Activity activity;

    public HmsFailureListener(BillingActivity purchaseManager, Activity activity) {

        this.purchaseManager = purchaseManager;

        this.loggedIn = false;

        this.activity = activity;

    }



    @Override

    public final void onFailure(Exception exc) {

        BillingActivity billingActivity = this.purchaseManager;

        if (exc instanceof IapApiException) {

            DebugLog.log("iap: initializeHmsAIPEngine() 111");

            Status errStatus = ((IapApiException) exc).getStatus();

            if (errStatus.getStatusCode() == 60050) {

                if (errStatus.hasResolution()) {

                    if (!this.loggedIn) {

                        // The resolution is started through runOnUiThread because this failure
                        // callback may not arrive on the main thread.
                        billingActivity.activity.runOnUiThread(new ResolutionTask(billingActivity, errStatus, this.activity, 11));

                    } else {

                        DebugLog.log("iap: HMS user not logged in by HUAWEI ID");

                    }

                }

                // A 60050 status without a resolution ends here and shows nothing.
                return;

            } else if (errStatus.getStatusCode() == 60054) {

                DebugLog.log("iap: HMS ORDER_ACCOUNT_AREA_NOT_SUPPORTED - country/region is supported by Huawei IAP");

                billingActivity.showMessage("In-app-purchase is not supported by Huawei Billing engine in your country/region.");

                return;

            } else {

                return;

            }

        }

        // Only exceptions that are not IapApiException reach this log.
        DebugLog.log("iap: HMS initializeHmsAIPEngine() other exception error: " + exc.getMessage());

    }

}
