/*
 * Builds the settings screen from an XML resource and connects each preference to a click
 * listener. Keys missing from the screen are skipped. When App.isFree() is true, the sharpen
 * option is disabled, the premium and consent entries are revealed, and onCreate requests a
 * consent information update using the activity saved in onAttach. Click behavior lives in
 * SettingsActionListener and SupportActionListener and is selected by the type number passed with
 * this fragment. The numbers used here must therefore match the cases in those classes.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.android.ump.ConsentRequestParameters;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import callbacks.ConsentFailureListener;

import com.google.android.ump.UserMessagingPlatform;


import androidx.preference.PreferenceFragmentCompat;

import pl.velleto.photex.App;
import pl.velleto.photex.R;



public class SettingsFragment extends PreferenceFragmentCompat
{
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Set in onAttach and read by the listeners to start activities; it is null before the
     * fragment is attached.
     */
    public Context context;
    /**
     * Stored from getActivity in onAttach so the consent request in onCreate and the privacy form
     * listener can use it.
     */
    public FragmentActivity activity;

    public SettingsFragment() {
    }

    @Override
    public final void onCreatePreferences(final Bundle savedInstanceState, final String s) {
        setPreferencesFromResource(R.xml.app_preferences, s);
        if (App.isFree()) {
            final Preference sharpenPreference = this.findPreference("key_enable_photos_sharpen_effect");
            // Runs only for free users and only while it is still enabled, so repeat calls change
            // nothing.
            if (sharpenPreference != null && sharpenPreference.isEnabled()) {
                sharpenPreference.setEnabled(false);
            }
        }
        final Preference permissionsPreference = this.findPreference("key_settings_permissions");
        if (permissionsPreference != null) {
            // Types 0 through 3 of SettingsActionListener and of SupportActionListener are each
            // used exactly once in this fragment.
            permissionsPreference.setOnPreferenceClickListener(new SettingsActionListener(this, 0));
        }
        final Preference premiumPreference = this.findPreference("key_settings_buy_premium");
        if (premiumPreference != null && App.isFree()) {
            // The entry is made visible only when hidden, so it always shows in this branch
            // whatever the XML says, and only then gets the purchase listener.
            if (!premiumPreference.isVisible()) {
                premiumPreference.setVisible(true);
            }
            // SupportActionListener type 1 broadcasts a purchase action and then leaves this
            // screen.
            premiumPreference.setOnPreferenceClickListener(new SupportActionListener(this, 1));
        }
        final Preference ratePreference = this.findPreference("key_support_rateApp");
        if (ratePreference != null) {
            ratePreference.setOnPreferenceClickListener(new SettingsActionListener(this, 1));
        }
        final Preference emailPreference = this.findPreference("key_support_sendEmail");
        if (emailPreference != null) {
            emailPreference.setOnPreferenceClickListener(new SupportActionListener(this, 2));
        }
        final Preference faqPreference = this.findPreference("key_support_faqhelp");
        if (faqPreference != null) {
            faqPreference.setOnPreferenceClickListener(new SettingsActionListener(this, 2));
        }
        final Preference privacyPreference = this.findPreference("key_support_privacypolicy");
        if (privacyPreference != null) {
            privacyPreference.setOnPreferenceClickListener(new SupportActionListener(this, 3));
        }
        if (App.isFree()) {
            final Preference consentPreference = this.findPreference("ads_consent_info_key");
            if (consentPreference != null) {
                if (!consentPreference.isVisible()) {
                    consentPreference.setVisible(true);
                }
                // SettingsActionListener has no case for type 3, so it falls to the default branch
                // that shows the privacy options form.
                consentPreference.setOnPreferenceClickListener(new SettingsActionListener(this, 3));
            }
        }
    }

    /**
     * onAttach runs before onCreate in the fragment lifecycle, which is why onCreate can read the
     * stored activity.
     */
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = this.getActivity();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (App.isFree()) {
            try {
                final FragmentActivity activity = this.activity;
                if (activity != null) {
                    final ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
                    builder.setAdMobAppId("ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
                    final ConsentRequestParameters params = builder.build();
                    // SupportActionListener type 0 serves as the success listener, and its success
                    // callback is empty. A failure goes to a ConsentFailureListener built with the
                    // value 27.
                    UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity, params, new SupportActionListener(this, 0), new ConsentFailureListener(27));
                }
            }
            catch (Exception ex) {
                // Any exception from building or sending the request is printed and swallowed, so
                // the settings screen still opens.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        // Only calls the superclass; preferences are already bound in onCreatePreferences.
        super.onViewCreated(view, bundle);
    }
}
