// Stand-in for the Huawei Wear Engine SDK: lists the watches bonded to the phone (the one StandInWatch holds).
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.StandInWatch;

import java.util.ArrayList;
import java.util.List;

public class DeviceClient {

    public Task<Boolean> hasAvailableDevices() {
        return StandInWatch.done(StandInWatch.device() != null);
    }

    public Task<List<Device>> getBondedDevices() {
        List<Device> devices = new ArrayList<>();
        if (StandInWatch.device() != null) devices.add(StandInWatch.device());
        return StandInWatch.done(devices);
    }
}
