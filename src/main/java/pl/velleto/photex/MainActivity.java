package pl.velleto.photex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import androidx.lifecycle.f1_2;
import androidx.lifecycle.y0_2;

import app.billing.ActionRunnable;
import app.billing.ActivityRunnable;
import app.billing.AdActivity;
import billing.BaseActivity;
import app.billing.ChangeObserver;
import app.billing.ConnectedNodeListener;
import app.billing.NavigationListener;

import com.bumptech.glide.d_2;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.hms.api.HuaweiApiAvailability;

import d0.h_2;

import databinding.ActivityMainBinding;

import dialog.DialogUtil;

import f7.k_2;

import app.compat.j0_2;
import app.compat.x0_2;

import host.ActivityHost;
import host.UiHost;

import i1.a0_2;
import i1.b0_2;
import i1.c0_2;
import i1.d0_2;
import i1.f0_2;
import i1.u;

import i6.e_2;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import m1.g_2;

import pl.velleto.photex.tools.DebugLog;
import pl.velleto.photex.tools.LogTags;

import store.BillingProviders;

import app.settings.MessageViewModel;

import app.wear.WatchConnection;

public class MainActivity extends AdActivity implements ActivityHost, UiHost {

    public static final int defaultFlag;
    public ActivityMainBinding binding;
    public x0_2 actionBar;
    public l1.b_2 appBarConfiguration;
    public Handler syncHandler;
    public Handler refreshHandler;
    public Node wearNode;
    public WatchConnection watchConnection;

    public final j0_2 actionReceiver = new j0_2(this, 4);

    static {
        defaultFlag = 0;
    }

    // Offers the available billing providers, or tells the user the premium license is already owned.
    public static void showBillingOptions(MainActivity activity) {
        // Premium owners only get a notice. Otherwise a provider chooser appears only when both
        // Huawei Mobile Services and Google Play Services report status 0 (success).
        if (App.isPremium()) {
            DialogUtil.showMessage(activity.hostActivity,
                    activity.getString(R.string.already_own_premium_license), null);
        } else {
            BaseActivity context = activity.hostActivity;
            // A null hostActivity fails every availability check, so the flow ends at the "None
            // billing provider" message.
            if (context != null && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0) {
                BaseActivity context2 = activity.hostActivity;
                if (context2 != null
                        && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context2) == 0) {
                    // This copies the first two entries of BillingProviders.names, so that array
                    // needs at least two entries. Tapping an item is handled by g_2 with the index
                    // of the chosen name.
                    String[] providers = new String[2];
                    String[] names = BillingProviders.names;
                    providers[0] = names[0];
                    providers[1] = names[1];
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity.hostActivity);
                    builder.setTitle(R.string.choose_billing_provider);
                    builder.setItems(providers, new g_2(activity, 1));
                    builder.create().show();
                    return;
                }
            }
            // Only one service is available here, so its billing flow starts directly without a
            // chooser.
            BaseActivity context3 = activity.hostActivity;
            if (context3 != null
                    && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context3) == 0) {
                activity.startHuaweiBilling();
            } else {
                BaseActivity context4 = activity.hostActivity;
                if (context4 != null
                        && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context4) == 0) {
                    activity.startGoogleBilling();
                } else {
                    DialogUtil.showMessage(activity.hostActivity,
                            "None billing provider found. Enable Internet connection and try again.", null);
                }
            }
        }
    }

    public final void postMessage(String message, boolean withService) {
        // runOnUiThread runs the task at once when called on the main thread and posts it
        // otherwise, so postMessage can be called from any thread.
        runOnUiThread(new y0_2(this, message, withService, 2));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            int level = DebugLog.logLevel;
        } else {
            int level = DebugLog.logLevel;
        }
    }

    // Navigates up; when started from a deep link, the task is rebuilt from the deep link data first.
    @Override
    public final boolean k() {
        u navController = d_2.j(this);
        navController.h();
        boolean navigated;
        if (navController.i() == 1) {
            Activity activity = navController.b;
            Intent intent;
            BaseBundle extras;
            if (activity != null && (intent = activity.getIntent()) != null) {
                extras = intent.getExtras();
            } else {
                extras = null;
            }
            // With no deep link ids in the launching intent, up navigation climbs the parent
            // graphs instead of rebuilding a deep link stack.
            if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
                d0_2 destination = navController.h();
                int destinationId = destination.h;
                f0_2 parent = destination.b;
                while (parent != null) {
                    // A parent is skipped while its s equals the id just climbed from, so the
                    // climb stops at the first enclosing graph not already entered at that
                    // destination.
                    if (parent.s != destinationId) {
                        Bundle args = new Bundle();
                        // The launching intent and the arguments its URI matches in the graph are
                        // forwarded only when the intent carries a data URI.
                        if (activity != null && activity.getIntent() != null
                                && activity.getIntent().getData() != null) {
                            args.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                            f0_2 graph = navController.c;
                            Intent activityIntent = activity.getIntent();
                            c0_2 match = graph.f(new g.d_2(activityIntent));
                            if ((match != null ? match.b : null) != null) {
                                args.putAll(match.a.c(match.b));
                            }
                        }
                        b0_2 builder = new b0_2(navController);
                        int parentId = parent.h;
                        ((List) builder.d).clear();
                        ((List) builder.d).add(new a0_2(parentId, null));
                        if (builder.c != null) {
                            builder.d();
                        }
                        builder.e = args;
                        ((Intent) builder.b).putExtra("android-support-nav:controller:deepLinkExtras", args);
                        // This starts the rebuilt task. The current activity is then finished so
                        // up does not come back to it.
                        builder.a().c();
                        if (activity != null) {
                            activity.finish();
                        }
                        return true;
                    }
                    destinationId = parent.h;
                    parent = parent.b;
                }
            } else if (navController.f) {
                // Reaching this branch means the outer check found the deep link id array, so the
                // activity, its intent, the extras and deepLinkIds are all non-null here.
                Intent deepLinkIntent = activity.getIntent();
                Bundle deepLinkBundle = deepLinkIntent.getExtras();
                int[] deepLinkIds = deepLinkBundle.getIntArray("android-support-nav:controller:deepLinkIds");
                ArrayList ids = new ArrayList<>(deepLinkIds.length);
                for (int id : deepLinkIds) {
                    ids.add(Integer.valueOf(id));
                }
                ArrayList deepLinkArgs = deepLinkBundle.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                int targetId = ((Number) k_2.E0(ids)).intValue();
                if (deepLinkArgs != null) {
                    k_2.E0(deepLinkArgs);
                }
                if (!ids.isEmpty()) {
                    d0_2 target = u.f(navController.j(), targetId);
                    if (target instanceof f0_2) {
                        targetId = e_2.k((f0_2) target).h;
                    }
                    d0_2 current = navController.h();
                    // The task is rebuilt from the deep link ids only when the current destination
                    // is the deep link target; otherwise up reports false and falls back to
                    // super.k().
                    if (current != null && targetId == current.h) {
                        b0_2 builder = new b0_2(navController);
                        Bundle args = com.bumptech.glide.c_2.e(
                                new e7.c_2("android-support-nav:controller:deepLinkIntent", deepLinkIntent));
                        Bundle extraArgs = deepLinkBundle.getBundle("android-support-nav:controller:deepLinkExtras");
                        if (extraArgs != null) {
                            args.putAll(extraArgs);
                        }
                        builder.e = args;
                        ((Intent) builder.b).putExtra("android-support-nav:controller:deepLinkExtras", args);
                        int index = 0;
                        for (Object id : ids) {
                            // deepLinkArgs is read by the same index as ids, so it must have at
                            // least as many entries as there are ids.
                            Bundle destinationArgs = deepLinkArgs != null ? (Bundle) deepLinkArgs.get(index) : null;
                            ((List) builder.d).add(new a0_2(((Number) id).intValue(), destinationArgs));
                            if (builder.c != null) {
                                builder.d();
                            }
                            index++;
                        }
                        builder.a().c();
                        activity.finish();
                        return true;
                    }
                }
            }
            navigated = false;
        } else {
            navigated = navController.o();
        }
        // super.k() is consulted only when the controller did not navigate.
        return navigated || super.k();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always holds the id being looked up. If progressBar is absent, the exception
        // names R.id.progressBar, the first view not found.
        int missingId = R.id.adContainer;
        LinearLayout adContainer = (LinearLayout) b5.a_2.L(view, R.id.adContainer);
        if (adContainer != null) {
            missingId = R.id.bottomNaviContainer;
            ConstraintLayout bottomNaviContainer = (ConstraintLayout) b5.a_2.L(view, R.id.bottomNaviContainer);
            if (bottomNaviContainer != null) {
                missingId = R.id.decorationLine;
                View decorationLine = b5.a_2.L(view, R.id.decorationLine);
                if (decorationLine != null) {
                    missingId = R.id.layoutConnectionState;
                    LinearLayout layoutConnectionState = (LinearLayout) b5.a_2.L(view, R.id.layoutConnectionState);
                    if (layoutConnectionState != null) {
                        missingId = R.id.nav_view;
                        BottomNavigationView navView = (BottomNavigationView) b5.a_2.L(view, R.id.nav_view);
                        if (navView != null) {
                            missingId = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) b5.a_2.L(view, R.id.progressBar);
                            if (progressBar != null) {
                                missingId = R.id.progressLayoutId;
                                ConstraintLayout progressLayout = (ConstraintLayout) b5.a_2.L(view,
                                        R.id.progressLayoutId);
                                if (progressLayout != null) {
                                    missingId = R.id.txtDeviceNameId;
                                    TextView txtDeviceName = (TextView) b5.a_2.L(view, R.id.txtDeviceNameId);
                                    if (txtDeviceName != null) {
                                        CoordinatorLayout root = (CoordinatorLayout) view;
                                        binding = new ActivityMainBinding(root, adContainer, bottomNaviContainer,
                                                decorationLine, layoutConnectionState, navView, progressBar,
                                                progressLayout, txtDeviceName);
                                        setContentView(root);

                                        u navController = d_2.j(this);
                                        f0_2 graph = navController.j();
                                        HashSet topLevelDestinations = new HashSet<>();
                                        topLevelDestinations.add(e_2.k(graph).h);
                                        l1.b_2 configuration = appBarConfiguration = new l1.b_2(topLevelDestinations);
                                        navController.b(new l1.a_2(this, configuration));

                                        x4.k_2 navigationBarView = (BottomNavigationView) binding.navView;
                                        navigationBarView.setOnItemSelectedListener(new i6.b_2(navController, 2));
                                        // The listener keeps only a weak reference, so the
                                        // controller does not keep the navigation view alive after
                                        // it is gone.
                                        WeakReference weakReference = new WeakReference<>(navigationBarView);
                                        navController.b(new l1.c_2(weakReference, navController));

                                        actionBar = i();
                                        actionBar.r();
                                        actionBar.o(true);
                                        actionBar.q();

                                        navController.b(new NavigationListener(this));

                                        // Only premium users can tap the device name.
                                        if (App.isPremium()) {
                                            ((TextView) binding.txtDeviceNameId)
                                                    .setOnClickListener(new ActionRunnable(this, 0));
                                        }

                                        MessageViewModel messageViewModel = (MessageViewModel) new g.d_2((f1_2) this)
                                                .q(MessageViewModel.class);
                                        ChangeObserver observer = new ChangeObserver(this, 0);
                                        messageViewModel.messages.d(this, observer);

                                        String[] permissions;
                                        // From API 33, READ_EXTERNAL_STORAGE no longer grants
                                        // media access, so READ_MEDIA_IMAGES is checked instead.
                                        if (Build.VERSION.SDK_INT >= 33) {
                                            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                                        } else {
                                            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                                        }

                                        boolean isPermissionsGranted = true;
                                        for (String it : permissions) {
                                            int level = DebugLog.logLevel;
                                            // A value of 0 is PERMISSION_GRANTED.
                                            if (h_2.checkSelfPermission(this, it) != 0) {
                                                // When no rationale is needed, the system dialog is
                                                // requested for the whole array and checking stops.
                                                // Results arrive with request code 1000.
                                                if (!shouldShowRequestPermissionRationale(it)) {
                                                    String text = a1.b_2.j("missing permission: ", it,
                                                            ", request for permissions now...");
                                                    Log.d("[abg]:".concat("q"), text);
                                                    requestPermissions(permissions, 1000);
                                                    isPermissionsGranted = false;
                                                    break;
                                                }
                                                // When a rationale is due, an explanation dialog
                                                // asks first, and the flag is cleared.
                                                if (!it.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                                                    DialogUtil.showConfirm(this,
                                                            getString(R.string.permissions_explanation),
                                                            getString(R.string.cmd_yes),
                                                            getString(R.string.cmd_no),
                                                            new z3.b_2(this, 14));
                                                    isPermissionsGranted = false;
                                                    break;
                                                }
                                            }
                                        }

                                        // The flag stays true when every permission is granted, or
                                        // when the loop ends without requesting or explaining.
                                        setCameraPermission(isPermissionsGranted);

                                        IntentFilter intentFilter = new IntentFilter();
                                        intentFilter.addAction("ACTION_NAME_CHANGED");
                                        intentFilter.addAction("ACTION_HANDLE_BACK_EVENT");
                                        intentFilter.addAction("ACTION_PURCHASE");
                                        intentFilter.addAction("ACTION_PURCHASE_DATA");
                                        intentFilter.addAction("ACTION_PURCHASE_GET");
                                        intentFilter.addAction("ACTION_EXIT");
                                        intentFilter.addAction("ACTION_CONNECT");

                                        // The receiver is unregistered in onDestroy with the same
                                        // receiver and hostActivity. Registration and removal must
                                        // stay paired.
                                        h1.b_2.a(hostActivity).b(actionReceiver, intentFilter);

                                        // detect wear devices...
                                        scheduleWearDetection();

                                        // The consent check is skipped for premium users. If
                                        // consent is not ready yet, one retry is scheduled after 8
                                        // seconds.
                                        if (!App.isPremium()) {
                                            if (BaseActivity.consentReady) {
                                                requestConsentInfo();
                                            } else {
                                                consentHandler = new Handler();
                                                consentHandler.postDelayed(new h.a_2(this, 22), 8000L);
                                            }
                                        }

                                        // The flag is written as true on every onCreate. commit()
                                        // writes synchronously on the main thread.
                                        SharedPreferences.Editor editor = ((Context) ((b0_2) ((z3.b_2) App.prefs.localStore).b).a)
                                                .getSharedPreferences("Mobcards_prefs", 0).edit();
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
            u navController = d_2.j(this);
            // Up from the folders destination leaves the app. finish() is the fallback if removing
            // the task throws.
            if (navController.h().h == R.id.navigation_folders)
                try {
                    finishAndRemoveTask();
                } catch (Exception ignored) {
                    finish();
                }
            else
                navController.o();
            return true;
        } else if (id == R.id.action_about) {
            if (App.isPremium()) {
                DialogUtil.showMessage(this, App.describeApp(this), null);
            } else {
                DialogUtil.showConfirm(this, App.describeApp(this), hostActivity.getString(R.string.cmd_buy),
                        getString(R.string.cmd_ok), new z3.b_2(this, 12));
            }
            return true;
        } else if (id == R.id.action_watch_sync) {
            // detectWearDevices runs here and again inside scheduleWearDetection.
            detectWearDevices();
            scheduleWearDetection();
            DialogUtil.showSnackbar((CoordinatorLayout) binding.rootView, getString(R.string.connecting));

            // check again after a delay whether wear devices were recognized
            if (syncHandler != null) {
                // Earlier pending checks are dropped so only one delayed check is queued. It runs
                // 5 seconds after the latest tap.
                syncHandler.removeCallbacksAndMessages(null);
            }
            syncHandler = new Handler();
            syncHandler.postDelayed(new ActivityRunnable(this, 1), 5000L);
        } else if (id == R.id.action_settings) {
            Intent preferencesIntent = new Intent(this, AppPreferencesActivity.class);
            // Results come back with request code 4000. onActivityResult only passes them to the
            // superclass.
            startActivityForResult(preferencesIntent, 4000);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (watchConnection != null) {
            watchConnection.pause();
        }

        // Dropping the pending sync check keeps it from running while the activity is paused.
        if (syncHandler != null) {
            syncHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (watchConnection != null) {
            watchConnection.resume();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (watchConnection != null) {
            watchConnection.destroy();
        }

        // This pairs with the registration in onCreate.
        h1.b_2.a(hostActivity).d(actionReceiver);
    }

    public final void detectWearDevices() {
        // Detection is on unless the user disabled key_wearos_detect. The default is true.
        if (((SharedPreferences) ((b0_2) ((a4.d_2) App.prefs.settingsStore).b).c).getBoolean("key_wearos_detect", true)) {
            // The old node is cleared before the asynchronous lookup, so it is never kept after a
            // new search starts.
            wearNode = null;

            try {
                if (Wearable.getNodeClient((Context) hostActivity) != null) {
                    Wearable.getNodeClient((Context) hostActivity).getConnectedNodes()
                        .addOnSuccessListener(new ConnectedNodeListener(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
                String errText = e.getMessage();

                // Log issue and continue
                try {
                    Date date = new Date();
                    int flags = LogTags.flags;
                    // The time reads like "dd MMM yyyy HH:mm.ss", with a dot between minutes and
                    // seconds.
                    String strDate = "" + new SimpleDateFormat("dd MMM yyyy HH:mm.ss").format(date);
                    // App.slots works as a 10-entry ring, and App.maxCount is the next slot to
                    // write.
                    App.slots[App.maxCount] = "MACT-WOSFNODES | " + strDate + " | " + errText + " | ";
                    // The index wraps after slot 9: a maxCount of 9 writes slots[9] and becomes 0.
                    App.maxCount = ++App.maxCount % 10;
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    public final void scheduleWearDetection() {
        detectWearDevices();

        // Any earlier pending refresh is cancelled so only one is queued. It runs on the main
        // looper 1 second later.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        refreshHandler = new Handler(Looper.getMainLooper());
        refreshHandler.postDelayed(new ActivityRunnable(this, 0), 1000L);
    }
}
