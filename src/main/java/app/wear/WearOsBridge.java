/*
 * Bound to one Node for its whole life; the message client comes at construction, and the listener
 * is added in openWearApp and removed in closeWearApp. Every send goes to that node on PATH as
 * UTF-8 JSON, and this object hears the result: during a sync run each success moves on to the
 * next payload, and any failure ends the run.
 */
package app.wear;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;


/**
 * Connection to a Wear OS watch through the Play Services data layer: messages to and from the
 * watch app on one node; queued messages go out one by one, each after the previous one was sent.
 */
public final class WearOsBridge extends WatchConnection
        implements MessageClient.OnMessageReceivedListener, OnSuccessListener<Integer>, OnFailureListener {

    /** Path of the watch app's messages. */
    public static final String PATH = "/photex";

    public MessageClient messageClient;

    public WearOsBridge(Context context, Node node) {
        super(context);
        this.node = node;
        this.messageClient = Wearable.getMessageClient(context);
        session.wearOs = true;
    }

    @Override
    public void openWearApp() {
        reconnect = true;
        messageClient.addListener(this);
        sendHello();
    }

    @Override
    public void closeWearApp() {
        reconnect = false;
        messageClient.removeListener(this);
    }

    @Override
    public void onMessageReceived(MessageEvent event) {
        // Messages from any other node are dropped.
        if (node.getId().equals(event.getSourceNodeId())) {
            handleMessage(new String(event.getData(), StandardCharsets.UTF_8));
        }
    }

    @Override
    public final void send(Object message) {
        messageClient.sendMessage(node.getId(), PATH, toJson(message).getBytes(StandardCharsets.UTF_8))
                .addOnSuccessListener(this)
                .addOnFailureListener(this);
    }

    @Override
    public void onSuccess(Integer requestId) {
        // Results that arrive while no sync runs change nothing.
        if (sending) {
            sentCount++;
            notifyProgress();
            // Example: with total 3, the third success makes sentCount 3 and ends the run; the
            // first two each send the next payload.
            if (sentCount == total) {
                stopSending();
            } else {
                sendPayload();
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (sending) {
            stopSending();
        }
    }

    @Override
    public void requestSync() {
        // Needs a non-empty queue and a node; the queue size goes to startSync first.
        if (pendingMessages != null && !pendingMessages.isEmpty() && node != null) {
            startSync(pendingMessages.size());
            sendPayload();
        }
    }

    @Override
    public String getWatchName(String fallback) {
        return node != null ? node.getDisplayName() : fallback;
    }

    @Override
    public void onStart() {
        reconnect = true;
        // Greets again whenever not connected; the node comes from the constructor, so unlike the
        // Wear Engine bridge there is no device check.
        if (!connected) {
            sendHello();
        }
    }

    @Override
    public void onStop() {
        reconnect = false;
    }
}
