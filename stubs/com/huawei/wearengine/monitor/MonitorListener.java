// Stand-in for the Huawei Wear Engine SDK: told when a followed watch state changes.
package com.huawei.wearengine.monitor;

public interface MonitorListener {
    void onChanged(int errorCode, MonitorItem monitorItem, MonitorData monitorData);
}
