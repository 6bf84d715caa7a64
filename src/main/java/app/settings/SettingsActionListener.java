package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import analytics.AnalyticsLogger;

import app.billing.ConsentResultListener;

import binder.ReviewRunnable;
import binder.ReviewService;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import logging.TaggedLogger;

import preference.OnPreferenceClickListener;

import pl.velleto.photex.tools.LogTags;

import review.ReviewManager;
import review.ReviewUnavailableException;

/**
 * Handles clicks for permissions (0), rate app (1) and FAQ (2). Any other type, 3 in practice,
 * shows the consent form.
 */
public final class SettingsActionListener implements OnPreferenceClickListener
{
    public final SettingsFragment fragment;
    public final int type;

    public SettingsActionListener(final SettingsFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onPreferenceClick(final Preference preference) {
        switch (type) {
            default: {
                final SettingsFragment fragment = this.fragment;
                final FragmentActivity activity = fragment.activity;
                // activity is set in onAttach. Before that it is null and the click does nothing.
                if (activity != null) {
                    zza.zza(activity).zzc().zze(activity, new ConsentResultListener(this, 1));
                }
                break;
            }
            case 2: {
                final SettingsFragment fragment2 = this.fragment;
                final Context context = fragment2.context;
                final String faqUrl = "http://www.developer.example/faq/";
                final int tag2 = LogTags.tag;
                final Uri uri = Uri.parse(faqUrl);
                final Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(268435456);
                context.startActivity(intent);
                break;
            }
            case 0: {
                LogTags.openPermissionSettings(this.fragment.getContext());
                break;
            }
            case 1: {
                final Context context2 = this.fragment.getActivity();
                final int tag3 = LogTags.tag;
                // The application context is preferred so the review manager does not hold the
                // activity. The step falls back to context3 when getApplicationContext returns
                // null.
                final Context context3 = context2.getApplicationContext();
                final Context application = context3.getApplicationContext();
                Context context4;
                if (application != null) {
                    context4 = application;
                }
                else {
                    context4 = context3;
                }
                final Object[] array = new Object[1];
                final AnalyticsLogger analyticsLogger = new AnalyticsLogger(new ReviewManager(context4));
                array[0] = ((ReviewManager)analyticsLogger.target).packageName;
                ReviewManager.logger.info("requestInAppReview (%s)", array);
                Task task;
                // A null service means the review service can't be bound. The task then fails at
                // once with ReviewUnavailableException, and the completion listener below still
                // runs.
                if (((ReviewManager)analyticsLogger.target).service == null) {
                    final Object[] noArgs = new Object[0];
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", TaggedLogger.format(ReviewManager.logger.tag, "Play Store app is either not installed or not the official version", noArgs));
                    }
                    task = Tasks.forException(new ReviewUnavailableException());
                }
                else {
                    final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    final ReviewService service = ((ReviewManager)analyticsLogger.target).service;
                    final ReviewRunnable requestRunnable = new ReviewRunnable((ReviewManager)analyticsLogger.target, taskCompletionSource, taskCompletionSource, 2);
                    // Adds the pending source and attaches its completion listener under the same
                    // lock, so both are set together.
                    synchronized (service.lock) {
                        service.pendingSources.add(taskCompletionSource);
                        taskCompletionSource.getTask().addOnCompleteListener(new AnalyticsLogger(10, service, taskCompletionSource));
                    }
                    synchronized (service.lock) {
                        // getAndIncrement counts this request. A previous count above zero means a
                        // connection already exists, and only a debug line is logged.
                        if (service.connectionCount.getAndIncrement() > 0) {
                            final TaggedLogger serviceLogger = service.logger;
                            final Object[] noArgs = new Object[0];
                            if (Log.isLoggable("PlayCore", 3)) {
                                Log.d("PlayCore", TaggedLogger.format(serviceLogger.tag, "Already connected to the service.", noArgs));
                            }
                        }
                    }
                    final ReviewRunnable bindRunnable = new ReviewRunnable(service, taskCompletionSource, requestRunnable, 0);
                    // requestRunnable is handed to the bind step, which is posted to the service
                    // handler. The task completes from there.
                    service.getHandler().post(bindRunnable);
                    task = taskCompletionSource.getTask();
                }
                // Runs on both success and failure, using the activity context taken at the start
                // of this case.
                task.addOnCompleteListener(new androidx.fragment.app.f_2(3, analyticsLogger, context2));
                break;
            }
        }
    }
}
