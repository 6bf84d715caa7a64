/*
 * Checks the rules under the screen jobs. These are how WearEngineBridge.handleMessage reads each
 * message type into App.device and the shared session; how text sending obeys counters and length
 * and splits by the watch; how photos are filled or fitted and optionally sharpened; and how media
 * rows group into folders. State carries over between deliver calls within a test, so the order of
 * messages sets what each assertion sees.
 */
package pl.velleto.photex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import app.gallery.FolderModel;
import app.gallery.FolderViewHolder;
import app.gallery.PhotoItem;
import app.gallery.PhotoViewHolder;
import app.wear.WatchConnection;
import app.wear.WearEngineBridge;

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
import pl.velleto.photex.models.Device;
import pl.velleto.photex.ui.folders.FoldersFragment;
import pl.velleto.photex.ui.photos.PhotosFragment;
import pl.velleto.photex.ui.texts.TextsFragment;
import pl.velleto.photex.wearable.models.WatchAppCountersBucket;

/** The rules the jobs rest on: watch protocol parsing, text limits and splitting, photo fit/fill and sharpen, folders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchRulesTest extends WatchTestBase {

    @Test
    public void handleMessageReadsEveryWatchMessage() {
        WearEngineBridge bridge = new WearEngineBridge(app);
        // Input that is not JSON yields null, while an unknown type is returned as is and connects
        // nothing.
        assertNull(bridge.handleMessage("not json"));
        assertEquals("xyz", bridge.handleMessage("{\"m\":\"xyz\"}"));
        assertFalse(bridge.connected);
        // itu updates counters even before any hel.
        bridge.handleMessage("{\"m\":\"itu\",\"c_pc\":1,\"c_pm\":30}");
        assertEquals(1, WatchConnection.session.counters.photos_current);

        bridge.handleMessage("{\"m\":\"hel\",\"dN\":\"W\",\"dS\":\"harmonyos\",\"buV\":3,\"sW\":454,\"sH\":400,\"sS\":1,"
                + "\"msg_len\":900,\"c_pc\":2,\"c_pm\":30,\"c_tc\":1,\"c_tm\":10,\"s_stp\":3,\"s_stt\":1,\"s_pct\":0}");
        Device d = App.device;
        // Each hel value lands in a device field, read back here in the message's order.
        assertEquals("W harmonyos 3 454 400 1 900", d.n + " " + d.s + " " + d.bv + " " + d.w + " " + d.h + " " + d.sh + " " + d.m);
        assertTrue(bridge.connected && WatchConnection.session.connected && WatchConnection.session.device == d);
        WatchAppCountersBucket c = WatchConnection.session.counters;
        // A hel without txt_m leaves text_length at 4096.
        assertEquals("2 30 1 10 4096", c.photos_current + " " + c.photos_max + " " + c.texts_current + " " + c.texts_max + " " + c.text_length);
        assertEquals(3, WatchConnection.session.settings.sort_photos);
        assertEquals(1, WatchConnection.session.settings.sort_texts);
        assertEquals(0, WatchConnection.session.settings.show_photos_counter);
        // With no p4 in hel, the license stays free.
        assertFalse(App.isPremium());

        // itu with txt_m 500 updates text_length along with the counts.
        bridge.handleMessage("{\"m\":\"itu\",\"c_pc\":3,\"c_pm\":30,\"c_tc\":2,\"c_tm\":10,\"txt_m\":500}");
        c = WatchConnection.session.counters;
        assertEquals("3 2 500", c.photos_current + " " + c.texts_current + " " + c.text_length);
        bridge.handleMessage("{\"m\":\"set\",\"s_stp\":1,\"s_stt\":0,\"s_pct\":1}");
        assertEquals(1, WatchConnection.session.settings.sort_photos);
        assertEquals(1, WatchConnection.session.settings.show_photos_counter);

        // A not message with c 2 keeps the connection, while c 1 drops both the bridge and the
        // session.
        bridge.handleMessage("{\"m\":\"not\",\"c\":2}");
        assertTrue(bridge.connected);
        bridge.handleMessage("{\"m\":\"not\",\"c\":1}");
        assertFalse(bridge.connected || WatchConnection.session.connected);
        // Each pass reconnects with a minimal hel that also sets premium, then checks that dis and
        // clo each end the connection.
        for (String end : new String[]{"dis", "clo"}) {
            bridge.handleMessage("{\"m\":\"hel\",\"dS\":\"wearos\",\"p4\":1}");
            assertTrue(bridge.connected && App.isPremium());
            bridge.handleMessage("{\"m\":\"" + end + "\"}");
            assertFalse(bridge.connected);
        }
    }

    /**
     * Clears the recorder, fills the fields and sends. It waits only if something went out, until
     * sending ends or the watch drops, and returns the parsed messages; the list is empty when the
     * send was refused.
     */
    private List<JSONObject> sendText(MainActivity activity, TextsFragment f, String title, String text) throws Exception {
        StandInWatch.sent.clear();
        f.binding.titleInput.setText(title);
        f.binding.userInput.setText(text);
        f.binding.btSendText.performClick();
        idle(0);
        if (!StandInWatch.sent.isEmpty()) waitFor(() -> !WatchConnection.session.connected || !activity.watchConnection.sending);
        return sent();
    }

    @Test
    public void textsFollowLimitsAndSplitByTheWatchLength() throws Exception {
        MainActivity activity = launch();
        // Lite with no texts yet; the free lite cap allows one.
        connect(activity, "lite", 100, ",\"c_tc\":0,\"c_tm\":9");
        open(activity, R.id.navigation_texts);
        TextsFragment f = screen(activity);
        // On lite the plus button for a title is not offered.
        assertFalse(visible(f.binding.btnPlus));
        StringBuilder longText = new StringBuilder();
        while (longText.length() < 300) longText.append("abcdefghij");
        f.binding.userInput.setText(longText);
        // The 300 typed characters are cut to the free cap of 250.
        assertEquals("250 / 250 (FREE)", f.binding.txTextCounter.getText().toString());

        // Whitespace-only text is refused with a snackbar, and nothing is sent.
        assertTrue(sendText(activity, f, "", "   ").isEmpty());
        assertEquals("The text can't be empty.", snackbarText(activity));

        String cjk = "你好世界你好世界你好世界你好世界你好世界你好世界你好世界你好世界你好世界你好世界"; // 40 characters
        List<JSONObject> parts = sendText(activity, f, "Typed", cjk);
        // The 40 characters go out in 3 parts: 18 + 18 + 4.
        assertEquals(3, parts.size());
        assertEquals(18, parts.get(0).getString("d").length());
        assertEquals(4, parts.get(2).getString("d").length());
        for (JSONObject p : parts) {
            assertEquals("3 1 ", p.getInt("iM") + " " + p.getInt("lt") + " " + p.getString("t"));
        }

        // With 1 text already on the watch, the free lite cap of 1 is reached, so the dialog
        // offers the premium license.
        deliver("{\"m\":\"itu\",\"c_tc\":1,\"c_tm\":9}");
        assertTrue(sendText(activity, f, "", "one more").isEmpty());
        assertEquals(String.format(app.getString(R.string.watch_app_cant_accept_more_texts), 1, app.getString(R.string.buy_premium_license)), dialogText());

        deliver("{\"m\":\"hel\",\"dN\":\"W\",\"dS\":\"wearos\",\"msg_len\":400,\"c_tc\":1,\"c_tm\":5,\"txt_m\":600,\"p4\":1}");
        // Premium from p4 drops the FREE tag, and txt_m 600 raises the cap; 8 is the length of
        // "one more" still in the box.
        assertEquals("8 / 600 ", f.binding.txTextCounter.getText().toString());
        String note = "Remember to buy milk, eggs, bread and coffee on the way home";
        parts = sendText(activity, f, "", note);
        assertEquals(1, parts.size());
        // An empty title is replaced by the first 32 characters of the note, and this note fits in
        // one part.
        assertEquals(note.substring(0, 32), parts.get(0).getString("t"));
        assertEquals(0, parts.get(0).getInt("lt"));

        deliver("{\"m\":\"itu\",\"c_tc\":5,\"c_tm\":5}");
        assertTrue(sendText(activity, f, "", note).isEmpty());
        // At 5 of 5 the send is refused. Being premium, the dialog has no purchase suffix.
        assertEquals(String.format(app.getString(R.string.watch_app_cant_accept_more_texts), 5, ""), dialogText());
    }

    /**
     * Clears the selection, selects the first photo and sends it. It waits for the photo and sbcf
     * messages, keeps the photo message in message[0] and returns its decoded image.
     */
    private Bitmap sendPhoto(MainActivity activity, PhotosFragment f, JSONObject[] message) throws Exception {
        f.binding.btnClearAll.performClick();
        idle(0);
        ((PhotoViewHolder) f.binding.rvPhotos.findViewHolderForAdapterPosition(0)).selectedView.performClick();
        StandInWatch.sent.clear();
        f.binding.fabSendPhotos.performClick();
        waitFor(() -> StandInWatch.sent.size() == 2);
        message[0] = sent().get(0);
        byte[] png = Base64.decode(message[0].getString("d"), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Test
    public void photosAreFilledOrFittedToTheWatchSharpenedAndNamed() throws Exception {
        grantPhotos();
        // A 400x200 image with a red left half and a blue right half.
        addImage("Camera", "wide.png", 400, 200, Color.RED, Color.BLUE, 1234567);
        MainActivity activity = launch();
        connect(activity, "harmonyos", 1000, ",\"c_pc\":0,\"c_pm\":50,\"p4\":1");
        FoldersFragment folders = screen(activity);
        ((FolderViewHolder) folders.recyclerView.findViewHolderForAdapterPosition(0)).imageView.performClick();
        idle(0);
        PhotosFragment f = screen(activity);
        JSONObject[] message = new JSONObject[1];

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_enable_photos_sharpen_effect", true).commit();
        Bitmap filled = sendPhoto(activity, f, message);
        assertEquals(200, filled.getWidth());
        assertEquals(200, filled.getHeight());
        // With sharpen on, the halves come out near but not exactly pure red and blue, and the
        // corner stays transparent.
        assertEquals(Color.rgb(255, 1, 1), filled.getPixel(50, 100));
        assertEquals(Color.rgb(1, 1, 255), filled.getPixel(150, 100));
        assertEquals(0, Color.alpha(filled.getPixel(0, 0)));
        assertEquals("11234567", message[0].getString("uid"));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_fit_photo_mode", "1")
                .putBoolean("key_enable_photos_sharpen_effect", false).commit();
        deliver("{\"m\":\"hel\",\"dN\":\"W\",\"dS\":\"lite\",\"sW\":200,\"sH\":200,\"msg_len\":1000,\"c_pm\":50,\"p4\":1}");
        // Fit mode on a 200x200 watch scales 400x200 to 200x100, centred from y 50 to 150, so y 20
        // and 180 fall in the black bars.
        Bitmap fitted = sendPhoto(activity, f, message);
        assertEquals(200, fitted.getHeight());
        assertEquals(Color.BLACK, fitted.getPixel(100, 20));
        assertEquals(Color.BLACK, fitted.getPixel(100, 180));
        assertEquals(Color.RED, fitted.getPixel(50, 100));
        assertEquals(Color.BLUE, fitted.getPixel(150, 100));
        assertEquals("14567", message[0].getString("uid"));
        // The creation time is sent unchanged in both modes.
        assertEquals(1234567, message[0].getLong("creationTime"));
    }

    @Test
    public void foldersGroupByPathUpToTheBucketAndPhotosByFolderNewestFirst() {
        grantPhotos();
        addRow("/s/DCIM/Camera/a.jpg", "Camera", 1);
        addRow("/s/DCIM/Camera2/b.jpg", "Camera2", 2);
        addRow("/s/DCIM/Camera/c.jpg", "Camera", 3);
        // A row with no bucket name forms no folder.
        addRow("/s/x/loose.jpg", null, 4);
        // A path holding Camera twice groups at the last Camera segment, so it stays apart from
        // /s/DCIM/Camera/.
        addRow("/s/Camera/DCIM/Camera/d.jpg", "Camera", 5);
        MainActivity activity = launch();
        FoldersFragment folders = screen(activity);
        List<String> found = new ArrayList<>();
        for (FolderModel m : folders.loadFolders()) found.add(m.folderPath + " " + m.folderName + " " + m.thumbnailUrl);
        // Each folder's thumbnail is its newest row, so Camera shows c.jpg (date 3) over a.jpg
        // (date 1).
        assertEquals("[/s/DCIM/Camera/ Camera /s/DCIM/Camera/c.jpg, /s/DCIM/Camera2/ Camera2 /s/DCIM/Camera2/b.jpg,"
                + " /s/Camera/DCIM/Camera/ Camera /s/Camera/DCIM/Camera/d.jpg]", found.toString());

        ((FolderViewHolder) folders.recyclerView.findViewHolderForAdapterPosition(0)).imageView.performClick();
        idle(0);
        List<String> photos = new ArrayList<>();
        for (PhotoItem p : ((PhotosFragment) screen(activity)).photos) photos.add(p.uri);
        // The opened folder lists only its own rows, newest first.
        assertEquals("[/s/DCIM/Camera/c.jpg, /s/DCIM/Camera/a.jpg]", photos.toString());
    }
}
