package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import ads.ConsentParamsBuilder;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import callbacks.ConsentFailureListener;

import com.google.android.gms.internal.consent_sdk.zza;

import consent.ConsentRequestParams;

import preference.PreferenceFragmentCompat;
import preference.PreferenceHelper;
import preference.PreferenceInflater;
import preference.PreferenceManager;

import pl.velleto.photex.App;
import pl.velleto.photex.R;

import runner.NotifyChangedRunnable;

import text.StringConcat;

/**
 * Settings screen. It wires preference keys to click listeners and, for free users, requests
 * consent info.
 */
public class SettingsFragment extends PreferenceFragmentCompat
{
    public static final int DEFAULT_FLAGS = 0;
    public Context context;
    public FragmentActivity activity;

    public SettingsFragment() {
    }

    @Override
    public final void onCreatePreferences(final String s) {
        PreferenceManager manager;
        if ((manager = this.preferenceManager) == null) {
            // preferenceManager is created in super.onCreate, and nothing can be inflated without
            // it.
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        final Context requireContext = this.requireContext();
        // noCommit stays set while defaults are written during inflation. They are flushed once
        // with apply(), then normal commits resume.
        manager.noCommit = true;
        final PreferenceInflater preferenceInflater = new PreferenceInflater(requireContext, manager);
        final XmlResourceParser xml = requireContext.getResources().getXml(R.xml.app_preferences);
        PreferenceGroup inflated;
        try {
            inflated = preferenceInflater.inflate(xml);
        }
        finally {
            // The parser is closed even when inflation throws.
            xml.close();
        }
        final PreferenceScreen preferenceScreen = (PreferenceScreen)inflated;
        preferenceScreen.j(manager);
        final SharedPreferences.Editor editor = manager.editor;
        if (editor != null) {
            editor.apply();
        }
        manager.noCommit = false;
        Object root = preferenceScreen;
        // A non-null key picks a nested screen as the root, and that key must name a
        // PreferenceScreen.
        if (s != null) {
            root = preferenceScreen.w(s);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(StringConcat.concat3("Preference object with key ", s, " is not a PreferenceScreen"));
            }
        }
        final PreferenceScreen preferenceScreen2 = (PreferenceScreen)root;
        final PreferenceManager screenManager = this.preferenceManager;
        final PreferenceGroup current = screenManager.preferenceScreen;
        final boolean changed = preferenceScreen2 != current;
        // Work is done only when the screen actually changes, and the old screen is handled first.
        if (changed && current != null) {
            current.m();
        }
        if (changed) {
            screenManager.preferenceScreen = preferenceScreen2;
        }
        if (changed && preferenceScreen2 != null) {
            this.havePrefs = true;
            // Message 1 is posted only after init and only when none is pending, so repeated calls
            // don't queue duplicates.
            if (this.initDone && !this.handler.hasMessages(1)) {
                this.handler.obtainMessage(1).sendToTarget();
            }
        }
        if (App.isFree()) {
            final Preference sharpenPreference = this.findPreference("key_enable_photos_sharpen_effect");
            // Runs only for free users and only while w is still set, so repeat calls change
            // nothing.
            if (sharpenPreference != null && sharpenPreference.w) {
                sharpenPreference.w = false;
                sharpenPreference.h(sharpenPreference.u());
                sharpenPreference.g();
            }
        }
        // Each lookup returns null when the key is absent from the XML, and the listener is then
        // skipped.
        final Preference permissionsPreference = this.findPreference("key_settings_permissions");
        if (permissionsPreference != null) {
            permissionsPreference.e = new SettingsActionListener(this, 0);
        }
        final Preference premiumPreference = this.findPreference("key_settings_buy_premium");
        // The buy-premium listener is installed only for free users.
        if (premiumPreference != null && App.isFree()) {
            if (!premiumPreference.E) {
                premiumPreference.E = true;
                final PreferenceHelper helper = premiumPreference.O;
                if (helper != null) {
                    final Handler handler = helper.handler;
                    final NotifyChangedRunnable runnable = helper.syncRunnable;
                    // The sync runnable is removed before being reposted, so at most one is
                    // pending.
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
            }
            premiumPreference.e = new SupportActionListener(this, 1);
        }
        final Preference ratePreference = this.findPreference("key_support_rateApp");
        if (ratePreference != null) {
            ratePreference.e = new SettingsActionListener(this, 1);
        }
        final Preference emailPreference = this.findPreference("key_support_sendEmail");
        if (emailPreference != null) {
            emailPreference.e = new SupportActionListener(this, 2);
        }
        final Preference faqPreference = this.findPreference("key_support_faqhelp");
        if (faqPreference != null) {
            faqPreference.e = new SettingsActionListener(this, 2);
        }
        final Preference privacyPreference = this.findPreference("key_support_privacypolicy");
        if (privacyPreference != null) {
            // Type 3 reaches the default branch of SupportActionListener, which opens the privacy
            // policy.
            privacyPreference.e = new SupportActionListener(this, 3);
        }
        if (App.isFree()) {
            final Preference consentPreference = this.findPreference("ads_consent_info_key");
            if (consentPreference != null) {
                if (consentPreference.E ^ true) {
                    consentPreference.E = true;
                    final PreferenceHelper helper2 = consentPreference.O;
                    if (helper2 != null) {
                        final Handler handler2 = helper2.handler;
                        final NotifyChangedRunnable runnable2 = helper2.syncRunnable;
                        handler2.removeCallbacks(runnable2);
                        handler2.post(runnable2);
                    }
                }
                // Type 3 reaches the default branch of SettingsActionListener, which shows the
                // consent form.
                consentPreference.e = new SettingsActionListener(this, 3);
            }
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
        // onAttach runs before onCreate, so activity is already set when the consent request below
        // reads it.
        this.activity = this.getActivity();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (App.isFree()) {
            try {
                final FragmentActivity activity = this.activity;
                if (activity != null) {
                    final ConsentParamsBuilder builder = new ConsentParamsBuilder(2);
                    builder.adMobAppId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
                    final ConsentRequestParams params = new ConsentRequestParams(builder);
                    // The success callback is SupportActionListener type 0, whose consent handler
                    // is empty. A throw while sending the request is only logged.
                    zza.zza(activity).zzb().requestConsentInfoUpdate(activity, params, new SupportActionListener(this, 0), new ConsentFailureListener(27));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
