/*
 * Chains the Wear Engine setup steps; kind chooses what each success or failure does, because the
 * same class is handed to different tasks. A success of any kind without its own case gets the
 * auth client and checks the device-manager permission. A WearEventCallback of kind 12 then either
 * lists the bonded devices or requests the permission, and a successful request comes back here as
 * kind 0. Kind 1 receives the bonded devices and wires the first connected one for messages, ping,
 * connection monitoring and service connection. Failures of kinds 2 to 6 and 8 are ignored, and
 * all others are broadcast as an error message.
 */
package app.wear;

import app.analytics.AnalyticsLogger;

import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.client.WearEngineClient;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.monitor.MonitorClient;
import com.huawei.wearengine.monitor.MonitorItem;

import java.util.ArrayList;
import java.util.List;

public final class WearAuthCallback
        implements com.huawei.hmf.tasks.OnSuccessListener,
        com.huawei.hmf.tasks.OnFailureListener,
        ServiceConnectionListener,
        com.huawei.hmf.tasks.OnCompleteListener,
        AuthCallback {

    public final int kind;

    public final WearEngineBridge host;

    public WearAuthCallback(WearEngineBridge host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onFailure(Exception error) {
        switch (this.kind) {
            case 8:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;

            // Kinds 12 and 13, the permission check and the permission request, end up here and
            // report the error text.
            default:

                String errorMessage = "[wco] checkPermission: onFailure() Permission error: " + error.getMessage();

                WearEngineBridge.broadcastNotification(this.host, errorMessage, -60);

        }

    }

    @Override
    public void onSuccess(Object object) {

        switch (this.kind) {

            // Kind 0 follows a granted permission request and asks for the bonded devices; a
            // failed lookup goes to WearEventCallback kind 0.
            case 0: {

                WearEngineBridge host = this.host;

                switch (this.kind) {
                    case 0: {

                        host.deviceClient
                                .getBondedDevices()
                                .addOnSuccessListener(new WearAuthCallback(host, 1))
                                .addOnFailureListener(new WearEventCallback(host, 0));

                        return;
                    }

                    default:
                        return;
                }
            }

            case 1: {

                WearEngineBridge host = this.host;
                // The success result of getBondedDevices; an empty list, or one with no connected
                // device, leaves host.device unchanged and wires nothing.
                List<Device> devices = (List) object;

                for (Device nextDev : devices) {

                    if (nextDev.isConnected()) {

                        // Only the first connected device is used, because the break below ends
                        // the loop after it is wired.
                        host.device = nextDev;

                        // host itself is registered as the receiver, so messages from this device
                        // reach the bridge.
                        host.p2pClient.registerReceiver(host.device, host)
                                .addOnFailureListener(new WearAuthCallback(host, 2))
                                .addOnSuccessListener(new WearEventCallback(host, 1));

                        host.broadcastEvent(707, null);

                        Device remoteDevice = host.device;
                        AnalyticsLogger eventCallback = new AnalyticsLogger(host, remoteDevice, 21);

                        host.p2pClient.ping(remoteDevice, eventCallback)
                                .addOnSuccessListener(new WearEventCallback(host, 4))
                                .addOnFailureListener(new WearAuthCallback(host, 4));

                        // Only connection changes are monitored, and they reach
                        // host.monitorCallback.
                        List<MonitorItem> monitorItemList = new ArrayList<>();

                        monitorItemList.add(MonitorItem.MONITOR_ITEM_CONNECTION);

                        MonitorClient monitorClient = host.monitorClient;

                        // Monitoring is skipped while host.monitorClient is null.
                        if (monitorClient != null) {

                            monitorClient.register(host.device, monitorItemList, host.monitorCallback)
                                    .addOnFailureListener(new WearAuthCallback(host, 3))
                                    .addOnSuccessListener(new WearEventCallback(host, 2));
                        }

                        WearAuthCallback connectionCallback = host.connectionCallback;
                        // A new client is created for every connected-device list, and the
                        // service-connection listener is registered on it.
                        WearEngineClient wearEngineClient = HiWear.getWearEngineClient(host.context, connectionCallback);

                        host.wearEngineClient = wearEngineClient;

                        if (wearEngineClient != null) {
                            wearEngineClient.registerServiceConnectionListener()
                                    .addOnSuccessListener(new WearEventCallback(host, 5))
                                    .addOnFailureListener(new WearAuthCallback(host, 5));
                        }

                        break;
                    }
                }

                return;
            }

            case 10: {

                WearEngineBridge host = this.host;

                switch (this.kind) {
                    case 0: {

                        host.deviceClient
                                .getBondedDevices()
                                .addOnSuccessListener(new WearAuthCallback(host, 1))
                                .addOnFailureListener(new WearEventCallback(host, 0));

                        return;
                    }

                    default:
                        return;
                }

            }
        }

        // Reached for kinds without a case above; the auth client is stored on host so that a
        // denied check can request the permission with it.
        WearEngineBridge host = this.host;

        AuthClient authClient = HiWear.getAuthClient(host.context);

        host.authClient = authClient;

        authClient.checkPermission(Permission.DEVICE_MANAGER)
                .addOnSuccessListener(new WearEventCallback(host, 12))
                .addOnFailureListener(new WearAuthCallback(host, 12))
                .addOnCompleteListener(new WearEventCallback(host, 11));

        // host.monitorClient is set only here, and kind 1 skips monitoring while it is null.
        host.monitorClient = HiWear.getMonitorClient(host.context);
    }

    /**
     * These callbacks are empty, so completion, service-connection and authorization events
     * trigger nothing through this class.
     */
    @Override // com.huawei.hmf.tasks.OnCompleteListener
    public void onComplete(com.huawei.hmf.tasks.Task task) {
    }

    @Override // com.huawei.wearengine.client.ServiceConnectionListener
    public void onServiceConnect() {
    }

    @Override // com.huawei.wearengine.client.ServiceConnectionListener
    public void onServiceDisconnect() {
    }

    @Override // com.huawei.wearengine.auth.AuthCallback
    public void onOk(Permission[] permissions) {
    }

    @Override // com.huawei.wearengine.auth.AuthCallback
    public void onCancel() {
    }

}
