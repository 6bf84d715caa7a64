// Stand-in for the Huawei Wear Engine SDK: the value of a followed watch state.
package com.huawei.wearengine.monitor;

public class MonitorData {

    private final int value;

    public MonitorData(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
