/*
 * Base class for the app's fragments. It keeps the attach context and the host activity in public
 * fields and declares extra-name constants for a permissions broadcast; subclasses may read the
 * fields only after onAttach.
 */
package base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: keeps the context and the hosting activity from onAttach. The
 * actPermissions* names are those of the ACTION_PERMISSIONS broadcast sent after a permission grant.
 */
public class BaseFragment extends Fragment {

    public static final String actPermissionsExtra = "key_name";
    public static final String actPermissionsHandleStorage = "android.permission.CAMERA";
    public static final String actPermissionsExtraRead = "key_read";

    public Context context;
    public FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // requireActivity throws IllegalStateException when the fragment has no host, so activity
        // is never set to null here.
        this.activity = requireActivity();
    }
}
