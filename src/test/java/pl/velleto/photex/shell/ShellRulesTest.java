/*
 * Checks two shell rules under Robolectric: the limits block that App.describeApp writes into the
 * About text, and the CodeNames table that maps protocol codes to names. The About block depends
 * on the static App.premium flag and the shared WatchConnection.session, so limits() sets both
 * before each render. reset runs after every test to put them back, so later tests start free and
 * disconnected.
 */
package pl.velleto.photex.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.compat.CodeNames;
import app.wear.WatchConnection;
import app.wear.WatchSession;
import pl.velleto.photex.App;
import pl.velleto.photex.models.Device;
import pl.velleto.photex.wearable.models.WatchAppCountersBucket;

/** Rules the shell's jobs rest on: the About limits and the watch protocol codes. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    @After
    public void reset() {
        App.premium = false;
        WatchConnection.session.connected = false;
        // Only premium, connected and device are restored here; counters keep whatever the last
        // limits call set.
        WatchConnection.session.device = null;
    }

    /**
     * Sets the license and session, then renders the About text for a fresh Activity. It returns
     * the text from "Max photos" up to the blank line before "OS ver.", with newlines turned into
     * '|' so the whole block compares as one string. It returns "" when the block is missing.
     */
    static String limits(boolean premium, boolean connected, String platform) {
        App.premium = premium;
        WatchSession session = WatchConnection.session;
        session.connected = connected;
        session.device = new Device("Watch", platform);
        // The premium case below echoes 20, 15 and 500 from these counters.
        session.counters = new WatchAppCountersBucket(0, 20, 0, 15, 500);
        String about = App.describeApp(Robolectric.buildActivity(Activity.class).get());
        int start = about.indexOf("Max photos");
        return start < 0 ? "" : about.substring(start, about.indexOf("\n\nOS ver.")).replace("\n", "|");
    }

    @Test
    public void describeAppListsTheLimitsOfTheLicenseAndWatch() {
        // With the watch disconnected, the About text has no limits block at all.
        assertEquals("", limits(false, false, "wearos"));
        // Premium shows the watch's own counters, even on a "lite" platform.
        assertEquals("Max photos: 20|Max texts: 15|Max text length: 500", limits(true, true, "lite"));
        // The free license keeps 3/3/250 on wearos and harmonyos whatever the watch reports.
        assertEquals("Max photos: 3|Max texts: 3|Max text length: 250", limits(false, true, "wearos"));
        assertEquals("Max photos: 3|Max texts: 3|Max text length: 250", limits(false, true, "harmonyos"));
        // Free on lite is tighter still: 1 photo and 1 text.
        assertEquals("Max photos: 1|Max texts: 1|Max text length: 250", limits(false, true, "lite"));
        // This render reuses the state left by the last limits call: free, connected, lite.
        String about = App.describeApp(Robolectric.buildActivity(Activity.class).get());
        assertTrue(about.startsWith("Photex\nVersion 1.0.11\n"));
        assertTrue(about.contains("*** FREE ***"));
        assertFalse(about.contains("PREMIUM"));
    }

    @Test
    public void codeNamesMapTheNineteenProtocolCodes() {
        int[] codes = CodeNames.codes();
        // The codes are exactly 1 to 19, in order and with no gaps.
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19}, codes);
        StringBuilder names = new StringBuilder();
        for (int code : codes) names.append(CodeNames.codeName(code)).append(' ');
        // The names come in code order, each followed by a space, which gives the trailing space.
        assertEquals("hel lic bmp txt delp delt dis clo set tick rc exit msg itu pref sbcf exp delSil not ", names.toString());
        // 0 and 20 sit just outside the range; codeName must throw NullPointerException for them,
        // and fail runs only if it returns.
        for (int outside : new int[]{0, 20}) {
            try {
                CodeNames.codeName(outside);
                fail("code " + outside);
            } catch (NullPointerException expected) {
            }
        }
    }
}
