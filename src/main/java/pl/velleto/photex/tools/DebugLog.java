/*
 * Sends debug-level Logcat messages under one fixed tag, joined from two literals on each call,
 * and sets SIZE_ORIGINAL to 0 in a static initializer.
 */
package pl.velleto.photex.tools;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DebugLog
{
    private static final DateFormat
            timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    public static final int SIZE_ORIGINAL;

    static
    {
        SIZE_ORIGINAL = 0;
    }


    public static void log(String message)
    {
        Log.d("[abg]:".concat("m"), message);
    }
}
