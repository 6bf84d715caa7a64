// Stand-in for the Huawei Wear Engine SDK: connection to the phone's Wear Engine service.
package com.huawei.wearengine.client;

public interface ServiceConnectionListener {
    void onServiceConnect();

    void onServiceDisconnect();
}
