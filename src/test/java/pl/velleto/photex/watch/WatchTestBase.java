/*
 * Sets up and drives Robolectric tests of the app's watch features. Before each test, resetWatch
 * clears StandInWatch, the shared WatchConnection.session and the App statics, and registers a
 * fresh MediaRows provider. A test then adds images, launches MainActivity, connects a watch
 * (attach, tap sync, deliver a hello) and checks what the phone sent through sent or sentTypes.
 * Most steps end by running the main looper, so posted work is done before the test asserts.
 */
package pl.velleto.photex.watch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import org.robolectric.RuntimeEnvironment;

import app.dialog.DialogUtil;
import app.wear.WatchConnection;
import app.wear.WatchSession;

import com.huawei.wearengine.StandInWatch;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pl.velleto.photex.App;
import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;
import pl.velleto.photex.wearable.models.WatchAppCountersBucket;
import pl.velleto.photex.wearable.models.WatchAppSettingsBucket;

/** Shared steps: the MediaStore rows, the Wear Engine stand-in's watch, the app's screens. */
public abstract class WatchTestBase {

    /** MediaStore images made by the test: a SQLite table behind the "media" authority. */
    public static final class MediaRows extends ContentProvider {
        /**
         * In-memory database; resetWatch registers a new provider for every test, so each test
         * starts with an empty images table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // addRow never fills bucket_id, so it stays NULL; a projection naming any column not
            // listed here makes the query throw.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                    + " bucket_display_name TEXT, bucket_id INTEGER, _size INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is not read: every URI under the authority queries this one table.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // _id is INTEGER PRIMARY KEY, so rows are numbered 1, 2 and so on; the first insert
            // returns the given URI plus /1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    protected Context app;

    /**
     * WatchConnection.session is a static that outlives a test, so each field a test can change is
     * reset, with new settings and counters objects so nothing carries over.
     */
    @Before
    public void resetWatch() {
        app = RuntimeEnvironment.getApplication();
        StandInWatch.reset();
        WatchSession s = WatchConnection.session;
        s.device = null;
        s.status = null;
        s.connected = false;
        s.hasError = false;
        s.wearOs = false;
        s.settings = new WatchAppSettingsBucket();
        s.counters = new WatchAppCountersBucket();
        App.premium = false;
        App.device = null;
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /**
     * Grants only READ_MEDIA_IMAGES, through the Robolectric shadow of the application.
     */
    protected void grantPhotos() {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** A PNG of w x h, left half one colour, right half another, listed in MediaStore. */
    protected File addImage(String bucket, String name, int w, int h, int left, int right, long added) throws Exception {
        File dir = new File(app.getCacheDir(), "DCIM/" + bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(left);
        // For w = 100 the left colour fills x 0 to 50 and the right colour x 50 to 100.
        canvas.drawRect(0, 0, w / 2f, h, paint);
        paint.setColor(right);
        canvas.drawRect(w / 2f, 0, w, h, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        addRow(file.getAbsolutePath(), bucket, added);
        return file;
    }

    /**
     * Adds a row without writing a file, so the path may name nothing. The display name is the
     * text after the last slash, e.g. /x/DCIM/Cam/a.png gives a.png; _size is always 1.
     */
    protected void addRow(String path, String bucket, long added) {
        ContentValues row = new ContentValues();
        row.put("_data", path);
        row.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        row.put("bucket_display_name", bucket);
        row.put("_size", 1);
        row.put("date_added", added);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    protected MainActivity launch() {
        // setup() runs create, start, resume and visible; idle(0) then runs what startup posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    protected void idle(long ms) {
        // Advances the paused main looper's clock by ms, running tasks that fall due, then runs
        // all tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (Glide and the HarmonyOS send pause work on other threads). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances looper time 10 ms and sleeps 10 ms of real time so other threads can
        // post results; after 1000 rounds, about 10 s, a final check fails the test.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Attaches a watch, syncs from the menu (detection runs 1 s later), then the watch app answers the hello. */
    protected void connect(MainActivity activity, String platform, int msgLen, String counters) throws Exception {
        // Needs a launched activity; idle(1500) lets detection run before the hello arrives.
        // counters is pasted raw before the closing brace, so it must be empty or start with a
        // comma, e.g. ,"k":1.
        StandInWatch.attach(new Device("Watch GT", "w-1", true));
        shadowOf(activity).clickMenuItem(R.id.action_watch_sync);
        idle(1500);
        deliver("{\"m\":\"hel\",\"dN\":\"Watch GT\",\"dS\":\"" + platform + "\",\"buV\":3,\"sW\":200,\"sH\":200,\"sS\":1,"
                + "\"msg_len\":" + msgLen + ",\"vC\":7,\"s_stp\":3,\"s_stt\":0,\"s_pct\":1" + counters + "}");
    }

    protected void deliver(String json) {
        StandInWatch.deliver(json.getBytes(StandardCharsets.UTF_8));
        idle(0);
    }

    /** What the phone sent to the watch, data and file messages alike. */
    protected List<JSONObject> sent() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        // Iterates a copy so a message added meanwhile cannot throw
        // ConcurrentModificationException; file messages are read from their file, and a payload
        // that is not a JSON object throws JSONException.
        for (Message m : new ArrayList<>(StandInWatch.sent)) {
            byte[] bytes = m.getType() == Message.MESSAGE_TYPE_FILE ? Files.readAllBytes(m.getFile().toPath()) : m.getData();
            out.add(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        }
        return out;
    }

    protected List<String> sentTypes() throws Exception {
        List<String> types = new ArrayList<>();
        for (JSONObject j : sent()) types.add(j.getString("m"));
        return types;
    }

    protected void open(MainActivity activity, int destination) {
        // destination is a view id; idle(0) lets the navigation the click starts run.
        activity.findViewById(destination).performClick();
        idle(0);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T screen(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses
        // the result.
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected String dialogText() {
        // Throws NullPointerException when DialogUtil.dialog is null.
        return ((TextView) DialogUtil.dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected String snackbarText(MainActivity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static boolean visible(View v) {
        // INVISIBLE and GONE both give false.
        return v.getVisibility() == View.VISIBLE;
    }
}
