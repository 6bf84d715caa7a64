// Stand-in for the Huawei Wear Engine SDK: result of a send (207 delivered).
package com.huawei.wearengine.p2p;

public interface SendCallback {
    void onSendResult(int resultCode);

    void onSendProgress(long progress);
}
