// Stand-in for the Huawei Wear Engine SDK: gets the messages the watch app sends.
package com.huawei.wearengine.p2p;

public interface Receiver {
    void onReceiveMessage(Message message);
}
