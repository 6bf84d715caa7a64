/*
 * Publishes process-wide state in static fields when the application is created: the application
 * context, a ContextHolder, a local broadcast manager, the purchase flag and an analytics logger.
 * Other code reads these statics directly, so they are set only once onCreate has run, and
 * onTerminate nulls several of them again. describeApp turns resources, build info, premium status
 * and, if a watch session is connected, its limits into an about text.
 */
package pl.velleto.photex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.compat.CodeNames;


import app.wear.WatchSession;
import app.wear.WatchConnection;

import holder.ContextHolder;

import info.BuildInfo;

import pl.velleto.photex.models.Device;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import app.analytics.AnalyticsLogger;

public class App extends Application
{
    public static final String errorLog[];
    public static ContextHolder services;
    public static LocalBroadcastManager broadcastManager;
    public static Context context;
    public static App instance;
    public static Device device;
    public static AnalyticsLogger analytics;
    /**
     * Either flag makes the user premium; onCreate loads only purchased, from preferences.
     */
    public static boolean purchased, premium;
    public static int errorLogIndex;

    public static String describeApp(Activity activity)
    {
        StringBuilder builder = new StringBuilder(CodeNames.concat2(CodeNames.concat2(CodeNames.concat2(CodeNames.concat2(CodeNames.concat2(new StringBuilder(CodeNames.concat2(new StringBuilder(CodeNames.concat2(activity.getString(R.string.app_name),
                "\n")).append(String.format(activity.getString(R.string.app_about_version), "1.0.11")).toString(), "\n"))
                .append(String.format(activity.getString(R.string.app_about_copyright),
                activity.getString(R.string.app_about_vendor))).toString(), "\n"), "All rights reserved"), "\n"),
                "contact@support.example"), "\n"));
        // Index 1 is read, so entries must hold at least two items.
        String[] entries = BuildInfo.entries;
        // Starts at 1 because the free branch below raises it only on full-platform devices.
        int textsMax = 1;
        String text = CodeNames.concat2(CodeNames.concat2(new StringBuilder(CodeNames.concat2(CodeNames.concat2(builder.append(entries[1]).toString(), "\n"), "*** "))
                .append(isPremium() ? "PREMIUM" : "FREE").toString(), " ***"), "\n");
        WatchSession appConfig = WatchConnection.session;
        // Limits are only listed once the config has loaded.
        if (appConfig != null && appConfig.connected) {
            boolean pro = isPremium();
            StringBuilder photosLine = CodeNames.newBuilder(CodeNames.concat2(text, "\n"), "Max photos: ");
            int photos_max;
            if (pro) {
                photos_max = appConfig.counters.photos_max;
            } else {
                // Free users get 3 photos on a full-platform device and 1 otherwise, so a
                // connected phone of another kind shows Max photos: 1.
                photos_max = appConfig.connected && Device.isFullPlatform(appConfig.device.s) ? 3 : 1;
            }
            StringBuilder textsLine = CodeNames.newBuilder(CodeNames.concat2(photosLine.append(photos_max).toString(), "\n"), "Max texts: ");
            if (pro) {
                textsMax = appConfig.counters.texts_max;
            } else {
                if (appConfig.connected && Device.isFullPlatform(appConfig.device.s)) {
                    textsMax = 3;
                }
            }
            StringBuilder lengthLine = CodeNames.newBuilder(CodeNames.concat2(textsLine.append(textsMax).toString(), "\n"), "Max text length: ");
            int text_length;
            if (pro) {
                text_length = appConfig.counters.text_length;
            } else {
                // The free limit is fixed and does not depend on the device.
                text_length = 250;
            }
            text = CodeNames.concat2(lengthLine.append(text_length).toString(), "\n");
        }
        // The OS line is always appended, whether or not the limits were listed.
        return CodeNames.newBuilder(CodeNames.concat2(text, "\n"), "OS ver. ").append(Build.VERSION.RELEASE).toString();
    }

    public static boolean isPremium()
    {
        return purchased || premium;
    }

    public static boolean isFree()
    {
        return !isPremium();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // services must exist before the next steps, because the purchase flag is read from its
        // prefs.
        services = new ContextHolder(context, 6);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // A missing key counts as not purchased.
        purchased = services.prefs.getBoolean("prefs_wart_plat", false);
        AnalyticsLogger logger = new AnalyticsLogger(17, 0);
        analytics = logger;
        // Failures while setting up Firebase are printed and swallowed so startup goes on;
        // analytics still refers to the logger, with any fields not yet set left unassigned.
        try {
            logger.context = context;
            logger.firebase = FirebaseAnalytics.getInstance(context);
            analytics.logEvent(null, "app_opened");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLowMemory()
    {
        super.onLowMemory();
    }

    @Override
    public final void onTerminate()
    {
        super.onTerminate();
        // Code that reads these fields after this point sees null.
        services = null;
        broadcastManager = null;
        context = null;
    }

    static
    {
        errorLog = new String[10];
    }
}
