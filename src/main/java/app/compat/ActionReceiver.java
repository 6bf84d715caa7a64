/*
 * Routes each received broadcast to one owner object, choosing the branch from the kind fixed at
 * construction. The owner is cast to the type that branch expects: BaseReceiverController for 0,
 * BroadcastReceiverTracker for 1, MainActivity for 4, FoldersFragment for 5, LicenseFragment for
 * 6, TextsFragment for 7, and WatchHMOSFragment for any unlisted kind. Most branches then look at
 * the intent's action string and call methods or update views on that owner.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import purchase.PurchaseInfo;
import app.wear.WatchConnection;
import app.wear.WatchSession;
import constraints.BroadcastReceiverTracker;
import androidx.core.content.ContextCompat;
import pl.velleto.photex.App;
import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;
import pl.velleto.photex.ui.folders.FoldersFragment;
import pl.velleto.photex.ui.license.LicenseFragment;
import pl.velleto.photex.ui.texts.TextsFragment;
import pl.velleto.photex.ui.watch.WatchHMOSFragment;

public final class ActionReceiver extends BroadcastReceiver {

    /**
     * The object that receives the broadcast; it is cast again on every call, so if it does not
     * match kind the failure is a ClassCastException when a broadcast arrives, not at
     * construction.
     */
    public final Object target;
    /**
     * Chooses the switch branch in onReceive and so fixes the type that target must have.
     */
    public final int kind;

    public ActionReceiver(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        switch (this.kind) {
            case 0:
                ((BaseReceiverController) this.target).onAction();
                break;
            case 1:
                // Only this branch checks the intent for null; the other branches call
                // intent.getAction() directly and so require a non-null intent.
                if (intent != null) ((BroadcastReceiverTracker) this.target).onReceive(intent);
                break;
            case 3:
                java.util.Objects.requireNonNull(this.target);
                throw null;
            case 4: {
                String action = intent.getAction();
                // ACTION_NAME_CHANGED returns before any other action is checked, so nothing
                // happens for it.
                if ("ACTION_NAME_CHANGED".equals(action)) {
                    return;
                }
                if ("ACTION_EXIT".equals(action)) {
                    MainActivity activity = (MainActivity) this.target;
                    // If finishAndRemoveTask throws, plain finish() is called so the activity
                    // still closes.
                    try {
                        activity.finishAndRemoveTask();
                    } catch (Exception e) {
                        activity.finish();
                    }
                } else if ("ACTION_HANDLE_FRAGMENT_BACK_EVENT".equals(action)) {

                } else if ("ACTION_PURCHASE".equals(action)) {

                    MainActivity.showBillingOptions((MainActivity) this.target);

                } else if ("ACTION_PURCHASE_DATA".equals(action)) {
                    PurchaseInfo info = intent.getParcelableExtra("key_data");
                    WatchConnection connection = ((MainActivity) this.target).watchConnection;
                    // The connection may not exist yet, and then no license is sent. Otherwise
                    // the value is 1 for premium and 0 for not premium.
                    if (connection != null)
                        connection.sendLicense(App.isPremium() ? 1 : 0);
                } else if ("ACTION_PURCHASE_GET".equals(action)) {

                    ((MainActivity) this.target).queryHmosInAppProduct();
                    ((MainActivity) this.target).getOwnedHmosPurchases();

                } else if ("ACTION_CONNECT".equals(action)) {
                    ((MainActivity) this.target).scheduleWearDetection();
                }

                break;
            }
            // Only ACTION_PERMISSIONS has an effect here: the folder list is reloaded and
            // published to the view model's folderList.
            case 5: {
                String action = intent.getAction();
                intent.getIntExtra("ACTION", 0);
                intent.getIntExtra("EVENT", 0);
                if ("ACTION_PERMISSIONS".equals(action)) {
                    ArrayList folders = ((FoldersFragment) this.target).loadFolders();
                    ((FoldersFragment) this.target).viewModel.folderList.setValue(folders);
                }
                break;
            }
            case 6:
                if ("ACTION_PURCHASE_DATA".equals(intent.getAction())) {
                    // API 33 and later use the typed getParcelableExtra overload; older versions
                    // use the untyped one, which API 33 deprecates.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ((LicenseFragment) this.target).purchaseInfo = intent.getParcelableExtra("key_data", PurchaseInfo.class);
                    } else {
                        ((LicenseFragment) this.target).purchaseInfo = intent.getParcelableExtra("key_data");
                    }
                    ((LicenseFragment) this.target).binding.btnBuyLicense.setEnabled(!App.isPremium());
                    // The buy button is updated whether or not purchase data came with the intent;
                    // the views below change only when it did.
                    if (((LicenseFragment) this.target).purchaseInfo != null) {
                        // A known price is appended to the label, giving the label text, a space,
                        // then the price in parentheses.
                        if (((LicenseFragment) this.target).purchaseInfo.price != null) {
                            ((LicenseFragment) this.target).binding.btnBuyLicense.setText(((LicenseFragment) this.target).getString(R.string.buy_premium_license) + " (" + ((LicenseFragment) this.target).purchaseInfo.price + ")");
                        }
                        // Only a completed purchase changes the layout: details, date and order id
                        // are shown, the status turns premium in gold, and the offer is hidden.
                        if (((LicenseFragment) this.target).purchaseInfo.purchased) {
                            ((LicenseFragment) this.target).binding.detailsLayout.setVisibility(View.VISIBLE);
                            // purchaseTime is read as epoch milliseconds and formatted as day,
                            // short month name, year and 24-hour time in the default locale.
                            String date = new SimpleDateFormat("dd MMM yyyy HH:mm").format(new Date(((LicenseFragment) this.target).purchaseInfo.purchaseTime));
                            ((LicenseFragment) this.target).binding.purchaseDateText.setText(((LicenseFragment) this.target).getString(R.string.license_purchased_date) + " " + date);
                            ((LicenseFragment) this.target).binding.orderIdText.setText(((LicenseFragment) this.target).getString(R.string.order_id_label) + " " + ((LicenseFragment) this.target).purchaseInfo.orderId);
                            ((LicenseFragment) this.target).binding.purchaseDateLayout.setVisibility(View.VISIBLE);
                            ((LicenseFragment) this.target).binding.orderIdLayout.setVisibility(View.VISIBLE);
                            ((LicenseFragment) this.target).binding.statusText.setText(R.string.license_status_premium);
                            ((LicenseFragment) this.target).binding.statusText.setTextColor(ContextCompat.getColor(((LicenseFragment) this.target).context, R.color.winner_gold));
                            ((LicenseFragment) this.target).binding.offerLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 7:
                if ("ACTION_NOTIFICATION".equals(intent.getAction())) {
                    ((TextsFragment) this.target).updateTextCounter();
                    // The static session and its device are read with no null check, so both must
                    // exist before this broadcast arrives.
                    WatchSession session = WatchConnection.session;
                    ((TextsFragment) this.target).updateSendVisibility(session.connected && pl.velleto.photex.models.Device.isFullPlatform(session.device.s));
                }
                break;
            // Every kind not listed above, including 2, ends up here and needs a WatchHMOSFragment
            // target.
            default: {
                String action = intent.getAction();
                intent.getIntExtra("ACTION", 0);
                intent.getIntExtra("EVENT", 0);

                // The condition holds only for ACTION_NOTIFICATION, since that action already
                // differs from ACTION_PERMISSIONS.
                if (!"ACTION_PERMISSIONS".equals(action) && "ACTION_NOTIFICATION".equals(action)) {
                    ((WatchHMOSFragment) this.target).refreshViews();
                }

                break;
            }
        }

    }
}
