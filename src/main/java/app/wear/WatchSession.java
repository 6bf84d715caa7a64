/*
 * Holds the watch state shared through WatchConnection.session: the connected device, its settings
 * and counters, and the connection and error flags.
 */
package app.wear;

import pl.velleto.photex.models.Device;
import pl.velleto.photex.wearable.models.WatchAppCountersBucket;
import pl.velleto.photex.wearable.models.WatchAppSettingsBucket;

public final class WatchSession {
    public Device device;
    public String status;
    public boolean connected;
    public boolean hasError;
    public WatchAppSettingsBucket settings = new WatchAppSettingsBucket();
    public WatchAppCountersBucket counters = new WatchAppCountersBucket();

    public boolean wearOs = false;

}
