/*
 * Exercises the app shell under Robolectric: MainActivity's start-up, bottom navigation and action
 * bar, menu items and permission handling. It also covers store selection, the local broadcasts
 * the activity listens for, the watch connection strip and the ad consent banner. Statics in App,
 * BaseActivity, DialogUtil, StandInWatch, HuaweiApiAvailability, IapControl and
 * WatchConnection.session are reset before each test, and every launched activity is destroyed
 * after it. Much of the app's work is posted with a delay, so idle(ms) moves the main looper clock
 * forward before running what is due; a test that waits too little still sees the earlier state.
 */
package pl.velleto.photex.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.iap.IapControl;
import com.huawei.wearengine.StandInWatch;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.billing.BaseActivity;
import app.dialog.DialogUtil;
import app.settings.MessageViewModel;
import app.settings.SettingsFragment;
import app.wear.WatchConnection;
import app.wear.WearEngineBridge;
import pl.velleto.photex.App;
import pl.velleto.photex.AppPreferencesActivity;
import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;
import pl.velleto.photex.ui.folders.FoldersFragment;
import pl.velleto.photex.wearable.messages.RemoteMessage;

/** One test per job of the app shell (issue 3), plus the start of issue 2 item 7. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * The media permission MainActivity asks for on the SDK level this run uses.
     */
    static final String MEDIA = "android.permission.READ_MEDIA_IMAGES";
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void reset() {
        App.premium = false;
        BaseActivity.mediaPermission = false;
        DialogUtil.dialog = null;
        StandInWatch.reset();
        HuaweiApiAvailability.status = ConnectionResult.SUCCESS;
        IapControl.reset();
        // The shared session keeps connection data across activities, so it is cleared here to
        // start every test disconnected.
        WatchConnection.session.connected = false;
        WatchConnection.session.device = null;
    }

    @After
    public void close() {
        for (ActivityController<?> c : launched) c.pause().stop().destroy();
        // Runs what the destroy steps posted so it doesn't spill into the next test.
        idle(0);
    }

    MainActivity launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(c);
        idle(0);
        return c.get();
    }

    static void idle(long ms) {
        // idleFor advances the paused looper's clock and runs tasks that become due; the following
        // idle() runs anything they posted for immediate execution. idle(0) is just a drain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogText() {
        // Expects a dialog to have been shown; unlike the billing helper it has no null branch.
        return String.valueOf(shadowOf((AlertDialog) DialogUtil.dialog).getMessage());
    }

    String text(int id) {
        return app.getString(id);
    }

    static boolean shows(View view, String text) {
        // A TextView with the exact text answers with isShown(), so a hidden match counts as not
        // shown; groups are searched depth first and stop at the first visible match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    static NavController nav(MainActivity a) {
        return Navigation.findNavController(a, R.id.nav_host_fragment_activity_main);
    }

    /** Attaches a Wear Engine watch, lets detection run, then the watch app says hello. */
    static void connectWatch(MainActivity a) {
        // The device is attached before detection is scheduled, and 1500 ms lets the delayed
        // detection find it.
        StandInWatch.attach(new Device("Watch GT", "w-1", true));
        a.scheduleWearDetection();
        idle(1500);
        // p4 is taken from the premium flag, so the hello reports the same license state the app
        // holds.
        StandInWatch.deliver(("{\"m\":\"hel\",\"dN\":\"Watch GT\",\"dS\":\"lite\",\"sW\":200,\"sH\":200,\"msg_len\":100000,"
                + "\"c_pm\":20,\"c_tm\":15,\"txt_m\":500,\"p4\":" + (App.premium ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8));
        idle(0);
    }

    static String sentToWatch() {
        StringBuilder sb = new StringBuilder();
        // Joins every payload sent so far into one string; messages without data are skipped.
        for (Message m : StandInWatch.sent) if (m.getData() != null) sb.append(new String(m.getData(), StandardCharsets.UTF_8));
        return sb.toString();
    }

    @Test
    public void startShowsBottomNavigationAndActionBar() {
        MainActivity a = launch();
        assertTrue(a.getSupportActionBar().isShowing());
        assertEquals("Folders", a.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, a.binding.navView.getVisibility());
        // Four bottom tabs, with Folders selected at start and License as the fourth.
        assertEquals(4, a.binding.navView.getMenu().size());
        assertEquals(R.id.navigation_folders, a.binding.navView.getSelectedItemId());
        assertEquals("License", a.binding.navView.getMenu().getItem(3).getTitle().toString());
    }

    @Test
    public void startSetsGlobalsAndPreparesMainScreen() {
        MainActivity a = launch();
        assertSame(app, App.instance);
        assertNotNull(App.services);
        assertNotNull(App.broadcastManager);
        assertSame(app, App.analytics.context);
        // The first-launch preference is written during start-up.
        assertTrue(app.getSharedPreferences("Mobcards_prefs", Context.MODE_PRIVATE).getBoolean("app_launched_first_time", false));
        // The media permission is requested at once with request code 1000 and asks for nothing
        // else.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[]{MEDIA}, request.requestedPermissions);
        // The watch connection is built by delayed work: still null right after launch, and after
        // 1000 ms a WearEngineBridge with the activity as both listener and data sink.
        assertNull(a.watchConnection);
        idle(1000);
        assertTrue(a.watchConnection instanceof WearEngineBridge);
        assertTrue(a.watchConnection.listeners.contains(a));
        assertSame(a, a.watchConnection.dataSink);
    }

    @Test
    public void upAndHomeNavigateBackAndHomeOnFoldersLeaves() {
        MainActivity a = launch();
        // Up is shown even on the start destination, which is why home on Folders has something to
        // do.
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        a.binding.navView.setSelectedItemId(R.id.navigation_texts);
        idle(0);
        assertEquals(R.id.navigation_texts, nav(a).getCurrentDestination().getId());
        assertTrue(a.onSupportNavigateUp());
        idle(0);
        assertEquals(R.id.navigation_folders, nav(a).getCurrentDestination().getId());
        a.binding.navView.setSelectedItemId(R.id.navigation_license);
        idle(0);
        // The first home click on License goes back to Folders; a second one on Folders finishes
        // the activity.
        shadowOf(a).clickMenuItem(android.R.id.home);
        idle(0);
        assertEquals(R.id.navigation_folders, nav(a).getCurrentDestination().getId());
        assertFalse(a.isFinishing());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutShowsDescriptionAndBuyOpensTheStore() {
        // The product is added before launch so Buy can open the HMS purchase screen directly.
        IapControl.addProduct("px435353sdf04345Z44", "Premium", "1.00 EUR");
        MainActivity a = launch();
        shadowOf(a).clickMenuItem(R.id.action_about);
        assertTrue(dialogText().contains("Version 1.0.11"));
        assertTrue(dialogText().contains("*** FREE ***"));
        AlertDialog about = (AlertDialog) DialogUtil.dialog;
        assertEquals("Buy", about.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Buy dismisses the about dialog and starts the purchase screen with request code 5002.
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(about.isShowing());
        ShadowActivity.IntentForResult purchase = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(5002, purchase.requestCode);
        assertEquals(IapControl.ACTION_PURCHASE, purchase.intent.getAction());

        // For a premium user the about text changes and the negative button is hidden.
        App.premium = true;
        shadowOf(a).clickMenuItem(R.id.action_about);
        about = (AlertDialog) DialogUtil.dialog;
        assertTrue(dialogText().contains("*** PREMIUM ***"));
        assertEquals(View.GONE, about.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void watchSyncSaysConnectingThenWatchNotFound() {
        MainActivity a = launch();
        shadowOf(a).clickMenuItem(R.id.action_watch_sync);
        idle(0);
        View root = a.binding.rootView;
        // "connecting" shows at once; with no watch attached, the not-found text with the app name
        // appears only after the 5000 ms and 1000 ms waits.
        assertTrue(shows(root, text(R.string.connecting)));
        idle(5000);
        idle(1000);
        assertTrue(shows(root, String.format(text(R.string.watch_not_found_or_app_not_installed), "Photex")));
        assertFalse(a.watchConnection.connected);
    }

    @Test
    public void settingsOpenThePreferenceScreen() {
        MainActivity a = launch();
        shadowOf(a).clickMenuItem(R.id.action_settings);
        // Robolectric only records the started intent, so the preference activity is built by hand
        // from it.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(4000, started.requestCode);
        ActivityController<AppPreferencesActivity> settings = Robolectric.buildActivity(AppPreferencesActivity.class, started.intent).setup();
        launched.add(settings);
        AppPreferencesActivity p = settings.get();
        idle(0);
        Fragment screen = p.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(screen instanceof SettingsFragment);
        assertNotNull(((SettingsFragment) screen).findPreference("key_wearos_detect"));
    }

    @Test
    public void mediaPermissionIsRequestedExplainedDeniedAndGranted() {
        MainActivity a = launch();
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        assertFalse(BaseActivity.mediaPermission);
        // A denied result leaves the flag false and shows the not-granted dialog.
        a.onRequestPermissionsResult(1000, new String[]{MEDIA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle(0);
        assertEquals(text(R.string.permission_not_granted), dialogText());

        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        FoldersFragment folders = (FoldersFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The adapter is kept so the test can see that a grant replaces it, which reloads the
        // folder list.
        RecyclerView.Adapter before = folders.recyclerView.getAdapter();
        a.onRequestPermissionsResult(1000, new String[]{MEDIA}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertTrue(BaseActivity.mediaPermission);
        assertNotSame(before, folders.recyclerView.getAdapter());

        // With a rationale due, launch shows the explanation dialog, and its positive button opens
        // this app's details page in system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MEDIA, true);
        MainActivity b = launch();
        assertEquals(text(R.string.permissions_explanation), dialogText());
        ((AlertDialog) DialogUtil.dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = shadowOf(b).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:pl.velleto.photex", settings.getDataString());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MEDIA, false);

        // below API 33 the storage permission gets the same explanation
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE", true);
        // Cleared so the assertion below can only pass on the dialog of this launch, not on the
        // one left from b.
        DialogUtil.dialog = null;
        launch();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertEquals(text(R.string.permissions_explanation), dialogText());
        assertFalse(BaseActivity.mediaPermission);
    }

    @Test
    public void billingOptionsTellPremiumUsersOrStartTheAvailableStore() {
        // A premium user only gets the already-own dialog and no store is started.
        App.premium = true;
        MainActivity a = launch();
        MainActivity.showBillingOptions(a);
        assertEquals(text(R.string.already_own_premium_license), dialogText());
        // under Robolectric Google Play services are missing and the HMS stand-in is available: HMS flow starts
        App.premium = false;
        IapControl.addProduct("px435353sdf04345Z44", "Premium", "1.00 EUR");
        MainActivity.showBillingOptions(a);
        idle(0);
        assertEquals(5002, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // no HMS Core either: no store at all
        HuaweiApiAvailability.status = 1;
        MainActivity.showBillingOptions(a);
        assertTrue(dialogText().startsWith("None billing provider found"));
    }

    @Test
    public void localBroadcastsReachMainActivity() {
        App.premium = true;
        MainActivity a = launch();
        connectWatch(a);
        StandInWatch.sent.clear();
        // An ACTION_PURCHASE_DATA broadcast makes the connected activity send a lic message to the
        // watch, with l set to 1 for premium.
        App.broadcastManager.sendBroadcast(new Intent("ACTION_PURCHASE_DATA"));
        idle(0);
        assertTrue(sentToWatch().contains("\"m\":\"lic\""));
        assertTrue(sentToWatch().contains("\"l\":1"));

        List<Intent> answers = new ArrayList<>();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        };
        App.broadcastManager.registerReceiver(listener, new IntentFilter("ACTION_PURCHASE_DATA"));
        // ACTION_PURCHASE_GET is answered with an ACTION_PURCHASE_DATA broadcast, caught here by a
        // temporary receiver.
        App.broadcastManager.sendBroadcast(new Intent("ACTION_PURCHASE_GET"));
        idle(0);
        App.broadcastManager.unregisterReceiver(listener);
        assertFalse(answers.isEmpty());

        // For a premium user ACTION_PURCHASE ends in the already-own dialog instead of a store.
        App.broadcastManager.sendBroadcast(new Intent("ACTION_PURCHASE"));
        idle(0);
        assertEquals(text(R.string.already_own_premium_license), dialogText());

        WatchConnection before = a.watchConnection;
        // ACTION_CONNECT replaces the watch connection with a new one after its delay.
        App.broadcastManager.sendBroadcast(new Intent("ACTION_CONNECT"));
        idle(1000);
        assertNotSame(before, a.watchConnection);

        App.broadcastManager.sendBroadcast(new Intent("ACTION_EXIT"));
        idle(0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void connectionStripShowsStateDetailsAndProgress() {
        App.premium = true;
        MainActivity a = launch();
        // With no device the strip shows the not-found text and is not activated; a connected
        // watch puts its name there and activates it.
        a.showMessage(null, false);
        assertEquals(text(R.string.watch_not_found), a.binding.txtDeviceNameId.getText().toString());
        assertFalse(a.binding.txtDeviceNameId.isActivated());
        connectWatch(a);
        assertEquals("Watch GT", a.binding.txtDeviceNameId.getText().toString());
        assertTrue(a.binding.txtDeviceNameId.isActivated());

        a.binding.txtDeviceNameId.performClick();
        // Clicking the strip lists the model and the connection state, each on its own line.
        assertEquals("Connection details\nWatch model: Watch GT\nConnected: Yes\n", dialogText());

        MessageViewModel messages = new androidx.lifecycle.ViewModelProvider(a).get(MessageViewModel.class);
        // A delp message shows the progress strip with a maximum of 1, hides it after 1000 ms and
        // is sent on to the watch.
        messages.postMessage(new RemoteMessage("delp"));
        assertEquals(View.VISIBLE, a.binding.progressLayout.getVisibility());
        assertEquals(1, a.binding.progressBar.getMax());
        idle(1000);
        assertEquals(View.GONE, a.binding.progressLayout.getVisibility());
        assertTrue(sentToWatch().contains("\"m\":\"delp\""));
    }

    @Test
    public void freeUsersAreAskedForConsentAndGetTheBanner() {
        MainActivity a = launch();
        // Consent is only requested 8000 ms after launch, and the banner appears together with it.
        assertNull(a.consentInformation);
        assertEquals(View.GONE, a.binding.adContainer.getVisibility());
        idle(8000);
        assertNotNull(a.consentInformation);
        assertEquals(View.VISIBLE, a.binding.adContainer.getVisibility());
        assertTrue(a.binding.adContainer.getChildAt(0) instanceof AdView);

        // With the media permission already granted, the banner is in place right after launch,
        // without the 8000 ms wait.
        shadowOf(app).grantPermissions(MEDIA);
        MainActivity b = launch();
        assertTrue(b.binding.adContainer.getChildAt(0) instanceof AdView);

        // A premium user gets neither a consent request nor a banner, even after the same wait.
        App.premium = true;
        MainActivity c = launch();
        idle(8000);
        assertNull(c.consentInformation);
        assertEquals(0, c.binding.adContainer.getChildCount());
    }
}
