// Control of the Wear Engine stand-in (not part of the SDK): a test or a run attaches a watch, lets it send a message
// to the phone, changes its connection state and reads what the phone sent. No watch is attached by default.
package com.huawei.wearengine;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.monitor.MonitorListener;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.Receiver;

import java.util.ArrayList;
import java.util.List;

public final class StandInWatch {

    /** What the phone sent to the watch, in order. */
    public static final List<Message> sent = new ArrayList<>();
    /** Ping answer: 200 app not installed, 201 app not running, 202 app running. */
    public static int pingResult = 202;
    /** Send answer: 207 delivered. */
    public static int sendResult = 207;
    /** Whether the phone user granted the DEVICE_MANAGER permission. */
    public static boolean permissionGranted = true;

    public static Receiver receiver;
    public static MonitorListener monitorListener;

    private static Device device;

    private StandInWatch() {
    }

    public static void attach(Device watch) {
        device = watch;
    }

    public static void detach() {
        device = null;
    }

    public static Device device() {
        return device;
    }

    /** The watch sends bytes (the watch app's JSON) to the receiver the phone registered. */
    public static void deliver(byte[] data) {
        if (receiver != null) receiver.onReceiveMessage(new Message.Builder().setPayload(data).build());
    }

    /** The watch's connection state changes (2 connected, 3 disconnected, 4/5 other states). */
    public static void connectionChanged(int state) {
        if (device != null) device.setConnected(state == 2);
        if (monitorListener != null) monitorListener.onChanged(0, MonitorItem.MONITOR_ITEM_CONNECTION, new MonitorData(state));
    }

    public static void reset() {
        sent.clear();
        pingResult = 202;
        sendResult = 207;
        permissionGranted = true;
        receiver = null;
        monitorListener = null;
        device = null;
    }

    /** A task that has ended with the result; listeners run on the main looper. */
    public static <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    /** Runs a callback on the main looper, as the SDK reports results asynchronously. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
