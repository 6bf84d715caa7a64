package app.compat;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

/**
 * Routes suppressed exceptions to Throwable.addSuppressed, which exists from API 19, or else to
 * the PlatformImplementations fallback.
 */
public class ThrowableSuppressor extends PlatformImplementations {

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Integer sdkInt = android.os.Build.VERSION.SDK_INT;
        // addSuppressed is used unless the SDK version is known to be below 19
        if (sdkInt == null || sdkInt >= 19) cause.addSuppressed(exception);
        else super.addSuppressed(cause, exception);
    }
}
