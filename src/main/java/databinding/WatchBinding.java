/*
 * Inflates the watch screen and keeps its views in final fields. These include a photo-sorting
 * group and a text-sorting group, each with its own update button, two delete-all buttons, and
 * text views for connection state and watch name. WatchSettingsClickListener reads the checked
 * button of each group from here, so a change to those radio ids breaks its mapping to sort codes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import pl.velleto.photex.R;

/** View binding of fragment_watch. */
public final class WatchBinding {

    public final View rootView;
    public final View watchLayoutForConnectedState;
    public final RadioGroup rgSortings;
    public final RadioGroup rgSortingsTX;
    public final TextView txWatchConnectionState;
    public final TextView txBTAdvice;
    public final TextView txWatchName;
    public final TextView txTextTip;
    public final Button btUpdateWatchSettings;
    public final Button btUpdateWatchSettingsTX;
    public final Button btnDeleteAllPHOTOS;
    public final Button btnDeleteAllTX;

    /**
     * Each lookup runs once; an id missing from the inflated layout leaves its field null, and a
     * class mismatch throws ClassCastException here.
     */
    private WatchBinding(View rootView) {
        this.rootView = rootView;
        watchLayoutForConnectedState = rootView.findViewById(R.id.watchLayoutForConnectedState);
        rgSortings = rootView.findViewById(R.id.rgSortings);
        rgSortingsTX = rootView.findViewById(R.id.rgSortingsTX);
        txWatchConnectionState = rootView.findViewById(R.id.txWatchConnectionState);
        txBTAdvice = rootView.findViewById(R.id.txBTAdvice);
        txWatchName = rootView.findViewById(R.id.txWatchName);
        txTextTip = rootView.findViewById(R.id.txTextTip);
        btUpdateWatchSettings = rootView.findViewById(R.id.btUpdateWatchSettings);
        btUpdateWatchSettingsTX = rootView.findViewById(R.id.btUpdateWatchSettingsTX);
        btnDeleteAllPHOTOS = rootView.findViewById(R.id.btnDeleteAllPHOTOS);
        btnDeleteAllTX = rootView.findViewById(R.id.btnDeleteAllTX);
    }

    /**
     * When attachToParent is true, the inflater returns parent, so rootView becomes the parent and
     * getRoot returns it; when false, parent may be null.
     */
    public static WatchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new WatchBinding(inflater.inflate(R.layout.fragment_watch, parent, attachToParent));
    }

    public View getRoot() {
        return rootView;
    }
}
