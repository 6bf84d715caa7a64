// Stand-in for the Huawei HMS Core availability check (com.huawei.hms.api), which is not served here.
// HMS Core reports available, so the app's HMS code runs against the IAP stand-in.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
