/*
 * Handles clicks on four settings preferences, choosing the action from the type fixed at
 * construction and always returning true to mark the click handled. Type 0 opens the permission
 * settings. Type 1 starts an in-app review request whose result goes to ReviewFlowListener. Type 2
 * opens the FAQ page in a browser, and any other type shows the privacy options form with a
 * ConsentResultListener.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.google.android.play.core.review.ReviewManagerFactory;

import app.billing.ConsentResultListener;


import com.google.android.ump.UserMessagingPlatform;
import com.google.android.gms.tasks.Task;


import androidx.preference.Preference.OnPreferenceClickListener;

import pl.velleto.photex.tools.SettingsLauncher;

import com.google.android.play.core.review.ReviewManager;

public final class SettingsActionListener implements OnPreferenceClickListener
{
    public final SettingsFragment fragment;
    public final int type;

    public SettingsActionListener(final SettingsFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        switch (type) {
            default: {
                final SettingsFragment fragment = this.fragment;
                final FragmentActivity activity = fragment.activity;
                // The activity is captured in onAttach, and when it is null the form is skipped
                // rather than failing.
                if (activity != null) {
                    UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentResultListener(this, 1));
                }
                break;
            }
            case 2: {
                final SettingsFragment fragment2 = this.fragment;
                final Context context = fragment2.context;
                final String faqUrl = "http://www.developer.example/faq/";
                final Uri uri = Uri.parse(faqUrl);
                final Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case 0: {
                SettingsLauncher.openPermissionSettings(this.fragment.getContext());
                break;
            }
            case 1: {
                // getActivity must not be null here. The review manager gets the application
                // context's own application context, or the first one if that lookup returns null.
                // The activity itself goes to the listener.
                final Context context2 = this.fragment.getActivity();
                final Context context3 = context2.getApplicationContext();
                final Context application = context3.getApplicationContext();
                Context context4;
                if (application != null) {
                    context4 = application;
                }
                else {
                    context4 = context3;
                }
                final ReviewManager reviewManager = ReviewManagerFactory.create(context4);
                Task task;
                task = reviewManager.requestReviewFlow();
                // The review request is asynchronous, so this method returns before the task
                // completes.
                task.addOnCompleteListener(new ReviewFlowListener(reviewManager, context2));
                break;
            }
        }
        return true;
    }
}
