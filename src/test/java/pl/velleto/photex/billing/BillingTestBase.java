/*
 * Set-up, teardown and helpers shared by the billing tests. setUpStore resets IapControl, the
 * premium flag and the last dialog, then registers a local receiver that appends every
 * ACTION_PURCHASE and ACTION_PURCHASE_DATA broadcast to received. Tests read that list back
 * through lastInfo() and sent(). Launched activities are recorded so tearDownStore can destroy
 * them before the receiver is unregistered and the static state is reset again, which keeps one
 * test's statics out of the next.
 */
package pl.velleto.photex.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.huawei.hms.iap.IapControl;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogUtil;
import pl.velleto.photex.App;
import purchase.PurchaseInfo;

/** Shared set-up of the billing tests: empty HMS store, free user, a listener for the app's purchase broadcasts. */
public abstract class BillingTestBase {

    /**
     * hmsPurchaseData uses the same id, so an owned purchase matches the product tests add.
     */
    static final String HMS_PRODUCT = "px435353sdf04345Z44";
    /**
     * Filled by the receiver in arrival order; tests clear it to look only at later broadcasts.
     */
    final List<Intent> received = new ArrayList<>();
    final List<ActivityController<?>> launched = new ArrayList<>();
    BroadcastReceiver receiver;

    @Before
    public void setUpStore() {
        // These statics outlive a single test, so they are reset before each test as well as after
        // it.
        IapControl.reset();
        App.premium = false;
        DialogUtil.dialog = null;
        ShadowLog.clear();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("ACTION_PURCHASE_DATA");
        filter.addAction("ACTION_PURCHASE");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
    }

    @After
    public void tearDownStore() {
        // Activities go first so their receivers and posted work are gone before the shared state
        // is reset.
        for (ActivityController<?> controller : launched) controller.pause().stop().destroy();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        // Runs whatever the destroy and unregister steps posted before the statics are reset.
        idle();
        IapControl.reset();
        App.premium = false;
    }

    static void idle() {
        // Runs every task already due on the main looper; delayed tasks that aren't due yet stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T launch(Class<T> type) {
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // its posted work is drained.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        launched.add(controller);
        idle();
        return controller.get();
    }

    static void send(String action) {
        // Drained at once, so the receivers' work has run by the time send returns.
        App.broadcastManager.sendBroadcast(new Intent(action));
        idle();
    }

    static String dialogText() {
        // Returns null when no dialog has been shown since set-up, so assertions can tell "no
        // dialog" apart from an empty message.
        return DialogUtil.dialog == null ? null : String.valueOf(shadowOf((AlertDialog) DialogUtil.dialog).getMessage());
    }

    static SharedPreferences appPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mobcards_prefs", Context.MODE_PRIVATE);
    }

    /** the purchase state last broadcast as ACTION_PURCHASE_DATA */
    PurchaseInfo lastInfo() {
        // Walks backwards so the newest data broadcast wins; returns null if none has arrived.
        for (int i = received.size() - 1; i >= 0; i--)
            if ("ACTION_PURCHASE_DATA".equals(received.get(i).getAction()))
                return received.get(i).getParcelableExtra("key_data", PurchaseInfo.class);
        return null;
    }

    boolean sent(String action) {
        // Matches any broadcast received since the last clear, not only the newest one.
        for (Intent intent : received) if (action.equals(intent.getAction())) return true;
        return false;
    }

    static boolean logged(String text) {
        // Substring match over all captured log messages; entries without a message are skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg != null && item.msg.contains(text)) return true;
        return false;
    }

    static BillingResult result(int code) {
        // Only the response code is set, so the tests depend on the code alone.
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * The acknowledged flag decides whether the app must still acknowledge the purchase before it
     * counts as paid.
     */
    static Purchase gmsPurchase(boolean acknowledged) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.3316-1\",\"packageName\":\"pl.velleto.photex\",\"productId\":\"ptx353zded45afg\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":"
                + acknowledged + "}", "signature");
    }

    static String hmsPurchaseData() {
        // purchaseState 0 paired with HMS_PRODUCT makes this the owned premium product whenever
        // its signature checks out.
        return "{\"orderId\":\"HW.77\",\"productId\":\"" + HMS_PRODUCT + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0}";
    }
}
