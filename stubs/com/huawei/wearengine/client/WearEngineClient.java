// Stand-in for the Huawei Wear Engine SDK: the service connection; the service is always there.
package com.huawei.wearengine.client;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.StandInWatch;

public class WearEngineClient {

    private final ServiceConnectionListener listener;

    public WearEngineClient(ServiceConnectionListener listener) {
        this.listener = listener;
    }

    public Task<Void> registerServiceConnectionListener() {
        if (listener != null) StandInWatch.post(listener::onServiceConnect);
        return StandInWatch.done(null);
    }

    public Task<Void> unregisterServiceConnectionListener() {
        return StandInWatch.done(null);
    }
}
