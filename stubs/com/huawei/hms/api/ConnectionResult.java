// Stand-in for the Huawei HMS Core connection result codes (com.huawei.hms.api), which are not served here.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
