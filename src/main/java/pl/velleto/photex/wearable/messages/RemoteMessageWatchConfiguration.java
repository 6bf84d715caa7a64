/*
 * Message tagged "pref" that carries four int preferences in p1 to p4. They are stored in
 * constructor argument order with no check of their values.
 */
package pl.velleto.photex.wearable.messages;

public class RemoteMessageWatchConfiguration extends RemoteMessage
{
    public int p1;
    public int p2;
    public int p3;
    public int p4;

    public RemoteMessageWatchConfiguration(int preference1, int preference2, int preference3, int preference4) {
        super("pref");
        this.p1 = preference1;
        this.p2 = preference2;
        this.p3 = preference3;
        this.p4 = preference4;
    }
}
