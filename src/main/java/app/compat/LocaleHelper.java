/*
 * Converts locale lists between Configuration, the platform LocaleList and LocaleListCompat,
 * always by passing them through language tag strings.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class LocaleHelper
{
    public static LocaleListCompat getLocales(final Configuration configuration) {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(final LocaleListCompat locales) {
        // locales must wrap a platform LocaleList, otherwise this throws ClassCastException. The
        // list becomes the process-wide default.
        LocaleList.setDefault(LocaleList.forLanguageTags(((LocaleList)locales.unwrap()).toLanguageTags()));
    }

    /**
     * The second configuration's locales and primary locale are copied into the third only when
     * the first and second differ in locales. Equal lists leave the third untouched.
     */
    public static void copyLocales(final Configuration configuration, final Configuration configuration2, final Configuration configuration3) {
        final LocaleList locales = configuration.getLocales();
        final LocaleList locales2 = configuration2.getLocales();
        if (!locales.equals(locales2)) {
            configuration3.setLocales(locales2);
            configuration3.locale = configuration2.locale;
        }
    }

    /**
     * Like setDefaultLocales, this requires a LocaleListCompat that wraps a platform LocaleList.
     */
    public static void applyLocales(final Configuration configuration, final LocaleListCompat locales) {
        configuration.setLocales(LocaleList.forLanguageTags(((LocaleList)locales.unwrap()).toLanguageTags()));
    }
}
