/*
 * Static helper that leaves the app for its page in the system settings.
 */
package pl.velleto.photex.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public abstract class SettingsLauncher
{
    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public static void openPermissionSettings(Context context)
    {
        // The package name is written literally into the Uri, so it must match the installed
        // application id.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:pl.velleto.photex"));
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // settings activity without an exception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
