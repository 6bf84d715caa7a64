/*
 * Message tagged "set" that carries the photo sort, the text sort and the photo counter flag.
 * COUNTER_OFF and COUNTER_ON give the flag values 0 and 1.
 */
package pl.velleto.photex.wearable.messages;

public class RemoteMessageWatchSettings extends RemoteMessage
{
    public static final int COUNTER_OFF = 0;
    public static final int COUNTER_ON = 1;

    public int s_stp;
    public int s_stt;
    public int s_pct;

    public RemoteMessageWatchSettings(int sortPhotos, int sortTexts, int showPhotosCounter) {
        super("set");
        this.s_stp = sortPhotos;
        this.s_stt = sortTexts;
        this.s_pct = showPhotosCounter;
    }
}
