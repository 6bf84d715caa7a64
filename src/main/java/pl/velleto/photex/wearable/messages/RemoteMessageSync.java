/*
 * Message with no fields of its own that uses the "bmp" type tag.
 */
package pl.velleto.photex.wearable.messages;

public class RemoteMessageSync extends RemoteMessage
{
    public RemoteMessageSync() {
        super("bmp");
    }
}
