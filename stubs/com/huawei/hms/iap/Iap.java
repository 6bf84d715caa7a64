// Stand-in for the Huawei IAP entry point (com.huawei.hms.iap), which is not served here.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {

    public static IapClient getIapClient(Activity activity) {
        // The activity is not used, unlike in the SDK.
        return new IapClient();
    }
}
