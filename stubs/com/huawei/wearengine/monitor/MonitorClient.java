// Stand-in for the Huawei Wear Engine SDK: follows the watch's states (StandInWatch.connectionChanged reports them).
package com.huawei.wearengine.monitor;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.StandInWatch;
import com.huawei.wearengine.device.Device;

import java.util.List;

public class MonitorClient {

    /**
     * Device and items are ignored here; the SDK watches exactly those.
     */
    public Task<Void> register(Device device, List<MonitorItem> items, MonitorListener listener) {
        StandInWatch.monitorListener = listener;
        return StandInWatch.done(null);
    }

    public Task<Void> unregister(MonitorListener listener) {
        if (StandInWatch.monitorListener == listener) StandInWatch.monitorListener = null;
        return StandInWatch.done(null);
    }
}
