/*
 * Click listener that posts a single delete command for the watch through the fragment's view
 * model.
 */
package watchlisteners;

import android.view.View;

import pl.velleto.photex.ui.watch.WatchHMOSFragment;
import pl.velleto.photex.wearable.messages.RemoteMessage;

/** Asks the watch to delete all its photos (kind 0, "delp") or all its texts (kind 1, "delt"). */
public final class WatchActionClickListener implements View.OnClickListener {

    public final WatchHMOSFragment fragment;
    public final int kind;

    public WatchActionClickListener(WatchHMOSFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 0 sends "delp"; every other kind, 1 included, sends "delt".
        fragment.viewModel.postMessage(new RemoteMessage(kind == 0 ? "delp" : "delt"));
    }
}
