// Stand-in for the Huawei HMS Core availability check (com.huawei.hms.api), which is not served here.
// HMS Core reports available, so the app's HMS code runs against the IAP stand-in; a test may set another status
// (a phone without HMS Core).
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static int status = ConnectionResult.SUCCESS;

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores context and returns status; the SDK checks the device's HMS Core.
     */
    public int isHuaweiMobileServicesAvailable(Context context) {
        return status;
    }
}
