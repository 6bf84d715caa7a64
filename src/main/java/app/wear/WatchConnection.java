/*
 * Tracks one phone-to-watch link and the sync of a queue of messages to the watch, and leaves the
 * transport to subclasses through send, onStart, onStop, getWatchName and requestSync. Incoming
 * JSON text goes through handleMessage, which updates the connected flag, the static session,
 * App.device, App.premium and appInfo, and tells the listeners. A sync runs in this order:
 * startSync resets the counters, sendPayload sends the message at sentCount, and an
 * acknowledgement handled elsewhere raises sentCount before the next sendPayload, until
 * stopSending. Every listener is cast to MainActivity, so any other WatchListener in listeners
 * makes these methods throw.
 */
package app.wear;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;

import app.billing.ActivityRunnable;
import app.billing.BaseActivity;
import app.billing.ProgressUpdater;
import app.compat.CodeNames;
import app.watch.DataSink;
import app.watch.WatchListener;

import com.google.android.gms.wearable.Node;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.huawei.wearengine.device.Device;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.velleto.photex.App;
import pl.velleto.photex.MainActivity;
import pl.velleto.photex.models.AppInfo;
import pl.velleto.photex.wearable.messages.RemoteMessageBitmap;
import pl.velleto.photex.wearable.messages.RemoteMessageHello;
import pl.velleto.photex.wearable.messages.RemoteMessageLicense;
import pl.velleto.photex.wearable.models.WatchAppCountersBucket;
import pl.velleto.photex.wearable.models.WatchAppSettingsBucket;

abstract public class WatchConnection {


    /**
     * Shared by every connection in the process; handleMessage and the setters write the device,
     * settings, counters and flags kept here.
     */
    public final static WatchSession session = new WatchSession();

    public final Context context;

    /**
     * Wear Engine device of the link; when the link drops, setConnected reports its name in
     * preference to node.
     */
    public Device device;

    /**
     * Wear OS node; its display name is reported only when device is null.
     */
    public Node node;

    public boolean connected;

    /**
     * Read by the connection monitor: when set, a link that comes back while not connected is
     * greeted again with sendHello.
     */
    public boolean reconnect;

    public final ArrayList<WatchListener> listeners;

    public final Gson gson = new GsonBuilder().create();

    /**
     * Raw list of outgoing messages; sentCount indexes into it, and sendPayload ends the sync once
     * the index passes its end.
     */
    public List pendingMessages;

    public boolean sending;

    /**
     * Count given to startSync; the send-result handler ends the sync when sentCount equals it,
     * regardless of the list's own size.
     */
    public int total;

    /**
     * Number of acknowledged messages, which is also the index of the next message to send.
     */
    public int sentCount;

    public pl.velleto.photex.models.Device watchDevice;

    public AppInfo appInfo;

    public void setMessages(List messages) {
        // Only swaps the list; sentCount and sending stay as they are, so startSync must reset
        // them before the new list is sent from its start.
        pendingMessages = messages;
    }

    public abstract void onStart ();

    public abstract void onStop ();

    public DataSink dataSink;

    public WatchConnection(Context context) {
        this.context = context;
        this.listeners = new ArrayList<>();
    }

    public void openWearApp () {

    }

    public void closeWearApp () {

    }

    public abstract String getWatchName(String fallback);

    public abstract void requestSync ();

    public void sendLicense(int level) {
        send(new RemoteMessageLicense(level));
    }

    /** Sends one message to the watch app. */
    public abstract void send(Object message);

    public final void sendHello() {
        send(hello());
    }

    /** Sends the next queued message; stops when all are out. */
    public final void sendPayload() {
        // Does not advance sentCount, because the send-result handler raises it. With two queued
        // messages and sentCount 2, this ends the sync instead of reading past the list.
        if (pendingMessages == null || sentCount >= pendingMessages.size()) {
            stopSending();
        } else {
            send(pendingMessages.get(sentCount));
        }
    }

    public final void startSync(int count) {
        // Resets the counters but sends nothing; the first message goes out with the next
        // sendPayload.
        this.sentCount = 0;
        this.sending = true;
        this.total = count;

        int progress = 0;

        // progress is always 1 here, so each listener is shown the first of count messages, for
        // example 1 of 5.
        progress ++;

        for (WatchListener listener : this.listeners) {
            // Throws if the listener is null or is not a MainActivity.
            MainActivity activity = java.util.Objects.requireNonNull((MainActivity) listener);

            activity.runOnUiThread(new ProgressUpdater(activity, progress, count));
        }
    }

    public final void onDeviceConnected (pl.velleto.photex.models.Device device, WatchAppSettingsBucket settings, WatchAppCountersBucket counters) {

        String deviceName = device.n;

        for(WatchListener listener : this.listeners) {
            MainActivity activity = java.util.Objects.requireNonNull((MainActivity) listener);
            // Each listener is shown the device name with the flag true; setConnected passes false
            // when the link drops.
            activity.showMessage(device.getDeviceName(), true);
        }

        // Replaces the session's whole view of the watch, including any settings and counters left
        // from an earlier device.
        WatchConnection.session.device = device;
        WatchConnection.session.connected = true;
        WatchConnection.session.settings = settings;
        WatchConnection.session.counters = counters;

    }

    public final void setConnected (boolean connect_state) {

        // Broadcasts only on a change from connected to disconnected, so repeated false calls send
        // a single event.
        if (this.connected && !connect_state) {

            Intent intent = new Intent("ACTION_NOTIFICATION");
            intent.setAction("ACTION_NOTIFICATION");
            intent.putExtra("EVENT", 709);
            App.broadcastManager.sendBroadcast(intent);
        }

        this.connected = connect_state;

        if (!this.connected) {

            for(WatchListener listener : this.listeners) {
                MainActivity activity = java.util.Objects.requireNonNull((MainActivity) listener);

                String device_text = null;

                // The name comes from the Wear Engine device first, then from the Wear OS node;
                // with neither, null is passed to showMessage.
                if (this.device != null) {

                    device_text = this.device.getName();

                } else if (this.node != null) {

                    device_text = this.node.getDisplayName();
                }
                activity.showMessage(device_text, false);
            }
        }

        // The session mirrors the flag on every call, including calls that change nothing.
        WatchConnection.session.connected = this.connected;

    }

    public final void stopSending () {

        // Resetting sentCount to 0 means a later sendPayload starts at the head of the list.
        this.sending = false;
        this.sentCount = 0;

        for(WatchListener listener : this.listeners) {
            MainActivity activity = java.util.Objects.requireNonNull((MainActivity) listener);
            // Posts the same ActivityRunnable code 2 that the connection monitor posts when the
            // link drops.
            activity.runOnUiThread(new ActivityRunnable(activity, 2));
        }
    }

    public final void notifyProgress () {

        for(WatchListener listener : this.listeners) {

            MainActivity activity = java.util.Objects.requireNonNull((MainActivity) listener);

            // Reports the 1-based position of the next message: after the first acknowledgement
            // sentCount is 1, so with total 4 the listener sees 2 of 4.
            activity.runOnUiThread(new ProgressUpdater(activity, this.sentCount + 1, this.total));
        }

    }

// -------------------------------
// Counters
// -------------------------------

    public final void setCounters (WatchAppCountersBucket counters) {
        // Listeners are not updated here; the loop only checks that none of them is null.
        WatchConnection.session.counters = counters;

        for(WatchListener listener : this.listeners) {
            java.util.Objects.requireNonNull(listener);
        }
    }

// -------------------------------
// Settings
// -------------------------------

    public final void setSettings (WatchAppSettingsBucket settings) {
        // The loop only checks that each listener is non-null and is a MainActivity; nothing is
        // shown.
        WatchConnection.session.settings = settings;

        for(WatchListener listener : this.listeners) {
            java.util.Objects.requireNonNull((MainActivity) listener);
        }
    }


// -------------------------------

    public final void showMessage(String message) {
        for(WatchListener listener : this.listeners) {
            ((MainActivity) listener).showMessage(message, false);
        }
        // The error flag is set after the message reaches the listeners, and nothing in this class
        // clears it.
        WatchConnection.session.hasError = true;
    }

    /**
     * Returns the type from field m, an empty string when m is absent, or null when the text is
     * not valid JSON; every state change depends on that type.
     */
    public final String handleMessage (String message) {

        String mType = "";

        try {

            // Built before parsing but broadcast only for a hello.
            Intent intent = new Intent("ACTION_NOTIFICATION");
            intent.setAction("ACTION_NOTIFICATION");

            JSONObject json = new JSONObject(message);
            mType = json.optString("m");

            // 0 means the message type is not a known code
            int msgCode = 0;
            // Compares case-insensitively, while the branches below use exact equals, so an
            // upper-case form of hel passes this check and marks the watch connected but reaches
            // no branch.
            for (int code : CodeNames.codes()) {
                if (CodeNames.codeName(code).equalsIgnoreCase(mType)) {
                    msgCode = code;
                    break;
                }
            }

            // Unknown types change nothing, yet their text is still returned to the caller.
            if (msgCode != 0) {

                // A disconnect or close message must not mark the watch connected first.
                if (!mType.equals("dis") && !mType.equals("clo")) {
                    this.setConnected(true);
                }

                if (mType.equals("hel")) {

                    String dn = json.optString("dN");
                    String ds = json.optString("dS");
                    int bv = json.optInt("buV");
                    int sw = json.optInt("sW");
                    int sh = json.optInt("sH");
                    int ss = json.optInt("sS");
                    int ml = json.optInt("msg_len");

                    // Assigned to both watchDevice and App.device; the send-result handler later
                    // reads App.device to choose how the next message is sent.
                    pl.velleto.photex.models.Device device = this.watchDevice = new pl.velleto.photex.models.Device(dn, ds, bv, sw, sh, ss, ml);

                    App.device = device;

                    int vc = json.optInt("vC");

                    int cpc = json.optInt("c_pc"); // counter photos current
                    int cpm = json.optInt("c_pm"); // counter photos max

                    int ctc = json.optInt("c_tc"); // counter text current
                    int ctm = json.optInt("c_tm"); // counter text max
                    int txm = json.optInt("txt_m", 4096); // max length of single text message

                    // A missing counter field reads as 0, but a missing txt_m reads as 4096.
                    WatchAppCountersBucket counters = new WatchAppCountersBucket(cpc, cpm, ctc, ctm, txm);

                    int sp = json.optInt("s_stp");
                    int st = json.optInt("s_stt");
                    int sg = json.optInt("s_pct");

                    WatchAppSettingsBucket settings = new WatchAppSettingsBucket(sp, st, sg);

                    long free_space = json.optLong("fs");

                    // Kept on this connection so that later itu messages can update its counters;
                    // before the first hello, appInfo is null and those updates are skipped.
                    this.appInfo = new AppInfo(vc,
                            cpc, cpm,
                            ctc, ctm,
                            sp, st, txm
                    );

                    intent.putExtra("EVENT", 708);
                    App.broadcastManager.sendBroadcast(intent);

                    // Listeners and the session learn of the device first, and then the settings
                    // and counters are stored again through the setters.
                    onDeviceConnected(this.watchDevice, settings, counters);
                    setSettings(settings);
                    setCounters(counters);

                    int p4 = json.optInt("p4", 0);

                    // Only the value 1 enables premium; a missing p4 reads as 0 and clears it.
                    App.premium = p4 == 1;


                } else if (mType.equals ("itu")) {

                    int cpc = json.optInt("c_pc"); // counter photos current
                    int cpm = json.optInt("c_pm"); // counter photos max

                    int ctc = json.optInt("c_tc"); // counter text current
                    int ctm = json.optInt("c_tm"); // counter text max
                    int txm = json.optInt("txt_m", 4096); // max length of single text message

                    if (this.appInfo != null) {
                        this.appInfo.updateListsCounters(cpc, cpm, ctc, ctm, txm);
                    }

                    WatchAppCountersBucket counters = new WatchAppCountersBucket(cpc, cpm, ctc, ctm, txm);

                    setCounters(counters);

                } else if (mType.equals("dis") || mType.equals("clo")) {

                    this.setConnected(false);

                } else if (mType.equals ("set")) {

                    int sp = json.optInt("s_stp");
                    int st = json.optInt("s_stt");
                    int sg = json.optInt("s_pct");

                    WatchAppSettingsBucket settings = new WatchAppSettingsBucket(sp, st, sg);
                    setSettings(settings);

                } else if (mType.equals ("not")) {
                    // Only code 1 is acted on, as a disconnect; other codes leave the link as it
                    // is.
                    int code = json.optInt("c");

                    if (code == 1) {
                        this.setConnected(false);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Null tells the caller that the text could not be parsed, which differs from the
            // empty string returned for a missing type.
            mType = null;
        }

        return mType;
    }

    /** The phone's greeting: its model, the app version and the license level. */
    public final RemoteMessageHello hello() {
        return new RemoteMessageHello(Build.MODEL, AppInfo.getLocalAppInfo_VersionCode(), App.isPremium() ? 1 : 0);
    }

    /** JSON of a message; a bitmap goes as Base64 of its PNG in d, as Gson can't write a Bitmap itself. */
    public final String toJson(Object message) {
        if (message instanceof RemoteMessageBitmap) {
            RemoteMessageBitmap bitmap = (RemoteMessageBitmap) message;
            // Only these fields and d are written; if d is null, the key is left out rather than
            // written as null.
            JsonObject json = new JsonObject();
            json.addProperty("m", bitmap.m);
            json.addProperty("uid", bitmap.uid);
            json.addProperty("creationTime", bitmap.creationTime);
            json.addProperty("fileName", bitmap.fileName);
            if (bitmap.d != null) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                bitmap.d.compress(Bitmap.CompressFormat.PNG, 100, png);
                json.addProperty("d", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
            }
            return gson.toJson(json);
        }
        return gson.toJson(message);
    }

}
