/*
 * Handles Wear Engine task results, connection-monitor changes and send results for the bridge,
 * again with kind selecting the behaviour. The result of the permission check decides between
 * listing the bonded devices and requesting the permission, and a failed device lookup is
 * broadcast as an error. Send results drive the message sync: each acknowledged message raises
 * sentCount and reports progress, then the sync either ends at total or sends the next message.
 * Values from the connection monitor either greet a returning watch again or tear down the
 * connected state.
 */
package app.wear;

import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.monitor.MonitorListener;
import com.huawei.wearengine.p2p.SendCallback;

import app.billing.ActivityRunnable;
import app.watch.WatchListener;
import pl.velleto.photex.App;
import pl.velleto.photex.MainActivity;
import pl.velleto.photex.models.Device;

public final class WearEventCallback
        implements com.huawei.hmf.tasks.OnFailureListener,
        com.huawei.hmf.tasks.OnSuccessListener,
        MonitorListener,
        SendCallback,
        com.huawei.hmf.tasks.OnCompleteListener {

    public final int kind;

    public final WearEngineBridge host;


    public WearEventCallback(WearEngineBridge host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onFailure(Exception error) {

        // Only kinds 0 and 10 report anything; all other failures pass silently.
        switch (this.kind) {

            case 0: {

                WearEngineBridge host = this.host;

                WearEngineBridge.broadcastNotification(host, "[wco] Looking for Harmony OS watch error: " + error.getMessage(), -82);

                return;
            }

            case 10: {

                WearEngineBridge host = this.host;

                WearEngineBridge.broadcastNotification(host, "[wco] Not found any Harmony OS powered watch around.", -51);

                return;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {

        // These kinds only signal that a registration or ping succeeded, and nothing follows from
        // them.
        switch (this.kind) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 8: {
                return;
            }

            default:
                break;
        }

        // Other kinds, such as 12 from the permission check, carry a Boolean result.
        Boolean _result = (Boolean) object;

        boolean result = _result;

        WearEngineBridge host = this.host;

        // Granted: go straight to the bonded devices, which WearAuthCallback kind 1 handles.
        if (result) {
            host.deviceClient
                    .getBondedDevices()
                    .addOnSuccessListener(new WearAuthCallback(host, 1))
                    .addOnFailureListener(new WearEventCallback(host, 0));

            return;

        } else {
            AuthClient client = host.authClient;
            Permission[] permissions = new Permission[] {Permission.DEVICE_MANAGER};

            // Not granted: request the permission through host.deviceCallback; a grant continues
            // in WearAuthCallback kind 0, and a failure is reported by kind 13.
            client.requestPermission(host.deviceCallback, permissions)
                    .addOnSuccessListener(new WearAuthCallback(host, 0))
                    .addOnFailureListener(new WearAuthCallback(host, 13));
        }


    }

    @Override // com.huawei.hmf.tasks.OnCompleteListener
    public void onComplete(com.huawei.hmf.tasks.Task task) {
    }

    @Override // com.huawei.wearengine.monitor.MonitorListener
    public void onChanged(int eventType, MonitorItem monitorItem, MonitorData monitorData) {

        if (MonitorItem.MONITOR_ITEM_CONNECTION.getName().equals(monitorItem.getName())) {

            int action = monitorData.asInt();

            WearEngineBridge host = this.host;

            switch (action) {

                case 2: {

                    // Value 2 greets the watch again only when reconnect is set, a device is known
                    // and the link is marked down, so a live link never gets a second hello.
                    if (host.reconnect && host.device != null && !host.connected) {
                        host.sendHello();
                    }

                    break;
                }

                case 3: {

                    // Value 3 clears the connection, which broadcasts the drop event once. It then
                    // clears each activity's message and posts ActivityRunnable code 2, as
                    // stopSending does, but leaves sending and sentCount unchanged.
                    host.setConnected(false);

                    for (WatchListener listener : host.listeners) {
                        MainActivity activity = java.util.Objects.requireNonNull((MainActivity) listener);
                        activity.showMessage(null, false);
                        activity.runOnUiThread(new ActivityRunnable(activity, 2));
                    }

                    WatchConnection.session.connected = false;

                    break;
                }

                case 4: {

                    break;
                }
            }
        }
    }

    @Override // com.huawei.wearengine.p2p.SendCallback
    public void onSendResult(int resultCode) {

        WearEngineBridge host = this.host;

        switch (resultCode) {

            // Result 207 counts as an acknowledgement, and it is ignored when no sync is running.
            case 207: {

                if (host.sending) {

                    host.sentCount++;

                    host.notifyProgress();

                    // For example, with total 3, the third acknowledgement makes sentCount 3 and
                    // ends the sync; before that point, the next message is sent.
                    if (this.host.sentCount == this.host.total) {

                        this.host.stopSending();

                    } else {

                        Device device = App.device;
                        // With no App.device, the platform stays not_defined and the next message
                        // is sent directly.
                        String platform = "not_defined";
                        if (device != null) {
                            platform = device.s;
                        }
                        if (platform.equals("harmonyos")) {
                            // For harmonyos, the next send is handed to a DelayedSendTask on a new
                            // thread instead of being made from this callback.
                            new Thread(new DelayedSendTask(this.host, 0)).start();
                        } else {
                            this.host.sendPayload();
                        }
                    }
                }

                break;
            }

            default: {
                // Any other result code stops a running sync and resets its counter.
                if (host.sending) {

                    host.stopSending();
                }

            }

        }

    }

    @Override // com.huawei.wearengine.p2p.SendCallback
    public void onSendProgress(long progress) {
    }


}
