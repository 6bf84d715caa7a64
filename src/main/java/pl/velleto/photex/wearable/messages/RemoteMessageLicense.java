/*
 * Message tagged "lic" that carries only an int level.
 */
package pl.velleto.photex.wearable.messages;

public class RemoteMessageLicense extends RemoteMessage
{
    public int l;

    public RemoteMessageLicense(int level) {
        super("lic");
        this.l = level;
    }
}
