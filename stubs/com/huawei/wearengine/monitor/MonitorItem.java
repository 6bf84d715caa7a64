// Stand-in for the Huawei Wear Engine SDK: a watch state the phone can follow.
package com.huawei.wearengine.monitor;

public class MonitorItem {

    public static final MonitorItem MONITOR_ITEM_CONNECTION = new MonitorItem("connectionStatus");

    private final String name;

    private MonitorItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
