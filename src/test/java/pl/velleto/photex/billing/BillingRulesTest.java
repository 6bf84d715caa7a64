/*
 * Checks the state rules the purchase jobs rest on: which Google Play and HMS answers turn premium
 * on or off, and how that reaches App.isPremium(), the "prefs_wart_plat" preference and the
 * ACTION_PURCHASE_DATA broadcast. It also covers how each HMS return code is logged and which
 * preferences a free or a premium user sees. Listener callbacks and onActivityResult are called
 * directly, so no real store is needed, and idle() runs the posted follow-up work before each
 * assertion.
 */
package pl.velleto.photex.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import com.android.billingclient.api.BillingClient;
import com.huawei.hms.iap.IapControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import app.analytics.AnalyticsLogger;
import app.billing.PurchaseUpdateListener;
import app.billing.PurchasesQueryListener;
import app.settings.SettingsFragment;
import pl.velleto.photex.App;
import pl.velleto.photex.AppPreferencesActivity;
import pl.velleto.photex.MainActivity;

/** The rules the purchase and settings jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest extends BillingTestBase {

    @Test
    public void purchaseStatePropagatesToTheFlagAndTheBroadcast() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        // The client is built but never connected; it gives the acknowledge path something to work
        // with, and the AnalyticsLogger call below delivers the acknowledgement answer by hand.
        activity.billingClient = BillingClient.newBuilder(activity).setListener(new PurchaseUpdateListener(activity))
                .enablePendingPurchases().build(); // as with Google Play services present, not connected

        // an unacknowledged purchase is only paid once the acknowledgement succeeds
        PurchasesQueryListener query = new PurchasesQueryListener(activity);
        query.onQueryPurchasesResponse(result(0), Collections.singletonList(gmsPurchase(false)));
        idle();
        assertFalse(App.isPremium());
        // Only this acknowledgement answer with code 0 grants premium, sets the preference to true
        // and broadcasts the purchase time taken from the purchase JSON.
        new AnalyticsLogger(query, gmsPurchase(false), 19).onAcknowledgePurchaseResponse(result(0));
        idle();
        assertTrue(App.isPremium());
        assertTrue(appPrefs().getBoolean("prefs_wart_plat", false));
        assertTrue(lastInfo().purchased);
        assertEquals(1700000000000L, lastInfo().purchaseTime);

        // an empty answer of Google Play clears the flag again
        query.onQueryPurchasesResponse(result(0), Collections.emptyList());
        idle();
        assertFalse(App.isPremium());
        assertFalse(appPrefs().getBoolean("prefs_wart_plat", true));

        // "already owned" counts as paid once the product is known; a cancel changes nothing
        new PurchaseUpdateListener(activity).onPurchasesUpdated(result(1), null);
        assertFalse(App.isPremium());
        new PurchaseUpdateListener(activity).onPurchasesUpdated(result(7), Collections.singletonList(gmsPurchase(true)));
        assertFalse(App.isPremium()); // no product details loaded

        // an owned HMS purchase whose signature can't be verified leaves the user unpaid
        activity.setGmsPurchase(false, null);
        IapControl.addOwnedPurchase(hmsPurchaseData(), "unverifiable");
        received.clear();
        send("ACTION_PURCHASE_GET");
        assertFalse(App.isPremium());
        assertFalse(appPrefs().getBoolean("prefs_wart_plat", true));
        assertTrue(logged("checking app signature with purchase signature Failed!"));
    }

    @Test
    public void huaweiPurchaseResultCodesActAsWritten() {
        MainActivity activity = launch(MainActivity.class);
        // Each row pairs an HMS return code with the ORDER_ log label it must produce, or null
        // where the code gets no ORDER_ label at all.
        Object[][] cases = {{0, "ORDER_STATE_SUCCESS"}, {60000, "ORDER_STATE_CANCEL"}, {-1, "ORDER_STATE_FAILED"},
                {1, "ORDER_PRODUCT_OWNED"}, {60051, "ORDER_PRODUCT_OWNED"}, {60003, null}};
        for (Object[] c : cases) {
            // Logs are cleared each round so logged() only sees this case's lines.
            ShadowLog.clear();
            activity.onActivityResult(5002, Activity.RESULT_OK,
                    IapControl.purchaseResult((Integer) c[0], hmsPurchaseData(), "unverifiable", "error text"));
            idle();
            assertTrue(logged("getReturnCode: " + c[0]));
            // success needs a verified signature; an unknown code is only reported as an event
            assertEquals(c[1] != null, logged("purchase response ORDER_"));
            if (c[1] != null) assertTrue(c[1].toString(), logged((String) c[1]));
            // Premium stays off even for code 0 because every case uses a signature that can't be
            // verified.
            assertFalse(App.isPremium());
        }
        ShadowLog.clear();
        // A cancelled result with null data is handled before any return code is read, so nothing
        // is logged and the preference stays false.
        activity.onActivityResult(5002, Activity.RESULT_CANCELED, null);
        assertFalse(logged("getReturnCode"));
        assertFalse(App.isPremium());
        assertFalse(appPrefs().getBoolean("prefs_wart_plat", false));
    }

    @Test
    public void preferencesFollowFreeOrPremium() {
        SettingsFragment free = settings();
        assertFalse(pref(free, "key_enable_photos_sharpen_effect").isEnabled());
        assertTrue(pref(free, "key_settings_buy_premium").isVisible());
        assertTrue(pref(free, "ads_consent_info_key").isVisible());
        for (String key : new String[] {"key_settings_permissions", "key_support_rateApp", "key_support_sendEmail",
                "key_support_faqhelp", "key_support_privacypolicy", "key_enable_photos_high_quality",
                "key_fit_photo_mode", "key_wearos_detect"})
            assertTrue(key, pref(free, key).isVisible());

        // A new activity is launched after the flag is set, so its preferences are built with
        // premium on.
        App.premium = true;
        SettingsFragment premium = settings();
        assertTrue(pref(premium, "key_enable_photos_sharpen_effect").isEnabled());
        assertFalse(pref(premium, "key_settings_buy_premium").isVisible());
        assertFalse(pref(premium, "ads_consent_info_key").isVisible());
    }

    /**
     * Each call launches a fresh AppPreferencesActivity, which launch() records so teardown
     * destroys it.
     */
    SettingsFragment settings() {
        return (SettingsFragment) launch(AppPreferencesActivity.class).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Returns null for an unknown key, and the caller's assertion then throws.
     */
    static Preference pref(SettingsFragment settings, String key) {
        return settings.findPreference(key);
    }
}
