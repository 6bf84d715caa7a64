/*
 * Handles support preference clicks and also acts as the consent update success listener, whose
 * callback does nothing. The click action follows the type given at construction. Type 2 composes
 * a support e-mail whose subject is filled from a string resource with app, device, OS, premium
 * and build details. Type 1 broadcasts a purchase action and closes the screen. Any other type
 * opens the privacy policy page, and every click returns true.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.preference.Preference;

import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener;

import info.BuildInfo;

import androidx.preference.Preference.OnPreferenceClickListener;

import pl.velleto.photex.App;
import pl.velleto.photex.R;

public final class SupportActionListener implements OnPreferenceClickListener, OnConsentInfoUpdateSuccessListener
{
    public final SettingsFragment fragment;
    public final int type;

    public SupportActionListener(final SettingsFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        switch (type) {
            case 2:
                // String.format fills the resource's placeholders in order, so the template must
                // take these seven arguments in this order. When App.device is null, the no-data
                // string is used for the last field.
                final String format = String.format(this.fragment.getString(R.string.email_subject_question2developer), "Photex Companion", "1.0.11", phoneModel(), Build.VERSION.SDK_INT, App.isPremium(), BuildInfo.entries[1], (App.device != null) ? App.device.n : App.context.getString(R.string.no_data));
                final Context context = this.fragment.getContext();
                final String email = "support@developer.example";
                final Intent intent = new Intent("android.intent.action.SENDTO");
                // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // SENDTO with a mailto: URI limits resolution to e-mail apps, and the recipient is
                // passed in the EMAIL extra as an array.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[] { email });
                intent.putExtra("android.intent.extra.SUBJECT", format);
                // When no app resolves the intent, the click does nothing instead of throwing
                // ActivityNotFoundException.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
                break;
            case 1:
                final String s = "ACTION_PURCHASE";
                App.broadcastManager.sendBroadcast(new Intent(s));
                // getActivity can be null if the fragment is detached, so any failure while going
                // back is only printed.
                try {
                    this.fragment.getActivity().onBackPressed();
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                break;
            default:
                final Context context3 = this.fragment.context;
                final String s2 = "http://www.developer.example/apps/privacy-policy/privacy-policy-mobile.html";
                final Uri data = Uri.parse(s2);
                final Intent intent2 = new Intent("android.intent.action.VIEW", data);
                // FLAG_ACTIVITY_NEW_TASK lets the start work when the stored
                // context is not an Activity.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context3.startActivity(intent2);
                break;
        }
        return true;
    }

    /** The phone maker and model, for the support e-mail subject. */
    public static String phoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Empty, so a successful consent update changes nothing on this screen.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
    }
}
