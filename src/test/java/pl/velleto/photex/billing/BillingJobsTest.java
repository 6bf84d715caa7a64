/*
 * Drives each purchase job end to end through MainActivity, LicenseFragment,
 * PurchaseUpdateListener and the settings screen under Robolectric. Each test launches a real
 * activity and pushes work in through local broadcasts or listener callbacks. It then drains the
 * main looper with idle() before asserting, because the app posts its answers there. Results are
 * read back from the dialog DialogUtil last showed, from started activities, from log lines and
 * from the ACTION_PURCHASE_DATA broadcasts that BillingTestBase collects. The HMS store starts
 * empty and the user starts free, so each test adds the products and purchases it needs.
 */
package pl.velleto.photex.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.google.android.ump.ConsentControl;
import com.google.android.ump.FormError;
import com.huawei.hms.iap.IapControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

import app.billing.PurchaseUpdateListener;
import app.settings.SettingsFragment;
import pl.velleto.photex.App;
import pl.velleto.photex.AppPreferencesActivity;
import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;
import pl.velleto.photex.ui.license.LicenseFragment;
import purchase.PurchaseInfo;

/** One test per job of issue 4, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest extends BillingTestBase {

    @Test
    public void huaweiPurchaseStartsAndEndsUnpaidWithTheReasonShown() {
        MainActivity activity = launch(MainActivity.class);
        send("ACTION_PURCHASE"); // HMS is the one store here, so its purchase starts at once
        // With no product added to IapControl the purchase can't start, so instead of a purchase
        // screen the dialog shows the failure text and the store's error code.
        assertTrue(dialogText(), dialogText().startsWith("Can't start purchase process."));
        assertTrue(dialogText().contains("[err-code: 60003]"));

        // Once the product exists, the same broadcast opens the HMS purchase screen for result
        // with request code 5002 instead of a dialog.
        IapControl.addProduct(HMS_PRODUCT, "Premium", "4.99 PLN");
        send("ACTION_PURCHASE");
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5002, screen.requestCode);
        assertEquals(IapControl.ACTION_PURCHASE, screen.intent.getAction());
        // Return code 0 with a signature that doesn't verify must log the signature failure and
        // leave the user free, so a success code alone never grants premium.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK,
                IapControl.purchaseResult(0, hmsPurchaseData(), "unverifiable", null));
        idle();
        assertTrue(logged("HUA Pur Err: sig fail"));
        assertFalse(App.isPremium());
    }

    @Test
    public void googlePlayPurchaseNeedsProductAndListenersSetTheState() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        assertNull(activity.billingClient); // no Google Play services on this host
        // Without a billing client no product details can have loaded, so starting a Google Play
        // purchase only shows the not-loaded dialog.
        activity.startGmsPurchase();
        idle();
        assertTrue(dialogText().startsWith("Product info not loaded yet."));

        // Calling the update listener directly with response code 0 and an acknowledged purchase
        // is enough for premium; the broadcast info then reports platform 1 and the order id from
        // gmsPurchase, while the HMS query below reports platform 0.
        new PurchaseUpdateListener(activity).onPurchasesUpdated(result(0), Collections.singletonList(gmsPurchase(true)));
        idle();
        assertTrue(App.isPremium());
        PurchaseInfo info = lastInfo();
        assertTrue(info.purchased);
        assertEquals(1, info.platform);
        assertEquals("GPA.3316-1", info.orderId);
    }

    @Test
    public void purchasesAreVerifiedOnResumeAndOnRequest() {
        appPrefs().edit().putBoolean("prefs_wart_plat", true).commit(); // stale flag of an earlier run
        launch(MainActivity.class);
        // The launch runs the resume check: no store owns the product, so the stale true is
        // overwritten with false and a not-purchased info is broadcast.
        assertFalse(appPrefs().getBoolean("prefs_wart_plat", true));
        assertFalse(lastInfo().purchased);

        // Clearing the list makes lastInfo() see only the answer to the explicit request below.
        received.clear();
        IapControl.addProduct(HMS_PRODUCT, "Premium", "4.99 PLN");
        // ACTION_PURCHASE_GET asks for a fresh check; the product is known but not owned, so the
        // info carries its price and name yet stays unpurchased.
        send("ACTION_PURCHASE_GET");
        PurchaseInfo info = lastInfo();
        assertNotNull(info);
        assertFalse(info.purchased);
        assertEquals(0, info.platform);
        assertEquals("4.99 PLN", info.price);
        assertEquals("Premium", info.productName);
    }

    @Test
    public void licenseScreenShowsStateBuysAndShowsThePurchase() throws Exception {
        // The product is added before launch so the license screen can put its price on the buy
        // button.
        IapControl.addProduct(HMS_PRODUCT, "Premium", "4.99 PLN");
        MainActivity activity = launch(MainActivity.class);
        // Selecting the bottom navigation item navigates the NavHostFragment, whose primary
        // navigation fragment is then the license screen.
        activity.binding.navView.setSelectedItemId(R.id.navigation_license);
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        LicenseFragment license = (LicenseFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(activity.getString(R.string.license_status_free), license.binding.statusText.getText().toString());
        assertEquals("Buy premium license (4.99 PLN)", license.binding.btnBuyLicense.getText().toString());
        assertEquals(View.GONE, license.binding.detailsLayout.getVisibility());

        // The button doesn't call the store itself: it sends ACTION_PURCHASE, which MainActivity
        // turns into the HMS purchase screen.
        license.binding.btnBuyLicense.performClick();
        idle();
        assertTrue(sent("ACTION_PURCHASE"));
        assertEquals(5002, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // An acknowledged Google Play purchase switches the screen to premium: buy disabled, offer
        // hidden, and details shown with the order id and a purchase date line.
        activity.setGmsPurchase(true, gmsPurchase(true));
        idle();
        assertFalse(license.binding.btnBuyLicense.isEnabled());
        assertEquals(View.VISIBLE, license.binding.detailsLayout.getVisibility());
        assertEquals(View.GONE, license.binding.offerLayout.getVisibility());
        assertEquals("Order ID: GPA.3316-1", license.binding.orderIdText.getText().toString());
        assertTrue(license.binding.purchaseDateText.getText().toString().startsWith("Purchased: "));
        assertEquals(activity.getString(R.string.license_status_premium), license.binding.statusText.getText().toString());
    }

    @Test
    public void settingsScreenItemsDoTheirJobs() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // A resolver for mailto: is registered so that the ACTION_SENDTO intent of the email item
        // finds an app under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        AppPreferencesActivity activity = launch(AppPreferencesActivity.class);
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        // click() drains the looper, and each started intent is then taken from the application
        // shadow in the order the items were clicked.
        click(settings, "key_settings_permissions");
        Intent intent = app.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:pl.velleto.photex", intent.getDataString());

        click(settings, "key_support_rateApp"); // no Play Store here: the review request fails
        assertEquals("market://details?id=pl.velleto.photex", app.getNextStartedActivity().getDataString());

        click(settings, "key_support_sendEmail");
        intent = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        // The email subject must carry both the app version and the current premium state, here
        // free.
        assertTrue(subject, subject.contains("1.0.11") && subject.contains("premium: false"));

        click(settings, "key_support_faqhelp");
        assertEquals("http://www.developer.example/faq/", app.getNextStartedActivity().getDataString());
        click(settings, "key_support_privacypolicy");
        assertTrue(app.getNextStartedActivity().getDataString().endsWith("/privacy-policy-mobile.html"));

        // A static FormError on ConsentControl makes the consent form fail; the finally block
        // clears it even if the click throws, so later tests get a working form.
        ConsentControl.formError = new FormError(2, "no connection");
        try {
            click(settings, "ads_consent_info_key");
        } finally {
            ConsentControl.formError = null;
        }
        // The form's error message is appended to the dialog text.
        assertEquals("Ads privacy policy error: no connection", dialogText());

        // The buy item hands over to MainActivity through ACTION_PURCHASE and closes the settings
        // screen.
        click(settings, "key_settings_buy_premium");
        assertTrue(sent("ACTION_PURCHASE"));
        assertTrue(activity.isFinishing());
    }

    /**
     * findPreference returns null for an unknown key, so a mistyped key fails here with a
     * NullPointerException rather than an assertion message.
     */
    static void click(SettingsFragment settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.performClick();
        idle();
    }
}
