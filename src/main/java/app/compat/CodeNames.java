/*
 * Static helpers with no shared state: lookup tables from 1-based int codes to names, flags and
 * long values, small string builders, two fixed provider iterators, null guards and a parse from
 * token name to int. Each table compares its argument against literal values in turn. The code
 * tables ending in throw null raise NullPointerException for an unlisted value. The three name
 * tables return the four-letter string "null" instead.
 */
package app.compat;

import androidx.recyclerview.widget.RecyclerView;

import enums.EnumOrdinals;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import model.Element;

import platform.PlatformPrimaryProvider;
import platform.PlatformSecondaryProvider;

import primary.PrimaryProvider;

import secondary.SecondaryProvider;

public abstract class CodeNames
{
    public static int[] codes() {
        return EnumOrdinals.range(19);
    }

    /**
     * Codes 1 to 3 give false and codes 4 and 5 give true. Zero, negatives and anything above 5
     * reach throw null and fail with NullPointerException.
     */
    public static boolean isPersistent(final int n) {
        if (n == 1) {
            return false;
        }
        if (n == 2) {
            return false;
        }
        if (n == 3) {
            return false;
        }
        if (n == 4) {
            return true;
        }
        if (n != 5) {
            throw null;
        }
        return true;
    }

    /**
     * Maps codes 1 to 5 onto 0 to 4, so the result is always n minus 1; for example 3 gives 2L.
     * Any other code throws NullPointerException.
     */
    public static long toLongValue(final int n) {
        long n2;
        if (n == 1) {
            n2 = 0L;
        }
        else if (n == 2) {
            n2 = 1L;
        }
        else if (n == 3) {
            n2 = 2L;
        }
        else if (n == 4) {
            n2 = 3L;
        }
        else {
            if (n != 5) {
                throw null;
            }
            n2 = 4L;
        }
        return n2;
    }

    /**
     * Accepts 1 through 19, each giving a different short string. A value outside that range, such
     * as 0 or 20, throws NullPointerException rather than returning a default.
     */
    public static String codeName(final int n) {
        if (n == 1) {
            return "hel";
        }
        if (n == 2) {
            return "lic";
        }
        if (n == 3) {
            return "bmp";
        }
        if (n == 4) {
            return "txt";
        }
        if (n == 5) {
            return "delp";
        }
        if (n == 6) {
            return "delt";
        }
        if (n == 7) {
            return "dis";
        }
        if (n == 8) {
            return "clo";
        }
        if (n == 9) {
            return "set";
        }
        if (n == 10) {
            return "tick";
        }
        if (n == 11) {
            return "rc";
        }
        if (n == 12) {
            return "exit";
        }
        if (n == 13) {
            return "msg";
        }
        if (n == 14) {
            return "itu";
        }
        if (n == 15) {
            return "pref";
        }
        if (n == 16) {
            return "sbcf";
        }
        if (n == 17) {
            return "exp";
        }
        if (n == 18) {
            return "delSil";
        }
        if (n != 19) {
            throw null;
        }
        return "not";
    }

    /**
     * Subtracts n2 from n, scales by n3 and adds n4. For example (5, 1, 2, 10) gives (5 - 1) * 2 +
     * 10 = 18, and with n3 of zero the result is n4 for any n.
     */
    public static float scaleOffset(final float n, final float n2, final float n3, final float n4) {
        return (n - n2) * n3 + n4;
    }

    /**
     * Appends a space followed by the view, adapter, layout manager and context in their string
     * forms. It returns the whole builder's text, so earlier contents stay at the front.
     */
    public static String appendDescription(final RecyclerView recyclerView, final StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    /**
     * The concat helpers join their arguments in order with no separator; for example
     * concatInt("id", 7) gives "id7".
     */
    public static String concatInt(final String str, final int n) {
        return new StringBuilder(str).append(n).toString();
    }

    public static String concat2(final String str, final String str2) {
        return str + str2;
    }

    public static String concat3(final String str, final String str2, final String str3) {
        return str + str2 + str3;
    }

    public static String concat5(final String str, final String str2, final String str3, final String str4, final String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    /**
     * Appends n and then str to the caller's builder, which keeps the change, and returns the
     * builder's full text rather than just the pair.
     */
    public static String appendPair(final StringBuilder sb, final int n, final String str) {
        sb.append(n);
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilder(final String str, final String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * Builds a one-element iterator over a new PlatformPrimaryProvider. Any Throwable from
     * construction is rethrown as ServiceConfigurationError with the same message and cause. The
     * list comes from Arrays.asList, so remove through the iterator is unsupported.
     */
    public static Iterator getPrimaryProviders() {
        try {
            return Arrays.asList(new PrimaryProvider[] { new PlatformPrimaryProvider() }).iterator();
        }
        catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    /**
     * Passes only for null; any Element at all throws ClassCastException.
     */
    public static void requireNullG(final Element element) {
        if (element != null) {
            throw new ClassCastException();
        }
    }

    public static void requireNull(final Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Same shape as getPrimaryProviders, wrapping a single PlatformSecondaryProvider.
     */
    public static Iterator getSecondaryProviders() {
        try {
            return Arrays.asList(new SecondaryProvider[] { new PlatformSecondaryProvider() }).iterator();
        }
        catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    /**
     * Codes 1 to 8 have names. Unlike the throwing tables, any other value returns the string
     * "null" rather than a null reference or an exception.
     */
    public static String dimensionName(final int n) {
        if (n == 1) {
            return "UNKNOWN";
        }
        if (n == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (n == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (n == 4) {
            return "LEFT";
        }
        if (n == 5) {
            return "RIGHT";
        }
        if (n == 6) {
            return "TOP";
        }
        if (n == 7) {
            return "BOTTOM";
        }
        if (n == 8) {
            return "BASELINE";
        }
        return "null";
    }

    /**
     * Codes 1 to 4 have names, and anything else gives the string "null".
     */
    public static String resultName(final int n) {
        if (n == 1) {
            return "OK";
        }
        if (n == 2) {
            return "TRANSIENT_ERROR";
        }
        if (n == 3) {
            return "FATAL_ERROR";
        }
        if (n == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

    public static String sourceName(final int n) {
        if (n == 1) {
            return "SOURCE";
        }
        if (n == 2) {
            return "TRANSFORMED";
        }
        if (n == 3) {
            return "NONE";
        }
        return "null";
    }

    /**
     * Null throws NullPointerException with the message "Name is null". The two accepted names
     * give 1 and 2, and any other name, including case variants since equals is case-sensitive,
     * throws IllegalArgumentException naming it.
     */
    public static int tokenTypeFromName(final String s) {
        if (s == null) {
            throw new NullPointerException("Name is null");
        }
        int i;
        if (s.equals("DEFAULT_APP_CHECK_TOKEN")) {
            i = 1;
        }
        else {
            if (!s.equals("UNKNOWN_APP_CHECK_TOKEN")) {
                throw new IllegalArgumentException("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.".concat(s));
            }
            i = 2;
        }
        return i;
    }
}
