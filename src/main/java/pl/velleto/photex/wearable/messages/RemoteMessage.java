/*
 * Base wire message that carries only a short type tag in m.
 */
package pl.velleto.photex.wearable.messages;

public class RemoteMessage
{
    public String m;

    public RemoteMessage(String type) {
        this.m = type;
    }
}
