// Stand-in for the Huawei Wear Engine SDK: checks and requests permissions (StandInWatch.permissionGranted).
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.StandInWatch;

public class AuthClient {

    public Task<Boolean> checkPermission(Permission permission) {
        return StandInWatch.done(StandInWatch.permissionGranted);
    }

    /** The user grants the permission. */
    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        StandInWatch.permissionGranted = true;
        StandInWatch.post(() -> callback.onOk(permissions));
        return StandInWatch.done(null);
    }
}
