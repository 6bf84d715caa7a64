// Stand-in for the Huawei IAP intent helper (com.huawei.hms.iap.util), which is not served here. It reads the
// extras of a result intent; a missing intent or extra reads as failed (-1) or null.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {

    public static int parseRespCodeFromIntent(Intent data) {
        return data == null ? -1 : data.getIntExtra("returnCode", -1);
    }

    public static String parseCarrierIdFromIntent(Intent data) {
        return data == null ? null : data.getStringExtra("carrierId");
    }

    public static String parseCountryFromIntent(Intent data) {
        return data == null ? null : data.getStringExtra("country");
    }
}
