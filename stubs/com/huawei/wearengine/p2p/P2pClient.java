// Stand-in for the Huawei Wear Engine SDK: talks to the watch app on the watch StandInWatch holds. With no watch
// attached a ping or send reports 16 (device not connected).
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.StandInWatch;
import com.huawei.wearengine.device.Device;

public class P2pClient {

    private static final int NOT_CONNECTED = 16;

    /**
     * Stored but never read in this stub; the SDK uses the peer package name and fingerprint to
     * choose the watch app to reach.
     */
    private String peerPkgName;
    private String peerFingerPrint;

    public P2pClient setPeerPkgName(String pkgName) {
        this.peerPkgName = pkgName;
        return this;
    }

    public P2pClient setPeerFingerPrint(String fingerPrint) {
        this.peerFingerPrint = fingerPrint;
        return this;
    }

    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        StandInWatch.receiver = receiver;
        return StandInWatch.done(null);
    }

    public Task<Void> unregisterReceiver(Receiver receiver) {
        if (StandInWatch.receiver == receiver) StandInWatch.receiver = null;
        return StandInWatch.done(null);
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        int result = reachable(device) ? StandInWatch.pingResult : NOT_CONNECTED;
        StandInWatch.post(() -> callback.onPingResult(result));
        return StandInWatch.done(null);
    }

    public Task<Void> send(Device device, Message message, SendCallback callback) {
        int result = NOT_CONNECTED;
        if (reachable(device)) {
            StandInWatch.sent.add(message);
            result = StandInWatch.sendResult;
        }
        int code = result;
        StandInWatch.post(() -> callback.onSendResult(code));
        return StandInWatch.done(null);
    }

    private static boolean reachable(Device device) {
        return device != null && device == StandInWatch.device() && device.isConnected();
    }
}
