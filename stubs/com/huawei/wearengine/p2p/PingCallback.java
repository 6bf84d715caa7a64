// Stand-in for the Huawei Wear Engine SDK: result of a ping (200 not installed, 201 not running, 202 running).
package com.huawei.wearengine.p2p;

public interface PingCallback {
    void onPingResult(int resultCode);
}
