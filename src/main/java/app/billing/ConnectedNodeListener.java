package app.billing;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Node;

import java.util.List;

import pl.velleto.photex.App;
import pl.velleto.photex.MainActivity;
import pl.velleto.photex.tools.DebugLog;

public final class ConnectedNodeListener implements OnSuccessListener {
    public final MainActivity activity;

    public ConnectedNodeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final  void onSuccess (Object result) {
        List nodes = (List) result;
        int sizeOriginal = MainActivity.defaultFlag;

        MainActivity activity2 = this.activity;
        activity2.getClass();
        if (nodes != null && nodes.size() > 0) {
            activity2.wearNode = (Node) nodes.get(0);
            if (activity2.wearNode.isNearby()) {
                activity2.wearNode.getDisplayName();
                Context context = App.context;
                int sizeOriginal2 = DebugLog.SIZE_ORIGINAL;
            }
        }
    }
}
