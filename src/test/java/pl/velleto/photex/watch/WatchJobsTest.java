/*
 * Drives every screen end to end under Robolectric with native graphics: folders, photos, texts,
 * watch settings, and both watch transports. Helpers from WatchTestBase add media rows, launch
 * MainActivity, connect or deliver watch messages, and read captured output as JSON. Output is
 * captured in StandInWatch.sent for the wearengine path and in NodeRecorder.sent for Wear OS. Each
 * test acts through views the way a user would. The order matters: grant access or connect before
 * acting, clear sent just before the action being checked, and idle or waitFor before reading
 * results, because sends finish on other work.
 */
package pl.velleto.photex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ActivityRunnable;
import app.gallery.FolderViewHolder;
import app.gallery.PhotoViewHolder;
import app.wear.WatchConnection;
import app.wear.WearOsBridge;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.MessageOptions;
import com.google.android.gms.wearable.Node;
import com.huawei.wearengine.StandInWatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import pl.velleto.photex.App;
import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;
import pl.velleto.photex.ui.folders.FoldersFragment;
import pl.velleto.photex.ui.photos.PhotosFragment;
import pl.velleto.photex.ui.texts.TextsFragment;
import pl.velleto.photex.ui.watch.WatchHMOSFragment;

/** One test per job of the folders, photos, texts and watch screens and the watch connection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchJobsTest extends WatchTestBase {

    /**
     * Clicks the first folder's thumbnail and returns the screen shown next. Position 0 is Camera
     * in these tests because the folders list puts it first. The list must already be loaded and
     * laid out, or the holder lookup returns null.
     */
    private PhotosFragment openCamera(MainActivity activity) {
        FoldersFragment folders = screen(activity);
        ((FolderViewHolder) folders.recyclerView.findViewHolderForAdapterPosition(0)).imageView.performClick();
        // Lets the click's navigation complete so screen() sees the photos fragment, not the
        // folders one.
        idle(0);
        return screen(activity);
    }

    /**
     * Returns the bound holder for a grid position; it is null when that row is not laid out.
     */
    private static PhotoViewHolder photo(PhotosFragment f, int position) {
        return (PhotoViewHolder) f.binding.rvPhotos.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void foldersListImageFoldersAndOpenThePickedOne() throws Exception {
        // Two rows share the Camera bucket, so these three rows give only two folders.
        addRow("/sdcard/DCIM/Camera/a.jpg", "Camera", 1);
        addRow("/sdcard/DCIM/Camera/b.jpg", "Camera", 2);
        addRow("/sdcard/Pictures/Screenshots/s.png", "Screenshots", 3);

        MainActivity activity = launch();
        FoldersFragment folders = screen(activity);
        // Before access is granted, the empty view stands in for the list.
        assertTrue("no permission", visible(folders.emptyView));

        grantPhotos();
        // A granted result (0) in the permission callback makes the folders screen reload with the
        // rows added above.
        activity.onRequestPermissionsResult(1000, new String[]{"android.permission.CAMERA"}, new int[]{0});
        idle(0);
        assertFalse(visible(folders.emptyView));
        RecyclerView list = folders.recyclerView;
        // Camera is listed before Screenshots, as the position-based lookups below rely on.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Camera", ((FolderViewHolder) list.findViewHolderForAdapterPosition(0)).nameView.getText().toString());
        assertEquals("Screenshots", ((FolderViewHolder) list.findViewHolderForAdapterPosition(1)).nameView.getText().toString());

        PhotosFragment photos = openCamera(activity);
        // The folder path passed on is the directory of the files, ending with a slash.
        assertEquals("/sdcard/DCIM/Camera/", photos.getArguments().getString("folder_path"));
        assertEquals("Camera", photos.getArguments().getString("folder_name"));
    }

    @Test
    public void photosSelectPreviewClearAndSend() throws Exception {
        grantPhotos();
        // Times 1000, 2000 and 3000 order the photos; the newest, c.png, comes first in the grid.
        addImage("Camera", "a.png", 400, 200, Color.RED, Color.BLUE, 1000);
        addImage("Camera", "b.png", 400, 200, Color.RED, Color.BLUE, 2000);
        addImage("Camera", "c.png", 400, 200, Color.RED, Color.BLUE, 3000);
        MainActivity activity = launch();
        PhotosFragment f = openCamera(activity);
        assertEquals("c.png", f.photos.get(0).fileName);
        assertEquals("Selected: 0 of 3", f.binding.txSelectedCounter.getText().toString());

        photo(f, 0).selectedView.performClick();
        // Without a watch, selecting only shows advice and selects nothing.
        assertEquals(app.getString(R.string.watch_app_not_connected_advise), dialogText());
        assertEquals(0, f.selectedCount);

        // The free cap of 3 photos less the 1 already on the watch (c_pc 1) leaves room for 2. The
        // third click below is therefore refused with the "limit 2" dialog.
        connect(activity, "harmonyos", 1000, ",\"c_pc\":1,\"c_pm\":50");
        photo(f, 0).selectedView.performClick();
        photo(f, 1).selectedView.performClick();
        photo(f, 2).selectedView.performClick();
        assertTrue(dialogText().startsWith("The watch can take no more photos now (limit 2)."));
        assertEquals("Selected: 2 of 3", f.binding.txSelectedCounter.getText().toString());
        // Selected photos show their marker at half alpha, unselected ones at 0.
        assertEquals(0.5f, photo(f, 1).selectedView.getAlpha(), 0f);
        assertEquals(0f, photo(f, 2).selectedView.getAlpha(), 0f);
        assertTrue(visible(f.binding.fabSendPhotos) && f.binding.btnClearAll.isEnabled());

        // A long click opens the full preview over the grid, and OK returns to the grid.
        assertTrue(photo(f, 1).selectedView.performLongClick());
        assertTrue(visible(f.binding.previewLayout) && !visible(f.binding.photosLayout));
        f.binding.btViewerOk.performClick();
        assertTrue(!visible(f.binding.previewLayout) && visible(f.binding.photosLayout));

        // Clearing all resets the counter, hides send and disables the clear button itself.
        f.binding.btnClearAll.performClick();
        idle(0);
        assertEquals("Selected: 0 of 3", f.binding.txSelectedCounter.getText().toString());
        assertFalse(visible(f.binding.fabSendPhotos) || f.binding.btnClearAll.isEnabled());

        photo(f, 0).selectedView.performClick();
        // The recorder is emptied so that only this send's messages are counted.
        StandInWatch.sent.clear();
        f.binding.fabSendPhotos.performClick();
        assertTrue(visible(f.binding.loader));
        // One photo gives two messages: the bmp carrying the image, then sbcf.
        waitFor(() -> StandInWatch.sent.size() == 2);
        idle(0);
        List<JSONObject> sent = sent();
        assertEquals("sbcf", sent.get(1).getString("m"));
        JSONObject bmp = sent.get(0);
        assertEquals("bmp", bmp.getString("m"));
        assertEquals("c.png", bmp.getString("fileName"));
        // The creation time of c.png (3000) travels unchanged in the bmp message.
        assertEquals(3000, bmp.getLong("creationTime"));
        assertEquals("33000", bmp.getString("uid"));
        // d holds the image as Base64 PNG bytes, decoded here to check its size.
        byte[] png = Base64.decode(bmp.getString("d"), Base64.DEFAULT);
        Bitmap out = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The 400x200 source arrives as a 200x200 image for this session.
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        // After sending, both the screen's loader and the activity's progress layout are hidden
        // again.
        assertFalse(visible(f.binding.loader));
        assertFalse(visible(activity.findViewById(R.id.progressLayoutId)));
    }

    @Test
    public void textsCountSplitSendAndClear() throws Exception {
        MainActivity activity = launch();
        // Connects with no texts on the watch (c_tc 0) and a maximum of 9.
        connect(activity, "harmonyos", 160, ",\"c_tc\":0,\"c_tm\":9");
        open(activity, R.id.navigation_texts);
        TextsFragment f = screen(activity);
        // On the free license the counter caps text at 250 characters and tags it FREE.
        assertEquals("0 / 250 (FREE)", f.binding.txTextCounter.getText().toString());
        assertFalse(visible(f.binding.txNotConnectedWarning));
        // On harmonyos the plus button is offered, and the title row stays hidden until it is
        // pressed.
        assertTrue(visible(f.binding.btnPlus));
        assertFalse(visible(f.binding.titleTopLayout));
        f.binding.btnPlus.performClick();
        assertTrue(visible(f.binding.titleTopLayout));

        StringBuilder text = new StringBuilder();
        // The 12 sentences are 20 characters each for i 0 to 9 and 21 for i 10 and 11. That makes
        // 242 characters, under the 250 cap.
        for (int i = 0; i < 12; i++) text.append("line ").append(i).append(" of the note. ");
        f.binding.titleInput.setText("Shopping");
        f.binding.userInput.setText(text);
        assertEquals(text.length() + " / 250 (FREE)", f.binding.txTextCounter.getText().toString());
        StandInWatch.sent.clear();
        f.binding.btSendText.performClick();
        idle(0);
        // The free cap is 3 texts; the watch had 0 and this one makes 1, leaving 2.
        assertEquals("Text sent. Texts left: 2", snackbarText(activity));
        // The note is split into 6 txt messages.
        waitFor(() -> StandInWatch.sent.size() == 6);
        StringBuilder joined = new StringBuilder();
        List<JSONObject> parts = sent();
        for (int i = 0; i < parts.size(); i++) {
            JSONObject p = parts.get(i);
            assertEquals("txt", p.getString("m"));
            // Every part shares one u value, numbers itself in iC from 1, gives the total 6 in iM,
            // and repeats the title.
            assertEquals(parts.get(0).getString("u"), p.getString("u"));
            assertEquals(i + 1, p.getInt("iC"));
            assertEquals(6, p.getInt("iM"));
            assertEquals("Shopping", p.getString("t"));
            assertEquals(0, p.getInt("lt"));
            joined.append(p.getString("d"));
        }
        // Joining the d fields gives back the text without its trailing space; no separators are
        // added between parts.
        assertEquals(text.toString().trim(), joined.toString());

        // Clear empties both the body and the title.
        f.binding.txClear.performClick();
        assertEquals("", f.binding.userInput.getText().toString());
        assertEquals("", f.binding.titleInput.getText().toString());
    }

    @Test
    public void watchScreenShowsStateAndSendsSettingsAndDeletes() throws Exception {
        MainActivity activity = launch();
        open(activity, R.id.navigation_watch);
        WatchHMOSFragment f = screen(activity);
        // With no watch, the state reads "not found", the connected layout is hidden, and the tip
        // names the app.
        assertEquals(app.getString(R.string.watch_not_found), f.binding.txWatchConnectionState.getText().toString());
        assertFalse(visible(f.binding.watchLayoutForConnectedState));
        assertEquals(String.format(app.getString(R.string.view_hmoswatch_info), "Photex"), f.binding.txTextTip.getText().toString());

        connect(activity, "harmonyos", 1000, "");
        assertEquals(app.getString(R.string.connected), f.binding.txWatchConnectionState.getText().toString());
        assertTrue(visible(f.binding.watchLayoutForConnectedState));
        // After connecting with no settings, photos sort by last used and texts A to Z.
        assertTrue(((RadioButton) activity.findViewById(R.id.rbSortLastUsedPh)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbSortAZTX)).isChecked());

        StandInWatch.sent.clear();
        // Each action below is followed by idle so that its message is sent before the next one.
        f.binding.rgSortings.check(R.id.rbSortCreationDatePh);
        f.binding.btUpdateWatchSettings.performClick();
        idle(0);
        f.binding.rgSortingsTX.check(R.id.rbSortCreationDateTX);
        f.binding.btUpdateWatchSettingsTX.performClick();
        idle(0);
        f.binding.btnDeleteAllPHOTOS.performClick();
        idle(0);
        f.binding.btnDeleteAllTX.performClick();
        idle(0);
        List<JSONObject> sent = sent();
        // Two sorting updates, then delete-all for photos and for texts, arrive in the order
        // clicked.
        assertEquals("[set, set, delp, delt]", sentTypes().toString());
        // Each set message carries all three settings fields, not only the one changed.
        assertEquals("1 0 1", sent.get(0).getInt("s_stp") + " " + sent.get(0).getInt("s_stt") + " " + sent.get(0).getInt("s_pct"));
        assertEquals("3 1 1", sent.get(1).getInt("s_stp") + " " + sent.get(1).getInt("s_stt") + " " + sent.get(1).getInt("s_pct"));
    }

    @Test
    public void wearEngineConnectionFindsHelloesFollowsAndDrops() throws Exception {
        MainActivity activity = launch();
        // Sync with no watch attached times out into a snackbar after idle(6000) and sends
        // nothing.
        shadowOfClickSync(activity);
        idle(6000);
        assertEquals(String.format(app.getString(R.string.watch_not_found_or_app_not_installed), "Photex"), snackbarText(activity));
        assertTrue(StandInWatch.sent.isEmpty());

        open(activity, R.id.navigation_watch);
        WatchHMOSFragment watch = screen(activity);
        // Attaching a device and syncing again registers a receiver and sends hel to it.
        StandInWatch.attach(new com.huawei.wearengine.device.Device("Watch GT", "w-1", true));
        shadowOfClickSync(activity);
        idle(1500);
        assertNotNull(StandInWatch.receiver);
        JSONObject hello = sent().get(0);
        assertEquals("hel", hello.getString("m"));
        assertEquals(Build.MODEL, hello.getString("dN"));
        assertEquals("android", hello.getString("dS"));
        // l is 0 because the license is still free.
        assertEquals(0, hello.getInt("l"));

        // The watch's hel reply connects the session. Its p4 of 1 turns premium on, txt_m 700
        // becomes text_length, and s_stp 1 checks the photos creation-date radio.
        deliver("{\"m\":\"hel\",\"dN\":\"Watch GT\",\"dS\":\"harmonyos\",\"sW\":466,\"sH\":466,\"msg_len\":900,"
                + "\"c_pc\":4,\"c_pm\":50,\"c_tc\":2,\"c_tm\":20,\"txt_m\":700,\"s_stp\":1,\"s_stt\":1,\"s_pct\":0,\"p4\":1}");
        assertTrue(WatchConnection.session.connected && App.isPremium());
        assertEquals("Watch GT", App.device.n);
        assertEquals(466, WatchConnection.session.device.w);
        assertEquals(700, WatchConnection.session.counters.text_length);
        assertEquals(app.getString(R.string.connected), watch.binding.txWatchConnectionState.getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbSortCreationDatePh)).isChecked());

        // itu refreshes the counters and set refreshes the sort settings, with no new hel needed.
        deliver("{\"m\":\"itu\",\"c_pc\":5,\"c_pm\":50,\"c_tc\":3,\"c_tm\":20}");
        deliver("{\"m\":\"set\",\"s_stp\":3,\"s_stt\":0,\"s_pct\":1}");
        assertEquals(5, WatchConnection.session.counters.photos_current);
        assertEquals(3, WatchConnection.session.counters.texts_current);
        assertEquals(3, WatchConnection.session.settings.sort_photos);

        StandInWatch.sent.clear();
        // A purchase broadcast makes the app resend its license as lic, with l now 1.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("ACTION_PURCHASE_DATA"));
        idle(0);
        assertEquals("lic", sent().get(0).getString("m"));
        assertEquals(1, sent().get(0).getInt("l"));

        // connectionChanged(3) drops the session and hides the connected layout;
        // connectionChanged(2) brings it back and sends only hel.
        StandInWatch.connectionChanged(3);
        idle(0);
        assertFalse(WatchConnection.session.connected);
        assertFalse(visible(watch.binding.watchLayoutForConnectedState));
        StandInWatch.sent.clear();
        StandInWatch.connectionChanged(2);
        idle(0);
        assertEquals("[hel]", sentTypes().toString());
    }

    /** Play Services' MessageClient as the watch's node sees it: records what the phone sends. */
    static final class NodeRecorder extends MessageClient implements Node {
        /**
         * Each entry is "node path payload", in send order.
         */
        final List<String> sent = new ArrayList<>();

        NodeRecorder(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        /**
         * Returns a finished task holding the number of messages recorded so far.
         */
        @Override public Task<Integer> sendMessage(String node, String path, byte[] data) {
            sent.add(node + " " + path + " " + new String(data));
            return Tasks.forResult(sent.size());
        }
        /**
         * The options overload records the message the same way and ignores the options.
         */
        @Override public Task<Integer> sendMessage(String node, String path, byte[] data, MessageOptions options) {
            return sendMessage(node, path, data);
        }
        /**
         * Listener calls finish at once and change nothing.
         */
        @Override public Task<Void> addListener(OnMessageReceivedListener l) { return Tasks.forResult(null); }
        @Override public Task<Void> addListener(OnMessageReceivedListener l, Uri uri, int filter) { return Tasks.forResult(null); }
        @Override public Task<Boolean> removeListener(OnMessageReceivedListener l) { return Tasks.forResult(true); }
        /**
         * "node-1" is the id that from() must use for the bridge to accept a message.
         */
        @Override public String getId() { return "node-1"; }
        @Override public String getDisplayName() { return "Pixel Watch"; }
        @Override public boolean isNearby() { return true; }
    }

    /**
     * Builds an incoming message on WearOsBridge.PATH from the given node, with the JSON turned
     * into bytes by the platform charset.
     */
    private static MessageEvent from(String node, String json) {
        return new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return WearOsBridge.PATH; }
            @Override public byte[] getData() { return json.getBytes(); }
            @Override public String getSourceNodeId() { return node; }
        };
    }

    @Test
    public void wearOsNodeGivesBridgeThatTalksThroughMessageClient() throws Exception {
        MainActivity activity = launch();
        NodeRecorder watch = new NodeRecorder(activity);
        // The node must be set before ActivityRunnable runs, so the activity picks the Wear OS
        // bridge.
        activity.wearNode = watch;
        new ActivityRunnable(activity, 0).run();
        WearOsBridge bridge = (WearOsBridge) activity.watchConnection;
        assertTrue(WatchConnection.session.wearOs);
        // The watch name comes from the node's display name, not from the "-" fallback passed in.
        assertEquals("Pixel Watch", bridge.getWatchName("-"));
        // Swapping in the recorder captures everything the bridge sends.
        bridge.messageClient = watch;
        bridge.openWearApp();
        idle(0);
        // Opening the watch app sends to node-1 on /photex a JSON payload that starts with dN.
        assertTrue(watch.sent.get(0).startsWith("node-1 /photex {\"dN\":"));

        // A hello from any node other than node-1 is ignored and leaves the session disconnected.
        bridge.onMessageReceived(from("other", "{\"m\":\"hel\",\"dS\":\"wearos\",\"msg_len\":900}"));
        assertFalse(WatchConnection.session.connected);
        bridge.onMessageReceived(from("node-1", "{\"m\":\"hel\",\"dN\":\"Pixel Watch\",\"dS\":\"wearos\",\"sW\":384,\"sH\":384,\"msg_len\":9000}"));
        idle(0);
        assertTrue(WatchConnection.session.connected);

        open(activity, R.id.navigation_watch);
        ((WatchHMOSFragment) screen(activity)).binding.btnDeleteAllTX.performClick();
        idle(0);
        assertTrue(watch.sent.get(watch.sent.size() - 1).endsWith("{\"m\":\"delt\"}"));
        // The tip on the watch screen names Wear OS for this transport.
        assertTrue(((TextView) activity.findViewById(R.id.txTextTip)).getText().toString().contains("Wear OS"));
    }

    /**
     * Clicks the sync menu item through Robolectric's activity shadow, as a user tapping it would.
     */
    private void shadowOfClickSync(MainActivity activity) {
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.action_watch_sync);
    }
}
