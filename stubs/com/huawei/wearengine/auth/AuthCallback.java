// Stand-in for the Huawei Wear Engine SDK: the answer of the permission dialog.
package com.huawei.wearengine.auth;

public interface AuthCallback {
    void onOk(Permission[] permissions);

    void onCancel();
}
