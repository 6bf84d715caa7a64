/*
 * Stores the first connected Wear OS node on the activity, which makes ActivityRunnable kind 0
 * choose the Wear OS bridge.
 */
package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Node;

import java.util.List;

import pl.velleto.photex.MainActivity;

public final class ConnectedNodeListener implements OnSuccessListener {
    public final MainActivity activity;

    public ConnectedNodeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final  void onSuccess (Object result) {
        List nodes = (List) result;
        // A null or empty node list leaves any previously stored node unchanged.
        if (nodes != null && nodes.size() > 0) {
            activity.wearNode = (Node) nodes.get(0);
        }
    }
}
