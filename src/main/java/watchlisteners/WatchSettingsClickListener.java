/*
 * Builds a full settings message from the watch session's current values and replaces only the
 * sorting named by this listener's kind. So one update button never changes the other sorting or
 * the photo counter flag, which is always passed through unchanged.
 */
package watchlisteners;

import android.view.View;

import app.wear.WatchConnection;

import pl.velleto.photex.R;
import pl.velleto.photex.ui.watch.WatchHMOSFragment;
import pl.velleto.photex.wearable.messages.RemoteMessageWatchSettings;
import pl.velleto.photex.wearable.models.WatchAppSettingsBucket;

/**
 * Sends the sortings checked on the watch screen to the watch: kind 0 takes the photo sorting from
 * its group, kind 1 the text sorting; the other value is the watch's current one.
 */
public final class WatchSettingsClickListener implements View.OnClickListener {

    public final WatchHMOSFragment fragment;
    public final int kind;

    public WatchSettingsClickListener(WatchHMOSFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The session settings are read at click time, so values the watch reported after the
        // screen opened are kept.
        WatchAppSettingsBucket settings = WatchConnection.session.settings;
        int sortPhotos = settings.sort_photos;
        int sortTexts = settings.sort_texts;
        // Example: the session holds photos 3 and texts 0, and for kind 0 with the creation-date
        // photo button checked, the message carries photos 1 and texts 0. Any kind other than 0
        // takes the text branch.
        if (kind == 0) {
            // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no id
            // below, so the current photo code stays.
            int checked = fragment.binding.rgSortings.getCheckedRadioButtonId();
            if (checked == R.id.rbSortCreationDatePh) {
                sortPhotos = 1;
            } else if (checked == R.id.rbSortLastUsedPh) {
                sortPhotos = 3;
            }
        } else {
            // With no text button checked, or one not listed, sortTexts keeps the session's value.
            int checked = fragment.binding.rgSortingsTX.getCheckedRadioButtonId();
            if (checked == R.id.rbSortAZTX) {
                sortTexts = 0;
            } else if (checked == R.id.rbSortCreationDateTX) {
                sortTexts = 1;
            }
        }
        fragment.viewModel.postMessage(new RemoteMessageWatchSettings(sortPhotos, sortTexts, settings.show_photos_counter));
    }
}
