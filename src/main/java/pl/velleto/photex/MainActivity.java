/*
 * Runs the app's main screen: it builds the view binding from the inflated layout, wires the
 * bottom navigation and action bar to one NavController, checks the media-read permission, and
 * registers a local broadcast receiver for app actions. It also finds paired Wear OS nodes and
 * shows the watch status line through showMessage. For users without a premium license it starts
 * the billing-provider choice and the consent request. Every UI method here uses the binding, so
 * onCreate must finish before any of them runs. Two Handlers hold the delayed wear checks, and
 * each new post replaces the pending one.
 */
package pl.velleto.photex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import app.billing.ActionClickListener;
import app.billing.ActivityRunnable;
import app.billing.AdActivity;
import app.billing.BaseActivity;
import app.billing.ChangeObserver;
import app.billing.ConnectedNodeListener;
import app.billing.NavigationListener;

import androidx.navigation.Navigation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.hms.api.HuaweiApiAvailability;

import androidx.core.content.ContextCompat;

import databinding.ActivityMainBinding;

import app.dialog.DialogUtil;

import androidx.navigation.ui.NavigationUI;

import app.compat.ActionReceiver;
import androidx.appcompat.app.ActionBar;

import app.watch.WatchListener;
import app.watch.DataSink;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.compat.CodeNames;
import dialogs.DialogCallback;


import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;


import store.BillingProviders;

import app.settings.MessageViewModel;

import app.wear.WatchConnection;

public class MainActivity extends AdActivity implements WatchListener, DataSink {

    public static final int defaultFlag;
    /**
     * Set only in onCreate, and only after every required view has been found. showMessage and the
     * watch-sync snackbar read it, so calling them before onCreate completes would throw.
     */
    public ActivityMainBinding binding;
    public ActionBar actionBar;
    public AppBarConfiguration appBarConfiguration;
    /**
     * Holds the single pending 5-second recheck posted by the watch-sync menu item. Its queue is
     * cleared before each new post and in onPause.
     */
    public Handler syncHandler;
    /**
     * Main-looper handler for the 1-second follow-up that scheduleWearDetection posts. Each call
     * clears the previous one, so at most one follow-up waits at a time.
     */
    public Handler refreshHandler;
    /**
     * Cleared at the start of every detection run that is enabled, before the asynchronous node
     * query starts. The query's outcome is handed to ConnectedNodeListener later.
     */
    public Node wearNode;
    /**
     * May stay null. Each lifecycle method checks it before forwarding onStart, onStop or
     * closeWearApp.
     */
    public WatchConnection watchConnection;

    /**
     * Registered in onCreate for seven local actions and unregistered in onDestroy on the same
     * LocalBroadcastManager instance.
     */
    public final ActionReceiver actionReceiver = new ActionReceiver(this, 4);

    static {
        defaultFlag = 0;
    }

    // Offers the available billing providers, or tells the user the premium license is already owned.
    public static void showBillingOptions(MainActivity activity) {
        // A premium user only sees the message, and no provider check runs.
        if (App.isPremium()) {
            DialogUtil.showMessage(activity.hostActivity,
                    activity.getString(R.string.already_own_premium_license), null);
        } else {
            BaseActivity context = activity.hostActivity;
            // The dialog appears only when both Huawei Mobile Services and Google Play services
            // report SUCCESS for a non-null hostActivity.
            if (context != null && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == com.huawei.hms.api.ConnectionResult.SUCCESS) {
                BaseActivity context2 = activity.hostActivity;
                if (context2 != null
                        && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context2) == ConnectionResult.SUCCESS) {
                    // This copies the first two entries of BillingProviders.names, so that array
                    // needs at least two entries. Tapping an item starts the purchase of the
                    // provider at that index.
                    String[] providers = new String[2];
                    String[] names = BillingProviders.names;
                    providers[0] = names[0];
                    providers[1] = names[1];
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity.hostActivity);
                    builder.setTitle(R.string.choose_billing_provider);
                    // Index 0 starts the Huawei purchase and any other index starts the Google
                    // one.
                    builder.setItems(providers, (dialog, which) -> { if (which == 0) activity.startHmsPurchase(); else activity.startGmsPurchase(); });
                    builder.create().show();
                    return;
                }
            }
            // Reaching here means the two services are not both available. For example, HMS
            // SUCCESS with GMS missing starts the Huawei purchase directly. The Google check is
            // reached only when HMS is not available.
            BaseActivity context3 = activity.hostActivity;
            if (context3 != null
                    && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context3) == com.huawei.hms.api.ConnectionResult.SUCCESS) {
                activity.startHmsPurchase();
            } else {
                BaseActivity context4 = activity.hostActivity;
                if (context4 != null
                        && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context4) == ConnectionResult.SUCCESS) {
                    activity.startGmsPurchase();
                } else {
                    // Shown when neither service reports SUCCESS or when hostActivity is null.
                    DialogUtil.showMessage(activity.hostActivity,
                            "None billing provider found. Enable Internet connection and try again.", null);
                }
            }
        }
    }

    public final void showMessage(String message, boolean withService) {
        // runOnUiThread runs the task at once when called on the main thread and posts it
        // otherwise, so showMessage can be called from any thread.
        WatchConnection.session.status = message;
        // The session status is stored at once on the caller's thread, while the text view changes
        // later on the UI thread.
        runOnUiThread(() -> {
            // A null message shows the watch_not_found string instead. The activated state follows
            // withService, so the view can style a connected and a disconnected watch differently.
            binding.txtDeviceNameId.setText(message != null ? message : getString(R.string.watch_not_found));
            binding.txtDeviceNameId.setActivated(withService);
        });
    }

    // Navigates up; when started from a deep link, the task is rebuilt from the deep link data first.
    @Override
    public final boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // The superclass is asked only when the NavController could not handle navigating up.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result is only passed on to the superclass, so the settings screen started with
        // request 4000 gets no handling here.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent. The views are then looked up one at a time, and
        // missingId always holds the ID being looked up. If the progress bar is absent, for
        // example, the exception names R.id.progressBar.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int missingId = R.id.adContainer;
        LinearLayout adContainer = (LinearLayout) view.findViewById( R.id.adContainer);
        if (adContainer != null) {
            missingId = R.id.bottomNaviContainer;
            ConstraintLayout bottomNaviContainer = (ConstraintLayout) view.findViewById( R.id.bottomNaviContainer);
            if (bottomNaviContainer != null) {
                missingId = R.id.decorationLine;
                View decorationLine = view.findViewById( R.id.decorationLine);
                if (decorationLine != null) {
                    missingId = R.id.layoutConnectionState;
                    LinearLayout layoutConnectionState = (LinearLayout) view.findViewById( R.id.layoutConnectionState);
                    if (layoutConnectionState != null) {
                        missingId = R.id.nav_view;
                        BottomNavigationView navView = (BottomNavigationView) view.findViewById( R.id.nav_view);
                        if (navView != null) {
                            missingId = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) view.findViewById( R.id.progressBar);
                            if (progressBar != null) {
                                missingId = R.id.progressLayoutId;
                                ConstraintLayout progressLayout = (ConstraintLayout) view.findViewById(
                                        R.id.progressLayoutId);
                                if (progressLayout != null) {
                                    missingId = R.id.txtDeviceNameId;
                                    TextView txtDeviceName = (TextView) view.findViewById( R.id.txtDeviceNameId);
                                    if (txtDeviceName != null) {
                                        // The layout's root view is used as the content view and
                                        // becomes the binding's root.
                                        CoordinatorLayout root = (CoordinatorLayout) view;
                                        binding = new ActivityMainBinding(root, adContainer, bottomNaviContainer,
                                                decorationLine, layoutConnectionState, navView, progressBar,
                                                progressLayout, txtDeviceName);
                                        setContentView(root);

                                        // The NavController can be looked up only once the content
                                        // view holding the nav host fragment is set, so this comes
                                        // after setContentView.
                                        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
                                        NavGraph graph = navController.getGraph();
                                        HashSet topLevelDestinations = new HashSet<>();
                                        // Only the graph's start destination counts as top level,
                                        // so the up arrow appears on every other destination.
                                        topLevelDestinations.add(graph.getStartDestination());
                                        AppBarConfiguration configuration = appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).build();
                                        NavigationUI.setupActionBarWithNavController(this, navController, configuration);

                                        BottomNavigationView navigationBarView = binding.navView;
                                        NavigationUI.setupWithNavController(navigationBarView, navController);

                                        // The home/up button is enabled on all screens, and
                                        // pressing it is handled by the android.R.id.home branch
                                        // of onOptionsItemSelected.
                                        actionBar = getSupportActionBar();
                                        actionBar.setDisplayShowHomeEnabled(true);
                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                        actionBar.setHomeButtonEnabled(true);

                                        navController.addOnDestinationChangedListener(new NavigationListener(this));

                                        // The device-name click action is attached only when the
                                        // user is premium at the time the activity is created.
                                        if (App.isPremium()) {
                                            binding.txtDeviceNameId
                                                    .setOnClickListener(new ActionClickListener(this, 0));
                                        }

                                        MessageViewModel messageViewModel = new ViewModelProvider(this)
                                                .get(MessageViewModel.class);
                                        ChangeObserver observer = new ChangeObserver(this, 0);
                                        messageViewModel.messages.observe(this, observer);

                                        String[] permissions;
                                        // On API 33 and later the app asks for READ_MEDIA_IMAGES,
                                        // and on older releases for READ_EXTERNAL_STORAGE.
                                        if (Build.VERSION.SDK_INT >= 33) {
                                            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                                        } else {
                                            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                                        }

                                        boolean isPermissionsGranted = true;
                                        // The loop stops at the first permission not granted. If
                                        // no rationale is needed, the system request goes out at
                                        // once with code 1000. Otherwise a yes/no explanation
                                        // dialog is shown first. Either way the result is marked
                                        // not granted.
                                        for (String it : permissions) {
                                            if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                                                if (!shouldShowRequestPermissionRationale(it)) {
                                                    String text = CodeNames.concat3("missing permission: ", it,
                                                            ", request for permissions now...");
                                                    Log.d("[abg]:".concat("q"), text);
                                                    requestPermissions(permissions, 1000);
                                                    isPermissionsGranted = false;
                                                    break;
                                                }
                                                DialogUtil.showConfirm(this,
                                                        getString(R.string.permissions_explanation),
                                                        getString(R.string.cmd_yes),
                                                        getString(R.string.cmd_no),
                                                        new DialogCallback(this, 14));
                                                isPermissionsGranted = false;
                                                break;
                                            }
                                        }

                                        // The grant state is passed on before the consent step
                                        // below, which reads BaseActivity.mediaPermission.
                                        setMediaPermission(isPermissionsGranted);

                                        IntentFilter intentFilter = new IntentFilter();
                                        intentFilter.addAction("ACTION_NAME_CHANGED");
                                        intentFilter.addAction("ACTION_HANDLE_BACK_EVENT");
                                        intentFilter.addAction("ACTION_PURCHASE");
                                        intentFilter.addAction("ACTION_PURCHASE_DATA");
                                        intentFilter.addAction("ACTION_PURCHASE_GET");
                                        intentFilter.addAction("ACTION_EXIT");
                                        intentFilter.addAction("ACTION_CONNECT");

                                        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(actionReceiver, intentFilter);

                                        // detect wear devices...
                                        scheduleWearDetection();

                                        // Consent is requested at once when media permission is
                                        // already set. Otherwise it is posted 8000 ms later on a
                                        // Handler bound to the main thread's looper, the thread
                                        // onCreate runs on.
                                        if (!App.isPremium()) {
                                            if (BaseActivity.mediaPermission) {
                                                requestConsentInfo();
                                            } else {
                                                consentHandler = new Handler();
                                                consentHandler.postDelayed(this::requestConsentInfo, 8000L);
                                            }
                                        }

                                        // commit writes the first-launch flag synchronously before
                                        // onCreate returns.
                                        SharedPreferences.Editor editor = App.services.context
                                                .getSharedPreferences("Mobcards_prefs", Context.MODE_PRIVATE).edit();
                                        if (editor != null) {
                                            editor.putBoolean("app_launched_first_time", true);
                                            editor.commit();
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is absent. The resource name of missingId is
        // appended to the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == android.R.id.home) {
            NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
            // On the folders destination, home ends the whole task, and plain finish is used if
            // finishAndRemoveTask throws. On any other destination it pops one entry off the back
            // stack.
            if (navController.getCurrentDestination().getId() == R.id.navigation_folders)
                try {
                    finishAndRemoveTask();
                } catch (Exception ignored) {
                    finish();
                }
            else
                navController.popBackStack();
            return true;
        } else if (id == R.id.action_about) {
            if (App.isPremium()) {
                DialogUtil.showMessage(this, App.describeApp(this), null);
            } else {
                // Users without a premium license get a confirm dialog with a buy button, handled
                // by DialogCallback with code 12.
                DialogUtil.showConfirm(this, App.describeApp(this), hostActivity.getString(R.string.cmd_buy),
                        getString(R.string.cmd_ok), new DialogCallback(this, 12));
            }
            return true;
        } else if (id == R.id.action_watch_sync) {
            // Detection runs directly and again inside scheduleWearDetection, which also queues
            // the 1-second follow-up.
            detectWearDevices();
            scheduleWearDetection();
            DialogUtil.showSnackbar(binding.rootView, getString(R.string.connecting));

            // check again after a delay whether wear devices were recognized
            if (syncHandler != null) {
                // Any earlier 5-second recheck is dropped, so repeated taps leave only the newest
                // one pending.
                syncHandler.removeCallbacksAndMessages(null);
            }
            syncHandler = new Handler();
            syncHandler.postDelayed(new ActivityRunnable(this, 1), 5000L);
        } else if (id == R.id.action_settings) {
            Intent preferencesIntent = new Intent(this, AppPreferencesActivity.class);
            // Request code 4000 reaches onActivityResult when the settings screen returns.
            startActivityForResult(preferencesIntent, 4000);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (watchConnection != null) {
            // The watch connection is stopped while the activity is not in the foreground and
            // restarted in onResume.
            watchConnection.onStop();
        }

        if (syncHandler != null) {
            // The pending watch-sync recheck is cancelled so it cannot fire while the activity is
            // paused.
            syncHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (watchConnection != null) {
            watchConnection.onStart();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (watchConnection != null) {
            // The watch-side app is closed before the action receiver is unregistered.
            watchConnection.closeWearApp();
        }

        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(actionReceiver);
    }

    public final void detectWearDevices() {
        // When the key_wearos_detect setting is false, nothing happens and wearNode keeps its last
        // value. A missing setting counts as true.
        if (App.services.settings.getBoolean("key_wearos_detect", true)) {
            wearNode = null;

            try {
                if (Wearable.getNodeClient(hostActivity) != null) {
                    // The node query is asynchronous, and only its success result is handled, by
                    // ConnectedNodeListener. Exceptions thrown while starting the query are caught
                    // below.
                    Wearable.getNodeClient(hostActivity).getConnectedNodes()
                        .addOnSuccessListener(new ConnectedNodeListener(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // getMessage may return null, and string concatenation then writes the text "null"
                // into the log entry.
                String errText = e.getMessage();

                // Log issue and continue
                try {
                    Date date = new Date();
                    // With this pattern, a moment at half past two in the afternoon on the fifth
                    // of March reads like "05 Mar 2024 14:30.07", using the default locale.
                    String strDate = "" + new SimpleDateFormat("dd MMM yyyy HH:mm.ss").format(date);
                    // App.errorLog works as a 10-entry ring, and App.errorLogIndex is the next slot to
                    // write.
                    App.errorLog[App.errorLogIndex] = "MACT-WOSFNODES | " + strDate + " | " + errText + " | ";
                    // The index wraps after slot 9: an errorLogIndex of 9 writes errorLog[9] and becomes 0.
                    App.errorLogIndex = ++App.errorLogIndex % 10;
                } catch (Exception ee) {
                    // A failure while writing the log entry is only printed, so detection never
                    // rethrows.
                    ee.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs detection immediately and queues one follow-up ActivityRunnable with code 0 one second
     * later.
     */
    public final void scheduleWearDetection() {
        detectWearDevices();

        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        // Built on the main looper, so the follow-up runs on the UI thread whatever thread calls
        // this method.
        refreshHandler = new Handler(Looper.getMainLooper());
        refreshHandler.postDelayed(new ActivityRunnable(this, 0), 1000L);
    }
}
