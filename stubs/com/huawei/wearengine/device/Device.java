// Stand-in for the Huawei Wear Engine SDK: a bonded watch.
package com.huawei.wearengine.device;

public class Device {

    private final String name;
    private final String uuid;
    private boolean connected;

    public Device(String name, String uuid, boolean connected) {
        this.name = name;
        this.uuid = uuid;
        this.connected = connected;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
