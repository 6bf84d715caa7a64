/*
 * Builds its Wear Engine clients in openWearApp and asks for an available device; the success and
 * failure listeners carry the connection on from there. Outgoing messages become JSON and travel
 * as inline bytes or, when longer than the watch accepts, as a cache file, and requestSync starts
 * a run over the pending queue. The reconnect flag is set by openWearApp and onStart and cleared
 * by closeWearApp and onStop.
 */
package app.wear;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.client.WearEngineClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.monitor.MonitorClient;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.p2p.Receiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Connection to a Huawei watch through Wear Engine: finds the bonded watch, asks for the device
 * permission, registers for its messages and connection state, then greets the watch app; queued
 * messages go out one by one, each after the previous one was delivered.
 */
public final class WearEngineBridge extends WatchConnection implements Receiver {

    /** Package of the watch app the messages are for. */
    public static final String WATCH_PKG = "pl.velleto.photex";
    /** Signing fingerprint of the watch app; not kept in this tree. */
    public static final String WATCH_FINGERPRINT = "";
    /** Pause between two messages to a HarmonyOS watch, in milliseconds. */
    public static final long SEND_DELAY = 500L;

    public DeviceClient deviceClient;
    public P2pClient p2pClient;
    public AuthClient authClient;
    public MonitorClient monitorClient;
    public WearEngineClient wearEngineClient;

    /**
     * Kept as fields so closeWearApp can unregister the same monitorCallback instance and every
     * send reports through the one sendCallback.
     */
    public final WearAuthCallback deviceCallback = new WearAuthCallback(this, 6);
    public final WearEventCallback monitorCallback = new WearEventCallback(this, 6);
    public final WearAuthCallback connectionCallback = new WearAuthCallback(this, 6);
    public final WearEventCallback sendCallback = new WearEventCallback(this, 6);

    public WearEngineBridge(Context context) {
        super(context);
        session.wearOs = false;
    }

    /** Stores the message as the session status, shows it and tells the screens. */
    public static void broadcastNotification(WearEngineBridge host, String message, int code) {
        // session is static, so the stored status is visible to every screen that reads it.
        session.status = message;
        host.showMessage(message);
        host.broadcastEvent(code, message);
    }

    public final void broadcastEvent(int event, String message) {
        Intent intent = new Intent("ACTION_NOTIFICATION");
        intent.putExtra("EVENT", event);
        // A null message leaves out the MESSAGE extra, so receivers get only EVENT.
        if (message != null) intent.putExtra("MESSAGE", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void openWearApp() {
        reconnect = true;
        deviceClient = HiWear.getDeviceClient(context);
        // The p2p client is bound to the watch app's package and fingerprint before any message is
        // sent.
        p2pClient = HiWear.getP2pClient(context).setPeerPkgName(WATCH_PKG).setPeerFingerPrint(WATCH_FINGERPRINT);
        // The flow goes on only when the device query succeeds; a failure goes to the kind-10
        // callback.
        deviceClient.hasAvailableDevices()
                .addOnSuccessListener(new WearAuthCallback(this, 7))
                .addOnFailureListener(new WearEventCallback(this, 10));
    }

    @Override
    public void closeWearApp() {
        reconnect = false;
        // Clients never created are skipped, so closeWearApp may run before openWearApp;
        // unregister results go to callbacks.
        if (p2pClient != null) {
            p2pClient.unregisterReceiver(this)
                    .addOnSuccessListener(new WearEventCallback(this, 8))
                    .addOnFailureListener(new WearAuthCallback(this, 8));
        }
        if (monitorClient != null) {
            monitorClient.unregister(monitorCallback)
                    .addOnSuccessListener(new WearEventCallback(this, 6))
                    .addOnFailureListener(new WearAuthCallback(this, 6));
        }
        if (wearEngineClient != null) {
            wearEngineClient.unregisterServiceConnectionListener();
        }
    }

    @Override
    public void onReceiveMessage(Message message) {
        // Messages without data are ignored; data is decoded as UTF-8 and handed to the shared
        // handleMessage.
        if (message.getData() != null) {
            handleMessage(new String(message.getData(), StandardCharsets.UTF_8));
        }
    }

    /** Bytes up to the watch's accepted message length go as data, longer ones as a file. */
    @Override
    public final void send(Object message) {
        // Nothing is sent until both a target device and the p2p client exist.
        if (device == null || p2pClient == null) {
            return;
        }
        byte[] bytes = toJson(message).getBytes(StandardCharsets.UTF_8);
        // 0 when the watch's limits are unknown, which keeps every payload inline.
        int maxLength = watchDevice != null ? watchDevice.getMaxJSONLength() : 0;
        Message.Builder builder = new Message.Builder();
        // Example: with a limit of 1000, a 1500-byte JSON goes out as payload_<sentCount>.json in
        // the cache dir; 1000 bytes or fewer go inline.
        if (maxLength > 0 && bytes.length > maxLength) {
            File file = new File(context.getCacheDir(), "payload_" + sentCount + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write ends any running sync and sends nothing.
                if (sending) stopSending();
                return;
            }
            builder.setPayload(file);
        } else {
            builder.setPayload(bytes);
        }
        p2pClient.send(device, builder.build(), sendCallback)
                .addOnSuccessListener(new WearEventCallback(this, 6))
                .addOnFailureListener(new WearAuthCallback(this, 6));
    }

    @Override
    public void requestSync() {
        // Syncs only with a non-empty queue and a known device; the queue size goes to startSync
        // before the first payload.
        if (pendingMessages != null && !pendingMessages.isEmpty() && device != null) {
            startSync(pendingMessages.size());
            sendPayload();
        }
    }

    @Override
    public String getWatchName(String fallback) {
        return device != null ? device.getName() : fallback;
    }

    @Override
    public void onStart() {
        reconnect = true;
        // Greets the watch again only when a device is known and not yet connected.
        if (device != null && !connected) {
            sendHello();
        }
    }

    @Override
    public void onStop() {
        reconnect = false;
    }
}
