package app.compat2;

import app.compat.PlatformCompat;
import app.util.Checks;

/**
 * Routes suppressed exceptions to Throwable.addSuppressed, which exists from API 19, or else to
 * the PlatformCompat fallback.
 */
public class ThrowableSuppressor extends PlatformCompat {

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Checks.checkParameter(cause, "cause");
        Checks.checkParameter(exception, "exception");
        Integer sdkInt = SdkVersion.sdkInt;
        // addSuppressed is used unless the SDK version is known to be below 19
        if (sdkInt == null || sdkInt >= 19) cause.addSuppressed(exception);
        else super.addSuppressed(cause, exception);
    }
}
